/*
 * Static helpers store and read login details and single string or int values in the private
 * SharedPreferences file "crick_ms", plus one helper that empties a separate "language" file. The
 * class holds no state; every call reopens the file from the Context it is given, so callers share
 * data only through that file.
 */
package com.soltara.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Session {

    /**
     * Reads the three fields in order; a missing key throws and stops the later reads, but the ""
     * defaults are still written, e.g. a missing "name" stores the id with an empty name and role.
     */
    public static void savelogindetails(Context context, JSONObject loginObj) {

        String id = "", name = "", role = "";

        try {

            id = loginObj.getString("id");
            name = loginObj.getString("name");
            role = loginObj.getString("role");
            // Its value is discarded; a missing key only reaches the catch after the three fields
            // are already set.
            loginObj.getString("ClientID");

        } catch (JSONException e) {

            e.printStackTrace();
        }


        SharedPreferences.Editor pref = context.getSharedPreferences("crick_ms", Context.MODE_PRIVATE).edit();
        pref.putString("id", id);
        pref.putString("name", name);
        pref.putString("role", role);

        // apply() writes asynchronously, whereas the int and clearing helpers use commit(), which
        // blocks until the write finishes.
        pref.apply();

    }


    public static String GetPreference(Context context, String preference,String defaultval) {
        SharedPreferences prefs = context.getSharedPreferences("crick_ms", Context.MODE_PRIVATE);
        return prefs.getString(preference, defaultval);
    }

    public static void SavePreference(Context context, String preference, String value) {

        SharedPreferences.Editor pref = context.getSharedPreferences("crick_ms", Context.MODE_PRIVATE).edit();
        pref.putString(preference, value);
        pref.apply();
    }
    public static void SavePreferenceNew(Context context, String preference, Integer value) {

        SharedPreferences.Editor pref = context.getSharedPreferences("crick_ms", Context.MODE_PRIVATE).edit();
        pref.putInt(preference, value);
        pref.commit();
    }
    /**
     * Returns the int as text, e.g. a stored 42 gives "42" and an absent key with default 0 gives
     * "0".
     */
    public static String GetPreferenceNew(Context context, String preference,Integer defaultval) {
        SharedPreferences prefs = context.getSharedPreferences("crick_ms", Context.MODE_PRIVATE);
        int val = prefs.getInt(preference, defaultval);
        return String.valueOf(val);
    }

    public static void clearPreferences(Context context) {

        SharedPreferences.Editor pref = context.getSharedPreferences("crick_ms", Context.MODE_PRIVATE).edit();
        // Removes every key in "crick_ms", login fields included; the "language" file is only
        // emptied by clearlanguage.
        pref.clear();
        pref.commit();
    }
    public static void clearlanguage(Context context) {

        SharedPreferences.Editor pref = context.getSharedPreferences("language", Context.MODE_PRIVATE).edit();
        pref.clear();
        pref.commit();
    }


    public static void removePreferencew(Context context, String preference) {

        SharedPreferences.Editor pref = context.getSharedPreferences("crick_ms", Context.MODE_PRIVATE).edit();
        pref.remove(preference);
        pref.commit();
    }
}
