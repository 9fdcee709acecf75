// Stand-in for Umeng Share's UMImage (share SDK, not obtainable): an image to share, from a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /** Nothing is sent anywhere (see ShareAction), so the image is not kept. */
    public UMImage(Context context, int resId) {
    }
}
