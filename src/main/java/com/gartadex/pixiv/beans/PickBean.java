package com.gartadex.pixiv.beans;

/**
 * One picker option: the text shown and the value it stands for. The picker shows items by
 * toString(), which returns the text.
 */
public class PickBean<T> {
    private String text;
    private T value;

    public PickBean(String text, T value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}
