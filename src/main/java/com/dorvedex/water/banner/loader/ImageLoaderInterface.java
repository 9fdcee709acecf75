package com.dorvedex.water.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and shows an image (e.g. a URL) in it.
 */
public interface ImageLoaderInterface {
    View createImageView(Context context);

    void displayImage(Context context, Object path, View imageView);
}
