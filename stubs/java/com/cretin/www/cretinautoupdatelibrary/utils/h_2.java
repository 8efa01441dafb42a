// Stands in for CretinAutoUpdateLibrary's SSLUtils (obfuscated utils.h_2), not served by Maven Central.
package com.cretin.www.cretinautoupdatelibrary.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class h_2 {

    /**
     * The hostname verifier handed to the download client. The library's accepts every host; this
     * stand-in keeps the platform's check.
     */
    public static class a_2 implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
