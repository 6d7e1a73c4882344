/*
 * Stand-in for the map vendor's obfuscated HTTP core: a response, with its body (a), the csid
 * (c) and the gsid (d) that the server sent back in its headers.
 */
package com.amap.api.col._3nslscpcd;

public class qf {
    public byte[] a;
    public String c;
    public String d;
}
