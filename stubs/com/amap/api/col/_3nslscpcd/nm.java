/*
 * Stand-in for the map vendor's obfuscated HTTP core: the request timestamp, its signature and
 * the X-INFO header value.
 */
package com.amap.api.col._3nslscpcd;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class nm {
    public static String a() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** MD5, in hex, over the app's package name, the timestamp and the joined parameters. */
    public static String a(Context context, String ts, String params) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (context.getPackageName() + ":" + ts + ":" + params).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String b(Context context) {
        return "package=" + context.getPackageName() + "&os=android&osversion=" + Build.VERSION.SDK_INT;
    }
}
