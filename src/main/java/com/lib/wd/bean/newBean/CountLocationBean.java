/*
 * Filled by Gson. The box spans x from point.x to point.x + width and y from point.y to point.y +
 * height; for example, point (10, 20) with width 54 gives x from 10 to 64.
 */
package com.lib.wd.bean.newBean;

import com.lib.wd.bean.BaseBean;

/** Where a counted object lies on the photo: its top-left point and its size, in pixels. */
public class CountLocationBean extends BaseBean {
    private CountPointBean point;
    private float width;
    private float height;

    public CountPointBean getPoint() {
        return point;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
