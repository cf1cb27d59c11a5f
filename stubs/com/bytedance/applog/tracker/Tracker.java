package com.bytedance.applog.tracker;

import android.view.View;

/**
 * Stand-in for the analytics SDK's click tracker, which no registry serves: it records nothing.
 */
public final class Tracker {
    private Tracker() {
    }

    /**
     * Empty body, so nothing is recorded, unlike the AppLog SDK's tracker, which reports the
     * click.
     */
    public static void onClick(View view) {
    }
}
