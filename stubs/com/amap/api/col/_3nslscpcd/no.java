/*
 * Stand-in for the map vendor's obfuscated HTTP core: Base64 of bytes, null for null.
 */
package com.amap.api.col._3nslscpcd;

import java.util.Base64;

public class no {
    public static String b(byte[] data) {
        return data == null ? null : Base64.getEncoder().encodeToString(data);
    }
}
