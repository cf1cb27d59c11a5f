/*
 * Filled by Gson; location stays null when the JSON object lacks it, as in an empty {}.
 */
package com.lib.wd.bean.newBean;

import com.lib.wd.bean.BaseBean;

/** One counted object. */
public class CountResultBean extends BaseBean {
    private CountLocationBean location;

    public CountLocationBean getLocation() {
        return location;
    }
}
