/*
 * Stand-in for the map vendor's obfuscated HTTP core: the binary request, and the
 * HttpURLConnection exchange that qd's form request shares.
 */
package com.amap.api.col._3nslscpcd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class px {
    /**
     * POSTs the entity bytes, or GETs when there are none. The flag picks the vendor's second
     * protocol, which this stand-in sends the same way.
     */
    public static qf a(qe request, boolean flag) throws ni {
        return send(request, request.getEntityBytes(), null);
    }

    static qf send(qe request, byte[] body, String contentType) throws ni {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getURL()).openConnection(request.getProxy());
            connection.setConnectTimeout(request.getConnectionTimeout());
            connection.setReadTimeout(request.getSoTimeout());
            Map<String, String> headers = request.getRequestHead();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null && body.length > 0) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new ni("服务器连接失败 - UnknownServiceException", "HTTP " + status);
            }
            qf response = new qf();
            response.c = connection.getHeaderField("csid");
            response.d = connection.getHeaderField("gsid");
            InputStream in = connection.getInputStream();
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                response.a = bytes.toByteArray();
            }
            return response;
        } catch (ConnectException e) {
            throw new ni("http连接失败 - ConnectionException", e.getMessage());
        } catch (SocketException | SocketTimeoutException e) {
            throw new ni("socket 连接异常 - SocketException", e.getMessage());
        } catch (IOException e) {
            throw new ni("未知的错误", e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
