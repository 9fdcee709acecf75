// Stand-in for GalleryFinal (photo picker library, not obtainable). The "gallery" hands back the most
// recent image files found under the device's external Pictures and DCIM folders; the "camera" is a
// device stand-in with no camera: it hands back the most recent such image if there is one, else
// reports "没有相机". Results arrive on the main looper, like the real picker's activity result.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryFinal {

    public interface OnHandlerResultCallback {
        void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHandlerFailure(int requestCode, String errorMsg);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHandlerResultCallback callback) {
        pick(requestCode, config.mutiSelectMaxSize, "没有找到图片", callback);
    }

    public static void openCamera(int requestCode, OnHandlerResultCallback callback) {
        pick(requestCode, 1, "没有相机", callback);
    }

    private static void pick(final int requestCode, int max, final String failure, final OnHandlerResultCallback callback) {
        List<File> images = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        final List<PhotoInfo> result = new ArrayList<>();
        for (File f : images.subList(0, Math.min(Math.max(max, 1), images.size()))) {
            result.add(new PhotoInfo(f.getAbsolutePath()));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result.isEmpty()) {
                callback.onHandlerFailure(requestCode, failure);
            } else {
                callback.onHandlerSuccess(requestCode, result);
            }
        });
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                out.add(f);
            }
        }
    }
}
