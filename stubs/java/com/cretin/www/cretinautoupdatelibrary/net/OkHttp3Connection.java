// Stands in for CretinAutoUpdateLibrary's OkHttp3Connection, not served by Maven Central.
package com.cretin.www.cretinautoupdatelibrary.net;

import okhttp3.OkHttpClient;

/** The update download's connection over OkHttp. */
public class OkHttp3Connection {

    /** Makes the update library download over OkHttp, with the app's client settings. */
    public static class Creator {

        private final OkHttpClient.Builder clientBuilder;

        public Creator(OkHttpClient.Builder clientBuilder) {
            this.clientBuilder = clientBuilder;
        }

        /**
         * This only builds the client, while the library's creator opens the connections.
         */
        public OkHttpClient build() {
            return clientBuilder.build();
        }
    }
}
