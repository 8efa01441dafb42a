/*
 * Holds folder names only.
 */
package constants;

/** The folders, below the app's own storage, where it keeps the files it makes. */
public final class StorageConstants {
    /** Recorded voices. */
    public static final String AUDIO_DIR = "audio";

    /**
     * Private, so the class is never instantiated.
     */
    private StorageConstants() {
    }
}
