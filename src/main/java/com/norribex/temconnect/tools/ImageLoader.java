/*
 * Supplies the preview library's image loading by passing each path to Glide, bound to the given
 * fragment so loads follow that fragment's lifecycle.
 */
package com.norribex.temconnect.tools;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * 图片预览使用 Glide 加载图片
 */
public class ImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
