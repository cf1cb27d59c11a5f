/*
 * Mutable holder, filled through its setters before it goes to AppRouter.share, which uses the
 * title as the cache file name and writes the bytes into that file.
 */
package com.lib.wd.bean;

/** What is shared: a file name (title), a text and the file's bytes. */
public class ShareB extends BaseBean {
    private String title;
    private String content;
    private byte[] bytes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
