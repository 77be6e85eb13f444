/*
 * Keeps a multimap from each key to a list of values, on top of a concurrent map whose list for a
 * key is created on the first put. get returns the stored list itself, so changes made through it
 * change the map, while values() copies every list into one new flat list.
 */
package com.elvalio.itelmobiledialer.signalling.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ListMap<K, V> implements Serializable {
    private final Map<K, List<V>> internalMap = new ConcurrentHashMap<>();

    public void clear() {
        internalMap.clear();
    }

    public boolean containsKey(K key) {
        return internalMap.containsKey(key);
    }

    /**
     * Scans every key's list, so the cost grows with the total number of stored values.
     */
    public boolean containsValue(V value) {
        for (List<V> lst : internalMap.values()) {
            if (lst.contains(value)) return true;
        }
        return false;
    }

    public List<V> get(K key) {
        return internalMap.get(key);
    }

    public boolean isEmpty() {
        return internalMap.isEmpty();
    }

    public Set<K> keySet() {
        return internalMap.keySet();
    }

    /**
     * Appends to the key's list, so duplicate values are kept in insertion order; the value passed
     * in is returned.
     */
    public V put(K key, V value) {
        List<V> vs = internalMap.get(key);
        if (vs == null) {
            vs = new LinkedList<>();
            internalMap.put(key, vs);
        }
        vs.add(value);
        return value;
    }

    public List<V> remove(K key) {
        return internalMap.remove(key);
    }

    /**
     * Counts keys, not values: two puts under one key still give 1.
     */
    public int size() {
        return internalMap.size();
    }

    public List<V> values() {
        List<V> vList = new LinkedList<>();
        for (List<V> lst : internalMap.values()) {
            vList.addAll(lst);
        }
        return vList;
    }


}
