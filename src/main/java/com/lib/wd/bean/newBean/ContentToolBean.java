/*
 * Immutable description of one tool: an id string that tells the tools apart, a drawable resource
 * id for its icon, and the label shown under it. ContentToolAdapter reads the icon and the name.
 */
package com.lib.wd.bean.newBean;

import com.lib.wd.bean.BaseBean;

/** One tool of a screen's tool row: its id, its icon resource and its name. */
public class ContentToolBean extends BaseBean {
    private final String id;
    /**
     * A resource id, passed to ImageView.setImageResource.
     */
    private final int icon;
    private final String name;

    public ContentToolBean(String id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
