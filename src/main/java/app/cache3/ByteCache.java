/*
 * Holds one process-wide map from string keys to byte values, created once inside the nested
 * holder class.
 */
package app.cache3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ByteCache {
    public Map<String, Byte> cache = new ConcurrentHashMap<>();

    private ByteCache() {
    }

    public static class SingletonHolder {
        public static final ByteCache instance = new ByteCache();
    }
}
