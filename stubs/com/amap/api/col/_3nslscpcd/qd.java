/*
 * Stand-in for the map vendor's obfuscated HTTP core: the form request, and what must happen
 * before any request.
 */
package com.amap.api.col._3nslscpcd;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;

public class qd {
    /** The vendor prepares its network stack here; HttpURLConnection needs nothing, so this does nothing. */
    public static void c() {
    }

    /** POSTs the request's params form-encoded; the flag is as in px.a. */
    public static qf f(qe request, boolean flag) throws ni {
        StringBuilder form = new StringBuilder();
        Map<String, String> params = request.getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append("&");
                }
                form.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append("=")
                        .append(URLEncoder.encode(Objects.toString(param.getValue(), ""), StandardCharsets.UTF_8));
            }
        }
        return px.send(request, form.toString().getBytes(StandardCharsets.UTF_8),
                "application/x-www-form-urlencoded");
    }
}
