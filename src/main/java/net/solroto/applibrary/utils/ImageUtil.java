/*
 * Loads an image from a URL into an ImageView through Glide, using the view's own context.
 */
package net.solroto.applibrary.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class ImageUtil {

    /**
     * 把 url（网络地址或 file:// 本地文件）的图片加载进 view
     */
    public static void loadPicNet(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
