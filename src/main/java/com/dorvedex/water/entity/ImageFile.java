/*
 * Holds one image String, null until set.
 */
package com.dorvedex.water.entity;

public class ImageFile {
    private String image;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
