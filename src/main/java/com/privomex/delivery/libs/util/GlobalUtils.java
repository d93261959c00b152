/*
 * Static helpers shared by screens: network and GPS checks, activity navigation with transitions,
 * username persistence, an error dialog, map and settings intents, order-status styling, and JSON
 * request bodies. The only shared state is the preferences file named by R.string.PREF_TOKEN. The
 * navigation helpers cast the context to AppCompatActivity, so they need an activity context.
 */
package com.privomex.delivery.libs.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.login.view.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GlobalUtils {


    private static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network; that case counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * When offline, it shows a message dialog and returns false so callers can stop their request.
     * The dialog is only a notice and its listener does nothing.
     */
    public static boolean checkNetworkAvailablity(Context mContext) {
        if (!isNetworkAvailable(mContext)) {
            DialogUtils.showMessageDialog(mContext, "", mContext.getString(R.string.generalNoConnection), () -> {

            });
            return false;
        }
        return true;
    }

    public static void navigateActivity(Context mContext, Boolean isfinish,
                                        Class className, int inAnim, int outAnim) {

        Intent intent = new Intent(mContext, className);
        // Only LoginActivity gets FLAG_ACTIVITY_NEW_TASK. The casts below throw ClassCastException
        // if mContext is not an AppCompatActivity, after the new activity has already been
        // started. A null isfinish throws when unboxed.
        if (className == LoginActivity.class)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        ((AppCompatActivity) mContext).overridePendingTransition(inAnim, outAnim);
        if (isfinish) {
            ((AppCompatActivity) mContext).finish();
        }
    }


    public static void navigateActivityWithData(Context mContext, Boolean isfinish,
                                                Class className, int inAnim, int outAnim,int data) {

        Intent intent = new Intent(mContext, className);
        // The target must read the int extra under the exact key "Data".
        intent.putExtra("Data", data);
        mContext.startActivity(intent);
        ((AppCompatActivity) mContext).overridePendingTransition(inAnim, outAnim);
        if (isfinish) {
            ((AppCompatActivity) mContext).finish();
        }
    }

    public static void navigateActivityWithMultipleData(Context mContext, Boolean isfinish,
                                                        Class className, int inAnim, int outAnim, int data1, String data2) {

        Intent intent = new Intent(mContext, className);
        // The int and String extras use the keys "Data1" and "Data2".
        intent.putExtra("Data1", data1);
        intent.putExtra("Data2", data2);
        mContext.startActivity(intent);
        ((AppCompatActivity) mContext).overridePendingTransition(inAnim, outAnim);
        if (isfinish) {
            ((AppCompatActivity) mContext).finish();
        }

    }

    public static void saveUserName(String number,Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(mContext.getString(R.string.PREF_TOKEN), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored under the key "username". apply() writes to disk in the background, but
        // getUserName on the same preferences sees the new value at once.
        editor.putString("username",number);
        editor.apply();
    }

    public static String getUserName(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(mContext.getString(R.string.PREF_TOKEN), Context.MODE_PRIVATE);
        // Returns null if no username was ever saved.
        return sp.getString("username",null);
    }

    /**
     * Despite its name, shows a dimmed modal dialog with an OK button. It can be closed by OK,
     * back or an outside touch.
     */
    public static void showToast(Context mContext, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = View.inflate(mContext, R.layout.error_message_layout, null);
        TextView errorText = view.findViewById(R.id.error_text);
        Button btnOk = view.findViewById(R.id.btnOk);
        errorText.setText(msg);
        builder.setView(view);
        final Dialog originalDialog = builder.create();
        originalDialog.getWindow().setDimAmount(0.7f);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                originalDialog.dismiss();
            }
        });
        originalDialog.setCanceledOnTouchOutside(true);
        originalDialog.show();
    }


    public static void showDirectionInGoogleMaps(Context context, double lat, double lng) {
        // Builds a directions URL from the coordinates' Double.toString values. startActivity
        // throws ActivityNotFoundException if no app can handle the view intent.
        String direction = "https://www.google.com/maps/dir/?api=1&travelmode=driving&destination=" + lat + "," + lng;
        Uri gmmIntentUri = Uri.parse(direction);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        context.startActivity(mapIntent);
    }


    public static void setColorByStatus(String statusId, TextView textView, Context context, String statusName) {

        int bgDrawable = 0;
        int txtColor = 0;

        // statusId is matched as exact text, so "21.5" matches but "21.50" does not. A null
        // statusId throws NullPointerException.
        switch (statusId) {
            case "20":
                bgDrawable = R.drawable.circular_btn_background_processing;
                txtColor = R.color.colorStatusProcessing;
                break;

            case "21":
                bgDrawable = R.drawable.circular_btn_background_acknowledged;
                txtColor = R.color.colorStatusAcknowledged;
                break;

            case "21.5":
                bgDrawable = R.drawable.circular_btn_background_restaurant_reached;
                txtColor = R.color.colorStatusRestaurantReached;
                break;

            case "22":
                bgDrawable = R.drawable.circular_btn_background_picked_up;
                txtColor = R.color.colorStatusPickedUp;
                break;

            case "30":
                bgDrawable = R.drawable.circular_btn_background_delivered;
                txtColor = R.color.colorStatusDelivered;
                break;
        }

        // A bgDrawable of 0 means no case matched. The view is then made INVISIBLE, which keeps
        // its layout space, and statusName is not shown.
        if (bgDrawable != 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(bgDrawable);
            textView.setTextColor(context.getResources().getColor(txtColor));
            textView.setText(statusName);

        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }


    public static String getLocationTitle(Context context, String title) {
        // Any non-empty title selects the offline-syncing text, whatever it contains. An empty
        // title gives the location-updated text with the current date and time in the default
        // locale format.
        return !title.isEmpty()
                ? context.getString(R.string.offline_syncing)
                : context.getString(R.string.location_updated, DateFormat.getDateTimeInstance()
                .format(new Date()));
    }

    public static Integer getAppVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        Integer buildVersion = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Returns null if the app's own package cannot be found, so callers must handle null
            // before unboxing.
            buildVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return buildVersion;
    }

    public static boolean isGpsAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; network-based location being on does not count.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * A new default Gson is built on each call; default Gson leaves null fields out of the JSON.
     */
    public static RequestBody buildGson(Object data) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        String output = gson.toJson(data);
        return RequestBody.create(MediaType.parse("application/json"), output);
    }

    public static void landToGpsSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result comes back to the activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
