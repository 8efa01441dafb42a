/*
 * Installs and inspects offline game packages. Each game has a folder named by its id, with one
 * subfolder per version code. download fetches the zip into the game folder through
 * FileDownloader, unpacks it into the version folder, and only then writes the empty .complete
 * marker. As a result, an unpack that stops halfway leaves a folder without the marker, which
 * getStatus reports as partial. deleteGame removes the game folder with every version in it.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.norviza.clubprogram.entiy.GameDetailData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The H5 games played offline: each game's package (a zip) is downloaded and unpacked into
 * game/<gameId>/<versionCode>/ below the app's folders, where the game page is served from.
 * A version is ready once it was unpacked completely.
 */
public class GameDownloadManager {

    /**
     * The game folder is missing, empty or unreadable.
     */
    public static final int STATUS_NONE = 0;
    /** The current version is unpacked and complete. */
    public static final int STATUS_READY = 1;
    /** The current version's folder exists but its unpacking did not finish. */
    public static final int STATUS_PARTIAL = 2;
    /** Only another version of the game is on the device. */
    public static final int STATUS_STALE = 3;

    /**
     * An empty file whose presence, checked with isFile, marks a version as fully unpacked.
     */
    private static final String COMPLETE_MARKER = ".complete";

    public interface DownloadCallback {
        void onFailure();

        /** path: the folder the current version was unpacked into. */
        void onSuccess(String path);
    }

    /**
     * The checks run in order: marker present gives ready, version folder present gives partial,
     * and otherwise any entry in the game folder, of any name, gives stale. list returns null for
     * a missing folder, which gives none.
     */
    public static int getStatus(Context context, GameDetailData game) {
        File gameDir = gameDir(context, game);
        File versionDir = new File(gameDir, String.valueOf(game.getVersionCode()));
        if (new File(versionDir, COMPLETE_MARKER).isFile()) {
            return STATUS_READY;
        }
        if (versionDir.exists()) {
            return STATUS_PARTIAL;
        }
        String[] others = gameDir.list();
        return others != null && others.length > 0 ? STATUS_STALE : STATUS_NONE;
    }

    /** Removes every version of the game from the device. */
    public static void deleteGame(Context context, GameDetailData game) {
        delete(gameDir(context, game));
    }

    /** Downloads and unpacks the current version; the callback comes on a background thread. */
    public static void download(Context context, final GameDetailData game, final DownloadCallback callback) {
        final File gameDir = gameDir(context, game);
        final File versionDir = new File(gameDir, String.valueOf(game.getVersionCode()));
        String url = game.getGameUrl();
        // Without a package url the failure is reported at once on the calling thread; every other
        // outcome arrives from the downloader's thread.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure();
            return;
        }
        // The zip is saved in the game folder next to the version folders, and onComplete receives
        // its full file name.
        FileDownloader.getInstance().download(MediaUrlResolver.getInstance().resolve(url), gameDir.getAbsolutePath(),
                new FileDownloader.DownloadListener() {
                    @Override
                    public void onComplete(String filename) {
                        File zip = new File(filename);
                        try {
                            unzip(zip, versionDir);
                            // The marker is written last so an interrupted unpack never looks
                            // ready. A false return from createNewFile, meaning the marker already
                            // exists, is ignored.
                            new File(versionDir, COMPLETE_MARKER).createNewFile();
                            callback.onSuccess(versionDir.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure();
                        } finally {
                            // The zip is removed on success and failure alike. After a failed
                            // unpack the version folder keeps whatever was extracted, and
                            // getStatus reports it as partial.
                            zip.delete();
                        }
                    }

                    // Download progress is not passed on; DownloadCallback has no progress method.
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError() {
                        callback.onFailure();
                    }
                });
    }

    private static File gameDir(Context context, GameDetailData game) {
        return new File(StorageUtils.getDirPath(context, "game"), String.valueOf(game.getGameId()));
    }

    /**
     * Entries are extracted in order. An entry whose canonical path leaves the target, such as
     * ../x, throws, and download turns that into onFailure. Entries written before the bad one
     * stay on disk.
     */
    private static void unzip(File zip, File target) throws IOException {
        target.mkdirs();
        // The trailing separator stops a sibling folder from passing the prefix test: .../12/ is
        // not a prefix of .../123/a.
        String base = target.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(base)) {
                    throw new IOException("entry outside the game folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for every file because a zip may list a file before its folder
                // entry or without one.
                out.getParentFile().mkdirs();
                try (OutputStream stream = new FileOutputStream(out)) {
                    // ZipInputStream returns -1 at the end of the current entry, so copy stops
                    // there. The next getNextEntry moves on, and the buffer is reused for each
                    // entry.
                    copy(in, stream, buffer);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Depth first: children go before their folder because File.delete cannot remove a non-empty
     * folder. listFiles returns null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
