/*
 * Holds folder names only; each lowercase constant is the same string as its uppercase twin, so
 * either can be used.
 */
package config;

/** Names of the app's folders below its files directory (see StorageUtils). */
public class AppPaths {

    public static final String CACHE_DIR = "cache";
    public static final String cacheDir = CACHE_DIR;

    public static final String AUDIO_DIR = "audio";
    public static final String audioDir = AUDIO_DIR;

    public static final String VOICE_DIR = "voice";
    public static final String voiceDir = VOICE_DIR;
}
