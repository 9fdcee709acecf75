/*
 * Implements ImageLoaderInterface with Fresco: createImageView makes a SimpleDraweeView that
 * center-crops, and displayImage passes path's toString() to it as the URI, or null to clear it.
 * Fresco must already be initialized, as MyApplication.onCreate does.
 */
package com.dorvedex.water.banner.loader;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoImageLoader implements ImageLoaderInterface {

    @Override
    public View createImageView(Context context) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        ((SimpleDraweeView) imageView).setImageURI(path == null ? null : path.toString());
    }
}
