/*
 * Static helpers for the screens: copying text to the clipboard, formatting a time, and writing
 * text into the app's private files folder.
 */
package com.lib.wd.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Util {
    private Util() {
    }

    /** Puts the text on the clipboard. */
    public static void copyString(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /** Formats milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String timeStamp2Date(long millis) {
        // A new formatter is made on each call, so no formatter is shared between threads. It uses
        // the default time zone and locale; for example, 0 in UTC gives 1970-01-01 00:00:00.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Writes the content to the file named name in the app's files folder. Returns "" when it is
     * written, else a message for the user.
     */
    public static String saveTxt(Context context, String content, String name) {
        // isEmpty is true for both null and the empty string, so neither one opens a file.
        if (TextUtils.isEmpty(name)) {
            return "名称不能为空";
        }
        // Replaces any file of that name. A name whose folder does not exist, such as
        // no/such/folder, throws here and returns the failure message.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            // Written as UTF-8, so the stored text does not depend on the platform charset.
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return "";
        } catch (IOException e) {
            return "保存失败";
        }
    }
}
