package com.elvalio.itelmobiledialer.chat.chatWindow.seenSending;

import java.util.LinkedHashSet;
import java.util.Iterator;

/**
 * A bounded first-in first-out queue that holds each element once: adding an element that is
 * already waiting changes nothing, so a message is reported seen only once while it waits.
 */
public class SetBlockingQueue<E> {

    private final LinkedHashSet<E> elements = new LinkedHashSet<>();
    private final int capacity;

    public SetBlockingQueue(int capacity) {
        this.capacity = capacity;
    }

    /**
     * False when the queue is full or already holds the element.
     */
    public synchronized boolean add(E element) {
        if (element == null || elements.size() >= capacity || !elements.add(element)) {
            return false;
        }
        notifyAll();
        return true;
    }

    /**
     * Waits until an element is there and removes the oldest.
     */
    public synchronized E take() throws InterruptedException {
        while (elements.isEmpty()) {
            wait();
        }
        Iterator<E> iterator = elements.iterator();
        E element = iterator.next();
        iterator.remove();
        return element;
    }

    public synchronized void clear() {
        elements.clear();
    }

    public synchronized int size() {
        return elements.size();
    }
}
