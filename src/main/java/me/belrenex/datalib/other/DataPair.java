package me.belrenex.datalib.other;

/**
 * Two values kept together, such as an old and a new column name.
 */
public class DataPair<K, V> {
    private final K key;
    private final V value;

    public DataPair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
