/*
 * An eagerly made singleton that passes every path to MediaUrlResolver.getFullUrl and returns the
 * full url it builds.
 */
package util;

import app.util.MediaUrlResolver;

/**
 * Turns a stored media path into the full url it is fetched from (the server's file store).
 */
public class UrlManager {
    private static final UrlManager INSTANCE = new UrlManager();

    public static UrlManager getInstance() {
        return INSTANCE;
    }

    public String getFullUrl(String path) {
        return MediaUrlResolver.getInstance().getFullUrl(path);
    }
}
