// Stand-in for GalleryFinal's bundled EasyPermissions annotation (library not obtainable): marks a
// method to run again once every permission asked under the given request code is granted. Nothing
// reads it here: the app never forwards permission results to EasyPermissions.
package cn.finalteam.galleryfinal.permission;

public @interface AfterPermissionGranted {
    int value();
}
