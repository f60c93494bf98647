package com.gartadex.pixiv.beans;

/**
 * One filter in the filter strip: its preview drawable and its name.
 */
public class FilterBean {
    private int img;
    private String name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
