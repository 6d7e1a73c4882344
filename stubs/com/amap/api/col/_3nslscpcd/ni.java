/*
 * Stand-in for the map vendor's obfuscated HTTP core: a failed request, with its message (a)
 * and a detail (b).
 */
package com.amap.api.col._3nslscpcd;

public class ni extends Exception {
    private final String detail;

    public ni(String message, String detail) {
        super(message);
        this.detail = detail;
    }

    public String a() {
        return getMessage();
    }

    public String b() {
        return detail;
    }
}
