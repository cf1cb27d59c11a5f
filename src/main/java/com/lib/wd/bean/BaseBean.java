package com.lib.wd.bean;

import java.io.Serializable;

/** The base of the beans, so that each can travel in an intent or a serialized stream. */
public class BaseBean implements Serializable {
}
