/*
 * All four public lookups (resolve, resolveUrl, getDownloadUrl and getFullUrl) share one instance
 * and the single rule in resolve, so a change there reaches every caller.
 */
package app.util;

import android.text.TextUtils;

import presenter.BasePresenter;

/**
 * Turns a media reference from the server into something a player can open: full urls, content
 * uris and local paths stay as they are; a stored file's key ("voice/123.mp3") becomes its url
 * in the server's file store (files/ below the API base, where MediaUploader puts files).
 */
public class MediaUrlResolver {

    private static final MediaUrlResolver INSTANCE = new MediaUrlResolver();

    public static MediaUrlResolver getInstance() {
        return INSTANCE;
    }

    /**
     * The input is trimmed only after the empty check. So "  " passes the check, trims to "", and
     * having no scheme or slash becomes baseUrl() + "files/". " voice/123.mp3 " becomes baseUrl()
     * + "files/voice/123.mp3".
     */
    public String resolve(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String value = url.trim();
        if (value.contains("://") || value.startsWith("/")) {
            return value;
        }
        return BasePresenter.baseUrl() + "files/" + value;
    }

    public String resolveUrl(String url) {
        return resolve(url);
    }

    public String getDownloadUrl(String url) {
        return resolve(url);
    }

    public String getFullUrl(String url) {
        return resolve(url);
    }
}
