// Stand-in for GalleryFinal's PhotoInfo (library not obtainable): one picked photo, by file path.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
