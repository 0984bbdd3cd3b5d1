/*
 * Runs one HTTPS POST on its own thread for the object held in client. It builds a form body from
 * client.k_2 and sends it to requestUrl. On a 200 response it stores the decoded text in
 * client.j_2 and calls client.a(true); on any other status or any exception it sets client.j_2 to
 * null and calls client.a(false). Whenever a connection was opened, it is disconnected in the
 * finally block.
 */
package com.baidu.location.d;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

class HttpsPostThread extends Thread {
    final e client;
    final String requestUrl;

    HttpsPostThread(e client, String requestUrl) {
        this.client = client;
        this.requestUrl = requestUrl;
    }

    // Posts the client's parameters form-encoded and hands the (possibly gzipped) response back to it.
    @Override
    public void run() {
        client.a();
        e.access$3100(client);
        // The URL is built from client.h_2 right after this assignment, so the field and the
        // connection always hold the same address.
        client.h_2 = requestUrl;
        HttpsURLConnection connection = null;
        try {
            StringBuffer buffer = new StringBuffer();
            URL url = new URL(client.h_2);
            connection = (HttpsURLConnection) url.openConnection();
            // With redirects turned off, a 3xx response is not followed and lands in the non-200
            // branch as a failure.
            connection.setInstanceFollowRedirects(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(a.b);
            connection.setReadTimeout(a.c);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.connect();
            // Each entry becomes "key=value&", and the final "&" is removed below; for example
            // {x=1, y=2} gives "x=1&y=2&" and then "x=1&y=2". An empty map leaves an empty body,
            // and nothing is deleted.
            for (Map.Entry<String, Object> entry : client.k_2.entrySet()) {
                buffer.append(entry.getKey());
                buffer.append("=");
                buffer.append(entry.getValue());
                buffer.append("&");
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            connection.getOutputStream().write(buffer.toString().getBytes());
            connection.getOutputStream().flush();
            connection.getOutputStream().close();
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();
                String contentEncoding = connection.getContentEncoding();
                // The body is unzipped only when the Content-Encoding header contains "gzip";
                // otherwise the raw stream is read as is.
                if (contentEncoding != null && contentEncoding.contains("gzip")) {
                    inputStream = new GZIPInputStream(new BufferedInputStream(inputStream));
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                // Copies the response in 1024-byte chunks until read returns -1, so a body of any
                // length ends up whole in the byte buffer.
                while (true) {
                    int read = inputStream.read(chunk);
                    if (read == -1) {
                        break;
                    }
                    stream.write(chunk, 0, read);
                }
                inputStream.close();
                stream.close();
                // The collected bytes are always decoded as UTF-8, whatever charset the response
                // declares.
                client.j_2 = new String(stream.toByteArray(), "utf-8");
                client.a(true);
            } else {
                client.j_2 = null;
                client.a(false);
            }
        } catch (Exception ex) {
            // Any exception, including a timeout or a failed write, gets the same null result and
            // false flag as a non-200 status.
            ex.printStackTrace();
            Log.i(a.a, "https NetworkCommunicationException!");
            client.j_2 = null;
            client.a(false);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
