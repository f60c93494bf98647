package com.gartadex.pixiv.beans;

/**
 * One image URL shown in an image list.
 */
public class ImgBean {
    private String img;

    public ImgBean(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
