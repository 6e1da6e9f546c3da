/*
 * The contract for a stepping sequence: advance, step count, current value and comparison.
 */
package com.cyvolio.tool.lang;

/**
 * 序列 Series 类型
 */
public interface Series<T> {

    void next();

    int getCount();

    T getValue();

    int compareTo(Series<T> series);
}
