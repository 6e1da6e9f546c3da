/*
 * Walks a series from its start, either until it reaches an end series or for a fixed count of
 * values, and advances the given start object itself. hasNext does all the stepping, so next only
 * reads the current value and must follow a hasNext call.
 */
package com.cyvolio.tool.lang;

import java.util.Iterator;

@SuppressWarnings("unchecked")
public class SeriesIterator<T, E extends Series<T>> implements Iterator<T> {

    private Series<T> start;
    private Series<T> end;

    private int count;

    private boolean first = true;

    public SeriesIterator(Series<T> start, Series<T> end) {
        this.start = start;
        this.end = end;
    }

    public SeriesIterator(Series<T> start, int count) {
        this.start = start;
        this.count = count;
    }

    public boolean hasNext() {
        if (first) {
            first = false;
            return true;
        } else {
            // With count 3, the start count goes 1, 2, 3, so three values come out, and count 0
            // still yields the first. In end mode the end value itself is included.
            if ((end != null && start.compareTo(end) < 0) || count > start.getCount()) {
                start.next();
                return true;
            } else {
                return false;
            }
        }
    }

    public T next() {
        return start.getValue();
    }

    public void remove() {

    }
}
