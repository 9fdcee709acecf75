// Stand-in for BitmapUtis of the org.haitao.common utility library (not obtainable): shrinks an image
// file to fit a given size and writes it as a JPEG into the cache dir (java.io.tmpdir, which Android
// points at the app's cache dir), then calls back with the new file's path.
package org.haitao.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtis {

    public interface CompressCallback {
        void onsucces(String path);

        void onfail();
    }

    /** Scales the image at path down (keeping its ratio) to fit maxWidth x maxHeight; runs on the caller's thread. */
    public static void compress(String path, int maxWidth, int maxHeight, CompressCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            callback.onfail();
            return;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File out = new File(System.getProperty("java.io.tmpdir"), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                throw new IOException("JPEG encoding failed");
            }
        } catch (IOException e) {
            callback.onfail();
            return;
        }
        callback.onsucces(out.getAbsolutePath());
    }
}
