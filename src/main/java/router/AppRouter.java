/*
 * Singleton that starts activities from the application context instead of an activity, so start()
 * adds FLAG_ACTIVITY_NEW_TASK to every intent. share() writes the ShareB bytes to a cache file
 * named by its title, turns that file into a content URI through the app's FileProvider, and sends
 * it in an ACTION_SEND wrapped in a chooser. A failed write shows a toast and starts nothing.
 * gotoScanSuccess and gotoWebActivity each build an explicit intent and go through the same
 * start().
 */
package router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.lib.wd.base.BaseApplication;
import com.lib.wd.bean.ShareB;
import com.lib.wd.util.ToastUtil;
import com.lib.wd.web.WebActivity;
import com.velsania.count.ScanSuccessActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

/** Opens the app's screens and the system share sheet, from the application's context. */
public final class AppRouter {
    private static final AppRouter instance = new AppRouter();

    public static AppRouter getInstance() {
        return instance;
    }

    /**
     * Returns itself, so getService() and getInstance() give the same router.
     */
    public AppRouter getService() {
        return this;
    }

    /** Writes the bytes to a cache file named by the title and offers it to other apps. */
    public void share(ShareB shareB) {
        Context context = BaseApplication.getInstance();
        // The title becomes the file name, so its extension sets the MIME type below; for example,
        // .pdf gives application/pdf and .jpg gives image/jpeg. A file of the same name is
        // overwritten.
        File file = new File(context.getCacheDir(), shareB.getTitle());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(shareB.getBytes());
        } catch (IOException e) {
            ToastUtil.INSTANCE.showToast("分享失败");
            return;
        }
        // The authority must match a provider declared for this package, with the cache folder
        // among its paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(URLConnection.guessContentTypeFromName(file.getName()))
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser's title is the file name.
        start(Intent.createChooser(send, shareB.getTitle()));
    }

    public void gotoScanSuccess() {
        start(new Intent(BaseApplication.getInstance(), ScanSuccessActivity.class));
    }

    public void gotoWebActivity(String url) {
        start(new Intent(BaseApplication.getInstance(), WebActivity.class).putExtra(WebActivity.URL, url));
    }

    private void start(Intent intent) {
        // Starting from a non-activity context needs the new-task flag.
        BaseApplication.getInstance().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
