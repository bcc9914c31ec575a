/*
 * Stand-in for ImagePicker's bean.ImageItem: a small working replacement written for this project.
 * One picked image.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Only the path is kept, unlike ImagePicker's ImageItem, which also carries name, size, width,
 * height and mimeType.
 */
public class ImageItem implements Serializable {
    /** Local file path of the image. */
    public String path;
}
