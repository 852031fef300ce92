/*
 * Serializable bean holding an image url with its width and height; the common dialog's top image
 * uses it, and unset sizes read as 0.
 */
package mobi.renvitec.common.models;

import java.io.Serializable;

/**
 * An image to show: its url and its size in pixels.
 */
public class ImageModel implements Serializable {
    public String imageUrl;
    public int width;
    public int height;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
