package com.gartadex.pixiv.beans;

import com.gartadex.lib_base.net.BaseBack;

/**
 * Reply of the background switch request. version_status is a version code as a string;
 * huawei_status is "1" when the command switch is on.
 */
public class SwitchBean extends BaseBack {
    private String version_status;
    private String huawei_status;

    public String getVersion_status() {
        return version_status;
    }

    public void setVersion_status(String version_status) {
        this.version_status = version_status;
    }

    public String getHuawei_status() {
        return huawei_status;
    }

    public void setHuawei_status(String huawei_status) {
        this.huawei_status = huawei_status;
    }
}
