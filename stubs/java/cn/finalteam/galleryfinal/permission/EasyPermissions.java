// Stand-in for GalleryFinal's bundled EasyPermissions (library not obtainable): checks and requests
// runtime permissions; onRequestPermissionsResult, when a host forwards its result to it, tells the
// PermissionCallbacks and re-runs the host's @AfterPermissionGranted method for that request code.
package cn.finalteam.galleryfinal.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(List<String> perms);

        void onPermissionsDenied(List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** host is an Activity or a support Fragment; the rationale text is not shown by this stand-in. */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                AfterPermissionGranted a = m.getAnnotation(AfterPermissionGranted.class);
                if (a != null && a.value() == requestCode && m.getParameterTypes().length == 0) {
                    try {
                        m.setAccessible(true);
                        m.invoke(receiver);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException("cannot run " + m, e);
                    }
                }
            }
        }
    }
}
