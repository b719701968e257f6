/*
 * A plain holder with one getter and setter per value. It is Serializable, so a filled instance
 * can be passed as it is in an Intent or Bundle to the screen that shows the image.
 */
package com.ixtevo.emergencycall.base;

import java.io.Serializable;

/**
 * 全屏看图的参数:点击的图片在屏幕上的位置和大小(放大动画的起点),以及图片地址(网络或本地路径)。
 */
public class FullImageInfo implements Serializable {
    /**
     * The two location values and width and height together give the starting rectangle of the
     * image. All four stay 0 until they are set.
     */
    private int locationX;
    private int locationY;
    private int width;
    private int height;
    private String imageUrl;

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
