/*
 * Process-wide holder of one mutable list of image byte arrays, reached through
 * Companion.getInstance(). Callers add to and clear that list directly, so every screen sees the
 * same list.
 */
package com.lib.wd.bean;

import java.util.ArrayList;
import java.util.List;

/** Data shared between screens: the photo bytes that one screen hands to the next. */
public final class UserData {
    private final List<byte[]> byteList = new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    public List<byte[]> getByteList() {
        return byteList;
    }

    public static final class Companion {
        /**
         * Created when Companion is first loaded, so one list lives for the whole process.
         */
        private static final UserData instance = new UserData();

        public static UserData getInstance() {
            return instance;
        }
    }
}
