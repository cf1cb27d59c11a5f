/*
 * One element of ScanCountBean's data list, filled by Gson, that holds the list of counted
 * objects.
 */
package com.lib.wd.bean.newBean;

import com.lib.wd.bean.BaseBean;

import java.util.List;

/** One data set of a counting result: the counted objects. */
public class CountDatasBean extends BaseBean {
    /**
     * Null when the JSON has no result field.
     */
    private List<CountResultBean> result;

    public List<CountResultBean> getResult() {
        return result;
    }
}
