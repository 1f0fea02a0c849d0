package com.previewlibrary.loader;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

/**
 * Stand-in for the image-preview library (not on a registry here): how the preview loads a picture.
 */
public interface IZoomMediaLoader {
    void displayImage(Fragment context, String path, ImageView imageView);
}
