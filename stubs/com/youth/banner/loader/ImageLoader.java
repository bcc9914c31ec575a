/*
 * Stand-in for Banner 1.x's loader.ImageLoader: a small working replacement written for this
 * project. The banner draws each image through it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
