/*
 * Stand-in for ImagePicker's util.GlideImageLoader: a small working replacement written for this
 * project. Loads a local image file into an ImageView with Glide.
 */
package com.lzy.imagepicker.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with((Context) activity).load(new File(path)).override(width, height).into(imageView);
    }
}
