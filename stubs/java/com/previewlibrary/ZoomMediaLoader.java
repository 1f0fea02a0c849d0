package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * Stand-in for the image-preview library (not on a registry here): holds the app's image loader.
 */
public class ZoomMediaLoader {
    private static final ZoomMediaLoader instance = new ZoomMediaLoader();
    private IZoomMediaLoader loader;

    public static ZoomMediaLoader getInstance() {
        return instance;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }
}
