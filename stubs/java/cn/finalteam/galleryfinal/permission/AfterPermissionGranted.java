// Stand-in for GalleryFinal's bundled EasyPermissions annotation (library not obtainable): marks a
// method that EasyPermissions runs again once every permission asked under the given request code is granted.
package cn.finalteam.galleryfinal.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
