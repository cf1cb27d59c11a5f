/*
 * Mutable holder for one tool entry: text and display strings, a list of TabTextBean items, and a
 * list of child FunctionBean entries, so entries can nest into a tree. Accessors only store and
 * return values, with no checks or copying.
 */
package com.lib.wd.bean.newBean;

import com.lib.wd.bean.BaseBean;

import java.util.List;

public class FunctionBean extends BaseBean {

    private String description;
    private String title;
    /**
     * Kept as a raw String; nothing here parses or checks it as a colour.
     */
    private String toolBackColor;
    private String toolCode;
    private String toolIcon;
    private String toolId;
    private List<TabTextBean> toolList;
    /**
     * Entries of the same type, so an entry can hold its own sub-tools to any depth; null until a
     * list is set.
     */
    private List<FunctionBean> tools;
    /**
     * Defaults to 0 when never set, and nothing here checks it against the size of tools.
     */
    private int toolsPos;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getToolBackColor() {
        return toolBackColor;
    }

    public String getToolCode() {
        return toolCode;
    }

    public String getToolIcon() {
        return toolIcon;
    }

    public String getToolId() {
        return toolId;
    }

    public List<TabTextBean> getToolList() {
        return toolList;
    }

    public List<FunctionBean> getTools() {
        return tools;
    }

    public int getToolsPos() {
        return toolsPos;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToolBackColor(String toolBackColor) {
        this.toolBackColor = toolBackColor;
    }

    public void setToolCode(String toolCode) {
        this.toolCode = toolCode;
    }

    public void setToolIcon(String toolIcon) {
        this.toolIcon = toolIcon;
    }

    public void setToolId(String toolId) {
        this.toolId = toolId;
    }

    public void setToolList(List<TabTextBean> toolList) {
        this.toolList = toolList;
    }

    public void setTools(List<FunctionBean> tools) {
        this.tools = tools;
    }

    public void setToolsPos(int toolsPos) {
        this.toolsPos = toolsPos;
    }

}
