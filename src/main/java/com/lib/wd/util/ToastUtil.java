/*
 * Singleton that shows a short toast through BaseApplication's context, so callers need no
 * context; BaseApplication.onCreate must have run first.
 */
package com.lib.wd.util;

import android.widget.Toast;

import com.lib.wd.base.BaseApplication;

/** Shows short toasts on the application's context. */
public final class ToastUtil {
    public static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    public void showToast(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
