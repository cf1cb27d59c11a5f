/*
 * Immutable record of one saved document: photo bytes, a type, a title, a time and the result
 * bean. It has no getters, so Gson reads and writes its fields directly.
 */
package com.lib.wd.bean;

import java.util.List;

/** A saved record, written as JSON through Gson. */
public class DocumentBean extends BaseBean {
    private final List<?> bytesList;
    private final List<byte[]> images;
    private final String type;
    private final String title;
    private final String time;
    private final BaseBean content;

    public DocumentBean(List<?> bytesList, List<byte[]> images, String type, String title, String time, BaseBean content) {
        this.bytesList = bytesList;
        this.images = images;
        this.type = type;
        this.title = title;
        this.time = time;
        this.content = content;
    }
}
