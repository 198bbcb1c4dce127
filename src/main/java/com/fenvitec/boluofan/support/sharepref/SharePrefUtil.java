/*
 * Reads and writes typed values in one private SharedPreferences file. Every write goes through
 * getSp and is committed synchronously, so the value is stored before the call returns. saveObj
 * turns an object into a string that saveString keeps under the key, and getObj reverses this
 * through getString. An object key should therefore be read only through getObj. remove and clear
 * act on the same file, and clear drops stored objects as well.
 */
package com.fenvitec.boluofan.support.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's settings, kept in the SharedPreferences file "config". Objects are stored as their
 * Java serialization in Base64, so they must be Serializable.
 */
public class SharePrefUtil {
    /**
     * Changing this name makes values saved under the old file name unreadable through these
     * methods.
     */
    private static final String SP_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    /**
     * Stores a Serializable object; null removes the key.
     */
    public static void saveObj(Context context, String key, Object value) {
        if (value == null) {
            remove(context, key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // Base64.DEFAULT may add line breaks; getObj decodes with the same flag, so both sides
            // must change together.
            saveString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // If serialization fails, for example on a field that is not Serializable, nothing is
            // written and any earlier value for key stays.
            e.printStackTrace();
        }
    }

    /**
     * The object stored by saveObj, or null when there is none or it cannot be read.
     */
    public static Object getObj(Context context, String key) {
        String value = getString(context, key, null);
        // A key that was never saved or was removed yields null here without any decoding.
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object stored = in.readObject();
            in.close();
            return stored;
        } catch (Exception e) {
            e.printStackTrace();
            // Invalid Base64, a class that no longer matches the stored bytes, or a stored plain
            // string all end up here as null.
            return null;
        }
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).commit();
    }

    public static void clear(Context context) {
        getSp(context).edit().clear().commit();
    }
}
