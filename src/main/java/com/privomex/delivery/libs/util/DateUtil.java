/*
 * Converts server timestamps in the "yyyy-MM-dd'T'HH:mm:ss" form into display text and compares
 * them, using the device's default locale. Parse failures are printed, and each method returns a
 * fallback instead of throwing. It also turns the login expiry string into epoch milliseconds.
 */
package com.privomex.delivery.libs.util;

import com.privomex.delivery.libs.constants.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {


    public static String getTimeFormat(String date) {

        // If parsing fails, parsed keeps the current time, so bad input shows the clock time now.
        // A valid time part of 14:30:00 gives "2:30 PM".
        Date parsed = new Date();
        if (date != null) {
            try {
                parsed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
            return outputFormat.format(parsed);
        } else {
            return "";
        }
    }

    public static long getLoginExpiryTime(String expiry) {
        SimpleDateFormat formatter = new SimpleDateFormat(Constants.LOGIN_DATE_FORMAT, Locale.ENGLISH);
        try {
            Date date = formatter.parse(expiry);
            return date.getTime();


        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or unparseable expiry yields the current time, so it is treated as expiring
        // immediately.
        return System.currentTimeMillis();
    }


    public static String getDisplayFormat(String orderDate) {

        // Null, both ASAP texts and unparseable strings are returned unchanged.
        String formatedDate=orderDate;
        if(orderDate!=null && !orderDate.equalsIgnoreCase("ASAP") && !orderDate.equalsIgnoreCase("As soon as possible")) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            try {
                Date date = inputFormat.parse(orderDate);
                SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.getDefault());
                formatedDate = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return formatedDate;
    }

    public static boolean isCheckInBefore(String checkInDate, String currentDate){
        boolean isBefore = true;
        // Both arguments must be non-null, because trim() is called on them. An empty checkInDate
        // gives true; an empty currentDate gives false.
        if(checkInDate.trim().isEmpty()){
            return isBefore;
        }else if (currentDate.trim().isEmpty()){
            return false;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            Date checkIn = dateFormat.parse(checkInDate);
            Date current = dateFormat.parse(currentDate);
            // Equal times count as before, so the result is true when checkIn is at or before
            // current. A parse failure leaves the default true.
            isBefore = checkIn.before(current) || (checkIn.compareTo(current)==0);
        }catch (Exception e){
            e.printStackTrace();
        }
        return isBefore;
    }
}
