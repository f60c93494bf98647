package com.gartadex.lib_base.net;

/**
 * Fields every server reply carries: code 0 is success, any other code is a refusal whose reason
 * is in msg. Reply beans extend it.
 */
public class BaseBack {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
