package app.proto.ml;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches values computed from keys.
 *
 * @param <K> key
 * @param <V> value
 */
public abstract class ComputingMap<K, V> {
    public final Map<K, V> cache = new HashMap<>();

    public abstract V compute(K key);

    public final V getOrCompute(final K key) {
        synchronized (cache) {
            if (cache.containsKey(key)) {
                return cache.get(key);
            }
            V value = compute(key);
            cache.put(key, value);
            return value;
        }
    }
}
