/*
 * An integer series that adds one per step, counts the steps, and orders series by their current
 * values.
 */
package com.cyvolio.tool.lang;

/**
 * Int类型	序列值 - Series
 */
public class IntSeries extends AbstractSeries<Integer> {

    public IntSeries(Integer value) {
        super(value);
    }

    public void next() {
        count++;
        value = value + 1;
    }

    public int compareTo(Series<Integer> obj) {
        return value.compareTo(obj.getValue());
    }
}
