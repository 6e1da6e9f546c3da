/*
 * Stores a series' current value and a step count that starts at 1, and leaves advancing and
 * comparison to subclasses.
 */
package com.cyvolio.tool.lang;

public abstract class AbstractSeries<T> implements Series<T> {
    
    protected T value;
    protected int count = 1;

    public AbstractSeries(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }
}
