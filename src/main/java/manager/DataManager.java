/*
 * Keeps server data in a key-to-object map held by the one Store under the single DataManager;
 * loaders put what they fetch, and code that changes server data calls clearCache so the next get
 * misses.
 */
package manager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's in-memory cache of data loaded from the server (today's income, ...). Whoever changes
 * what the server holds clears it, so the next load asks the server again.
 */
public class DataManager {

    private static final DataManager INSTANCE = new DataManager();

    private final Store store = new Store();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public Store getStore() {
        return store;
    }

    /** Cached values by key. */
    public static class Store {
        private final Map<String, Object> cache = new HashMap<>();

        /**
         * Returns null both for a missing key and for a key stored with null.
         */
        public synchronized Object get(String key) {
            return cache.get(key);
        }

        public synchronized void put(String key, Object value) {
            cache.put(key, value);
        }

        public synchronized void clearCache() {
            cache.clear();
        }
    }
}
