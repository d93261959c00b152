/*
 * Exposes the tracking header's coordinates as non-null strings, giving an empty string when a
 * coordinate is null or empty.
 */
package com.privomex.delivery.libs.util

import com.privomex.delivery.libs.constants.Constants

class GlobalUtil {
    companion object{
        fun getLongitude(): String {
            // Null and "" both give ""; any other value, such as "85.3", is returned unchanged.
            return  if (Constants.TrackingHeader.LONGITUDE != null && (Constants.TrackingHeader.LONGITUDE) .isNotEmpty()) {
                (Constants.TrackingHeader.LONGITUDE)
            } else ""

        }

        fun getLatitude(): String {
            return  if (Constants.TrackingHeader.LATITUDE != null && (Constants.TrackingHeader.LATITUDE).isNotEmpty()) {
                (Constants.TrackingHeader.LATITUDE)
            } else ""

        }
    }
}
