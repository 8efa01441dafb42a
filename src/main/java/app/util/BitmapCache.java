/*
 * Keeps a process-wide LRU cache of decoded bitmaps keyed by string, sized to one eighth of the
 * VM's maximum heap and measured in kilobytes. It also caches the nine-patch chunk of one
 * chat-bubble drawable, decoded once.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.norviza.clubprogram.R;

public class BitmapCache {

    private static LruCache<String, Bitmap> bitmapCache;
    private static byte[] ninePatchChunk;

    static {
        // 获取最大的运行内存
        long maxMemory = Runtime.getRuntime().maxMemory();
        // 8分之一的可用内存作为缓存
        int cacheSize = (int) (maxMemory / 1024) / 8;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // 必须重写此方法，来测量Bitmap的大小
                return value.getByteCount() / 1024;
            }
        };
    }

    public static Bitmap get(String key) {
        return bitmapCache.get(key);
    }

    public static byte[] loadNinePatchChunk(Context context) {
        // The chunk is decoded only on the first call, and later calls return the same array
        // whatever context they pass.
        if (ninePatchChunk != null) return ninePatchChunk;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.af_chat_msg_bg_ani);
        ninePatchChunk = bitmap.getNinePatchChunk();
        return ninePatchChunk;
    }

    public static void put(String key, Bitmap bitmap) {
        // An existing entry is never replaced, and null bitmaps are ignored.
        if (get(key) == null) {
            if (bitmap != null) {
                bitmapCache.put(key, bitmap);
            }
        }
    }
}
