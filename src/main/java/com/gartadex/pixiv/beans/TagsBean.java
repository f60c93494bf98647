package com.gartadex.pixiv.beans;

/**
 * One sticker in the sticker strip: a raw image resource id.
 */
public class TagsBean {
    private int img;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
