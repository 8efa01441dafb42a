package util;

import okhttp3.OkHttpClient;

/** Settings of the app-update download. */
public class AutoUpdateConfig {

    /** Makes the update library download over OkHttp, with the app's client settings. */
    public static class Builder {

        private final OkHttpClient.Builder clientBuilder;

        public Builder(OkHttpClient.Builder clientBuilder) {
            this.clientBuilder = clientBuilder;
        }

        public OkHttpClient build() {
            return clientBuilder.build();
        }
    }
}
