/*
 * Holds the shared message text for an unsuccessful data fetch.
 */
package com.privomex.delivery.libs.constants

object ErrorConstants {
    const val FETCH_UNSUCCESS = "Data fetching unsuccessful"
}
