/*
 * Reads a string from a private SharedPreferences file named by the caller, and writes a
 * Parcelable into one as Base64 text.
 */
package com.amap.sctx.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * SharedPreferences 读写工具。
 */
public final class PrefsUtils {

    public static String getString(Context context, String file, String key) {
        // Returns null when the key has never been written.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * 以 Parcel 字节的 Base64 文本保存，由 CommonUtils.parse 读回。
     */
    public static void putParcelable(Context context, String file, String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            String encoded = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            // apply writes to disk in the background, so the value is readable at once but may not
            // yet be persisted.
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, encoded).apply();
        } finally {
            parcel.recycle();
        }
    }
}
