/*
 * Does the same job as the HttpURLConnection variant, using one OkHttp client built in the
 * constructor. i maps the request's method, URL, header map and body onto an okhttp3.Request. g
 * runs it synchronously, and j copies the status, body stream, length, message, headers and
 * content type into the result builder.
 */
package com.parse;

import android.net.SSLSessionCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class x1_2 extends i1_2<okhttp3.Request, okhttp3.Response> {

    private okhttp3.OkHttpClient d;

    public x1_2(int timeoutMillis, SSLSessionCache sessionCache) {
        
        // The timeout is passed to two builder settings, and one flag is set to false, before the
        // single client is built and reused for every call.
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        
        builder.d(timeoutMillis, TimeUnit.MILLISECONDS);
        builder.k(timeoutMillis, TimeUnit.MILLISECONDS);

        
        builder.g(false);

        this.d = builder.b();
    }

    @Override
    y7.c_2 g(y7.b_2 request) throws IOException {
        
        okhttp3.Request okRequest = i(request);
        // execute blocks the calling thread until the response headers arrive.
        okhttp3.Response okResponse = d.newCall(okRequest).execute();
        y7.c_2 response = j(okResponse);
        return response;
    }

    okhttp3.Request i(y7.b_2 request) throws IOException {
        
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        // GET and DELETE are set here; POST and PUT are set below once the body is known. Any
        // other method throws IllegalStateException before anything is sent.
        switch (request.h()) {
            case GET:
                builder.e();
                break;
            case DELETE:
                builder.c();
                break;
            case POST:
            case PUT:
                break;
            default:
                throw new IllegalStateException("Unsupported http method " + request.h().toString());
        }

        builder.m(request.i());

        
        okhttp3.Headers.Builder headersBuilder = new okhttp3.Headers.Builder();
        for (Map.Entry<String, String> header : request.e().entrySet()) {
            headersBuilder.a(header.getKey(), header.getValue());
        }
        builder.headers(headersBuilder.d());

        y7.a_2 body = request.f();
        // Only an i0_2 body is wrapped; any other body, or none, passes null to POST or PUT.
        okhttp3.RequestBody okBody = body instanceof i0_2 ? new b_2(body) : null;
        switch (request.h()) {
            case POST:
                builder.j(okBody);
                break;
            case PUT:
                builder.k(okBody);
                break;
            default:
                break;
        }

        return builder.b();
    }

    y7.c_2 j(okhttp3.Response response) throws IOException {
        int statusCode = response.E();

        // The stream is handed on unread, so the response stays open until whoever reads the
        // result consumes or closes it.
        InputStream content = response.f().byteStream();
        // OkHttp reports -1 when the length is unknown.
        int contentLength = (int) response.f().contentLength();
        String statusLine = response.K();

        Map<String, String> headers = new HashMap<String, String>();
        // Keeps one value per header name, the one G returns.
        for (String headerName : response.I().f()) {
            headers.put(headerName, response.G(headerName));
        }

        String contentType = null;
        okhttp3.ResponseBody respBody = response.f();
        // The content type stays null when the body or its media type is absent.
        if (respBody != null && respBody.contentType() != null) {
            contentType = respBody.contentType().toString();
        }

        return new y7.c_2.b_2().l(statusCode).h(content).m(contentLength).k(statusLine).j(headers).i(contentType).g();
    }

    /**
     * Adapts the request body for OkHttp: the length comes from a(), the type string from b(), and
     * writing goes through c().
     */
    private static class b_2 extends okhttp3.RequestBody {
        private y7.a_2 a;

        public b_2(y7.a_2 body) {
            this.a = body;
        }

        @Override
        public long contentLength() throws IOException {
            return a.a();
        }

        @Override
        public okhttp3.MediaType contentType() {
            if (a.b() == null) {
                // A null type string gives a null MediaType, so no body type is declared.
                return null;
            }
            return okhttp3.MediaType.d(a.b());
        }

        @Override
        public void writeTo(okio.BufferedSink sink) throws IOException {
            // Hands the output stream the sink returns from z() to the body, which writes its
            // bytes into the sink.
            a.c(sink.z());
        }
    }
}
