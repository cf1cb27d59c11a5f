/*
 * Singleton that passes debug messages to Log.d under the caller's tag.
 */
package com.lib.wd.util.log;

import android.util.Log;

/** Debug logging through android.util.Log. */
public final class KLog {
    public static final KLog INSTANCE = new KLog();

    private KLog() {
    }

    public void d(String tag, String message) {
        Log.d(tag, message);
    }
}
