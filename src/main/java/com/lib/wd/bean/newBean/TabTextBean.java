package com.lib.wd.bean.newBean;

import com.lib.wd.bean.BaseBean;

/** Serializable, so that the beans that hold it can be serialized; no member of it is read. */
public class TabTextBean extends BaseBean {
}
