// Stand-in for the app-monitor SDK (not served by any registry): the dimension values of a stat.
package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

public class DimensionValueSet {

    private final Map<String, String> mValues = new HashMap<String, String>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public void setMap(Map<String, String> values) {
        mValues.putAll(values);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
