/*
 * Implementations map a download's uri string to its cache file name.
 */
package cache;

/** Gives the file name a cached download is stored under. */
public interface FileNameResolver {

    String getLastPathSegment(String uri);
}
