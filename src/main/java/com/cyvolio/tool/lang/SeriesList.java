package com.cyvolio.tool.lang;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * The count values of a series from its start, e.g. page numbers 1 to 3.
 */
public class SeriesList<T, E extends Series<T>> extends AbstractCollection<T> {

    private E start;

    private int count;

    public SeriesList(E start, int count) {
        this.start = start;
        this.count = count;
    }

    public Iterator<T> iterator() {
        return new SeriesIterator<T, E>(start, count);
    }

    public int size() {
        return count;
    }
}
