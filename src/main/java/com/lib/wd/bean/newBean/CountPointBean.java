/*
 * Filled by Gson. Each coordinate stays 0 when the JSON leaves it out.
 */
package com.lib.wd.bean.newBean;

import com.lib.wd.bean.BaseBean;

/** A point on the photo, in pixels. */
public class CountPointBean extends BaseBean {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
