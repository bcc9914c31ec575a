/*
 * Stand-in for ImagePicker's loader.ImageLoader: a small working replacement written for this
 * project. The picker draws its thumbnails through it.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * There is no clearMemoryCache here, which ImagePicker's ImageLoader also declares.
 */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
