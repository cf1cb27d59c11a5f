/*
 * Fluent holder for one bitmap. with() makes a new loader on each call and ignores the context;
 * load() stores the bitmap, and into() sets it on the view at once, with no caching or background
 * work.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows an image in a view: with(context).load(bitmap).into(imageView). */
public final class ImageLoader {
    private Bitmap bitmap;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public void into(ImageView imageView) {
        // A null bitmap clears the view's image.
        imageView.setImageBitmap(bitmap);
    }
}
