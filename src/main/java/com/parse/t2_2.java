/*
 * Sends one request over HttpURLConnection. i opens and configures the connection from the
 * request's URL string, method, header map and optional body. g writes the body, then j reads the
 * status, content stream, length, status message, headers and content type into the builder chain.
 * Redirects are not followed, and the constructor's timeout applies to both connecting and
 * reading.
 */
package com.parse;

import android.net.SSLSessionCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class t2_2 extends i1_2<HttpURLConnection, HttpURLConnection> {
    private int d;

    public t2_2(int timeoutMillis, SSLSessionCache sessionCache) {
        // The only value kept from the constructor; it is used as both the connect and the read
        // timeout.
        this.d = timeoutMillis;
    }
    
    @Override
    y7.c_2 g(y7.b_2 request) throws IOException {
        
        HttpURLConnection connection = i(request);

        y7.a_2 body = request.f();
        if (body != null) {
            // getOutputStream opens the connection, which is why i must have set fixed-length mode
            // and doOutput beforehand.
            OutputStream outputStream = connection.getOutputStream();
            body.c(outputStream);
            outputStream.flush();
            outputStream.close();
        }

        return j(connection);
    }

    HttpURLConnection i(y7.b_2 request) throws IOException {
        
        HttpURLConnection connection = (HttpURLConnection) new URL(request.i()).openConnection();
        connection.setRequestMethod(request.h().toString());
        connection.setConnectTimeout(d);
        connection.setReadTimeout(d);
        connection.setDoInput(true);
        connection.setInstanceFollowRedirects(false);


        for (Map.Entry<String, String> header : request.e().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }

        
        // Gzip is requested only when the inherited e() returns true.
        if (e()) {
            connection.setRequestProperty("Accept-encoding", "gzip");
        }


        y7.a_2 body = request.f();
        if (body != null) {
            connection.setRequestProperty("Content-Length", String.valueOf(body.a()));
            connection.setRequestProperty("Content-Type", body.b());
            // Fixed-length mode uses body.a() as the length, so body.c must write exactly that
            // many bytes.
            connection.setFixedLengthStreamingMode(body.a());
            connection.setDoOutput(true);
        }

        return connection;
    }

    y7.c_2 j(HttpURLConnection connection) throws IOException {
        
        int statusCode = connection.getResponseCode();
        // Error responses are read from the error stream
        InputStream contentStream = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
        // HttpURLConnection returns -1 here when the length is unknown.
        int contentLength = connection.getContentLength();   
        String statusLine = connection.getResponseMessage();

        Map<String, String> headerMap = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The null key, which HttpURLConnection uses for the status line, is skipped. Only the
            // first value of a repeated header is kept.
            if (header.getKey() != null && header.getValue().size() > 0) {
                headerMap.put(header.getKey(), header.getValue() == null ? "" : header.getValue().get(0));
            }
        }

        String contentType = connection.getContentType();
        return new y7.c_2.b_2().l(statusCode).h(contentStream).m(contentLength).k(statusLine).j(headerMap).i(contentType).g();
    }

}
