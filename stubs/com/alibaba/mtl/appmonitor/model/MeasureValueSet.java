// Stand-in for the app-monitor SDK (not served by any registry): the measured values of a stat.
package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

public class MeasureValueSet {

    private final Map<String, Double> mValues = new HashMap<String, Double>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public void setValue(String name, double value) {
        mValues.put(name, value);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
