// Stands in for CretinAutoUpdateLibrary's SSLUtils, not served by Maven Central.
package com.cretin.www.cretinautoupdatelibrary.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SSLUtils {

    /**
     * The hostname verifier handed to the download client. The library's accepts every host; this
     * stand-in keeps the platform's check.
     */
    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
