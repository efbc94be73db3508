package com.zalvonix.honey.util;

/**
 * A picked image, passed between screens as JSON in the "images" extra.
 */
public class ImageItem {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
