/*
 * Top of the counting result JSON, parsed with Gson. Because BaseBean is Serializable, the whole
 * bean can travel as an intent extra to the count screen.
 */
package com.lib.wd.bean.newBean;

import com.lib.wd.bean.BaseBean;

import java.util.List;

/** A counting result: its type and its data sets. */
public class ScanCountBean extends BaseBean {
    private String type;
    private List<CountDatasBean> data;

    public String getType() {
        return type;
    }

    public List<CountDatasBean> getData() {
        return data;
    }
}
