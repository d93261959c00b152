package com.privomex.delivery.libs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper {

    private final String PREF_ORDER_STATUS = "prefOrderStatus";
    private final String PREF_FILE_NAME = "prefFile";

    private final Context context;

    public PreferenceHelper(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreference() {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getPreferenceEditor() {
        return getPreference().edit();
    }

    /**
     * Stored as a JSON array string, e.g. ["a","b"]; getOrderStatusSet depends on this format.
     */
    public void setOrderStatusSet(List<String> argValue) {
        Gson gson = new Gson();
        String listString = gson.toJson(argValue);
        SharedPreferences.Editor editor = getPreferenceEditor();
        editor.putString(PREF_ORDER_STATUS, listString);
        editor.apply();
    }

    public List<String> getOrderStatusSet() {
        String statuses = getPreference().getString(PREF_ORDER_STATUS, "[]");
        // Parsed by hand: ["a","b"] splits at the comma into ["a" and "b"], then quotes and
        // brackets are stripped to give a and b; nothing stored, or [], gives an empty list.
        // Values must not contain commas, quotes or brackets, or they come back altered.
        String[] statusList = statuses.split(",");
        List<String> statusArrayList = new ArrayList<>();
        for (String item : statusList) {
            item = item.replace("\"", "")
                    .replace("[", "")
                    .replace("]", "");
            Logger.Companion.d("statuss", item);
            if (!item.isEmpty())
                statusArrayList.add(item);
        }
        return statusArrayList;
    }
}
