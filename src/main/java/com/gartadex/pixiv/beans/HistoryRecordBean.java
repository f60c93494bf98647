/*
 * A holder for the list of collected broadcast ids. The getter returns the stored list itself, and
 * the list is null until it is set.
 */
package com.gartadex.pixiv.beans;

import java.util.List;

/**
 * Collected broadcast ids, stored as JSON.
 */
public class HistoryRecordBean {
    private List<String> historyIdList;

    public List<String> getHistoryIdList() {
        return historyIdList;
    }

    public void setHistoryIdList(List<String> historyIdList) {
        this.historyIdList = historyIdList;
    }
}
