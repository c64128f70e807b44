/*
 * Immutable pair of image source and role; readers must check with instanceof whether the source
 * is a File or a resource id.
 */
package com.example.registrytool.custom;

/**
 * 图片列表的一项：imagePathOrResId 为图片 File 或占位图资源 id，property 如 "默认"、"选图"
 */
public class ImageInfo {
    private Object imagePathOrResId;
    private String property;

    public ImageInfo(Object imagePathOrResId, String property) {
        this.imagePathOrResId = imagePathOrResId;
        this.property = property;
    }

    public Object getImagePathOrResId() {
        return imagePathOrResId;
    }

    public String getProperty() {
        return property;
    }
}
