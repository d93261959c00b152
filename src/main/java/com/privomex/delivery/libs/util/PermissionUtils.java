/*
 * Checks and requests the runtime permissions for placing phone calls and reading location. It
 * also holds the request codes that callers pass in and then match when permission results come
 * back.
 */
package com.privomex.delivery.libs.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean checkHasCallPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkHasLocationPermission(Context context) {
        // Location counts as granted only when both fine and coarse location are granted; either
        // one alone returns false.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCallPermission(Activity activity, int requestCode) {
        // Activity.requestPermissions exists only from API 23 (M). Below that level the request is
        // skipped, so no result callback arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, requestCode);
        }
    }

    public static void requestLocationPermission(Activity activity, int requestCode) {
        // ActivityCompat does its own version handling, so no guard is needed here. Fine and
        // coarse location are asked for in a single request sharing one request code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                requestCode);
    }

    /**
     * The codes cover 1001 to 1009 with no duplicates, so each permission result can be routed
     * back to the action that asked. PIN_CUSTOMER holds 1001 even though it is declared last.
     */
    public class PermissionConstants {
        public static final int REQUEST_CALL_PERMISSION_PAST_DELIVERIES = 1002;
        public static final int REQUEST_CALL_VENDOR_PERMISSION = 1003;
        public static final int REQUEST_STORAGE_PERMISSION = 1004;
        public static final int REQUEST_LOCATION_PERMISSION_LOGIN = 1005;
        public static final int REQUEST_LOCATION_PERMISSION_ORDER_ACTION1 = 1006;
        public static final int REQUEST_LOCATION_PERMISSION_ORDER_ACTION2 = 1007;
        public static final int REQUEST_LOCATION_PERMISSION_HOME_CHECKIN = 1008;
        public static final int REQUEST_LOCATION_PERMISSION_HOME_CHECKOUT = 1009;
        public static final int REQUEST_LOCATION_PERMISSION_PIN_CUSTOMER = 1001;
    }
}
