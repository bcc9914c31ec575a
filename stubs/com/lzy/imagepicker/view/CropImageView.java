/*
 * Stand-in for ImagePicker's view.CropImageView: a small working replacement written for this
 * project. Only its Style is used, as a setting of the picker.
 */
package com.lzy.imagepicker.view;

/**
 * This is not a View, unlike ImagePicker's CropImageView, which is the crop view itself.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
