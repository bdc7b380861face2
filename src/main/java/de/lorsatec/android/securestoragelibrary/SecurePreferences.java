package de.lorsatec.android.securestoragelibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores String and int values in the app's SharedPreferences, each value encrypted with the key
 * pair that KeystoreTool keeps in the Android key store. The pair is generated on first use.
 */
public final class SecurePreferences {
    private static final String KEY_SHARED_PREFERENCES_NAME = "SecurePreferences";

    private SecurePreferences() {
    }

    public static void setValue(Context context, String key, String value) throws SecureStorageException {
        KeystoreTool.generateKeyPair(context);
        String encrypted = KeystoreTool.encryptMessage(context, value);
        getSharedPreferences(context).edit().putString(key, encrypted).apply();
    }

    public static void setValue(Context context, String key, int value) throws SecureStorageException {
        setValue(context, key, String.valueOf(value));
    }

    /**
     * @return the stored value, or defValue when the key is missing or its value cannot be read
     */
    public static String getStringValue(Context context, String key, String defValue) {
        String encrypted = getSharedPreferences(context).getString(key, null);
        if (encrypted == null) {
            return defValue;
        }
        try {
            return KeystoreTool.decryptMessage(context, encrypted);
        } catch (SecureStorageException e) {
            return defValue;
        }
    }

    public static int getIntValue(Context context, String key, int defValue) {
        String value = getStringValue(context, key, null);
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static void removeValue(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return getSharedPreferences(context).contains(key);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(KEY_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
