/*
 * Maps a key, treated as a URI, to a set of names and renders each key as a display string. put
 * creates a skip-list set ordered by String.compareTo on first use, so a key's names stay unique
 * and sorted; getNameKey and getStrValue join them with " or ". Writes and bulk reads are
 * synchronized on the instance, while single-key reads such as get, containsKey and getNameKey go
 * straight to the concurrent map. getData and getMap run every key through getNameKey.
 */
package com.elvalio.itelmobiledialer.signalling.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class SubscriberMultiMap implements Serializable {

    private final ConcurrentHashMap<String, ConcurrentSkipListSet<String>> mInternalMap = new ConcurrentHashMap<>();

    public SubscriberMultiMap() {
    }

    public synchronized void clear() {
        mInternalMap.clear();
    }

    public boolean containsKey(String key) {
        return mInternalMap.containsKey(key);
    }

    public synchronized boolean containsValue(String username) {
        for (Set<String> lst : mInternalMap.values()) {
            if (lst.contains(username)) return true;
        }
        return false;
    }

    /**
     * Returns the stored set, not a copy, so puts under this key show up in it.
     */
    public Set<String> get(String key) {
        return mInternalMap.get(key);
    }

    public synchronized List<String> getData() {
        ArrayList<String> toRet = new ArrayList<>();
        for (String uri : mInternalMap.keySet()) {
            toRet.add(getNameKey(uri));
        }
        return toRet;
    }

    public synchronized Map<String, String> getMap() {
        Map<String, String> data = new ConcurrentHashMap<>();
        for (String uri : mInternalMap.keySet()) {
            data.put(uri, getNameKey(uri));
        }
        return data;
    }

    public String getNameKey(String key) {
        Set<String> nameSet = get(key);
        // With no names stored the result is just the key in angle brackets, such as <k>.
        if (nameSet == null) return (new StringBuilder()).append("<").append(key).append(">").toString();
        Iterator<String> iterator = nameSet.iterator();
        StringBuilder stringbuilder = new StringBuilder();
        while (iterator.hasNext()) {
            String name1 = iterator.next();
            if (stringbuilder.length() > 0) stringbuilder.append(" or ");
            stringbuilder.append(name1);
        }
        // Example: names Bob and Ann under key k give "Ann or Bob"<k>, with the names in sorted
        // order inside the quotes.
        return (new StringBuilder()).append("\"").append(stringbuilder.toString()).append("\"").append("<").append(key).append(">").toString();
    }

    public String getStrValue(String s) {
        Set<String> nameSet = get(s);
        // Unlike getNameKey, a missing key yields an empty string rather than the bracketed key.
        if (nameSet == null) return "";
        Iterator<String> iterator = nameSet.iterator();
        StringBuilder stringbuilder = new StringBuilder();
        while (iterator.hasNext()) {
            String name1 = iterator.next();
            if (stringbuilder.length() > 0) stringbuilder.append(" or ");
            stringbuilder.append(name1);
        }
        return stringbuilder.toString();
    }

    public boolean isEmpty() {
        return mInternalMap.isEmpty();
    }

    public synchronized Set<String> keySet() {
        // Copies the keys, so later puts or removes don't change the returned set and edits to it
        // don't reach the map.
        return new HashSet<>(mInternalMap.keySet());
    }

    public synchronized String put(String key, String name) {
        ConcurrentSkipListSet<String> vs = mInternalMap.get(key);
        if (vs == null) {
            // Because the set is ordered by compareTo, putting a name already present under this
            // key has no effect.
            vs = new ConcurrentSkipListSet<>(String::compareTo);
            mInternalMap.put(key, vs);
        }
        vs.add(name);
        return name;
    }

    public synchronized Set<String> remove(String key) {
        return mInternalMap.remove(key);
    }

    public int size() {
        return mInternalMap.size();
    }

    public synchronized List<Set<String>> values() {
        // The list is new, but it holds the stored sets themselves.
        return new ArrayList<>(mInternalMap.values());
    }
}
