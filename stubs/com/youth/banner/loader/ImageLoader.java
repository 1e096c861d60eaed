// Replacement of the Banner library's image loader (com.youth.banner): the app subclasses it to
// show one banner page's image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image {@code path} (a URL in this app) in {@code imageView}. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
