package app.util;

import android.net.Uri;

import cache.FileNameResolver;

import java.util.List;

public class LastPathSegmentResolver implements FileNameResolver {
    @Override
    public String getLastPathSegment(String uri) {
        List<String> segments = Uri.parse(uri).getPathSegments();
        if (segments != null && segments.size() > 0) {
            return segments.get(segments.size() - 1);
        }else {
            // When the URI has no path segments, the whole input text is returned unchanged.
            return uri;
        }
    }
}
