/*
 * The profile reply. LibApi parses it with Gson, which fills user_info from the JSON key of the
 * same name. The success code and message come from BaseBack.
 */
package com.gartadex.pixiv.beans;

import com.gartadex.lib_base.net.BaseBack;

/**
 * Reply of the profile request.
 */
public class MineDataBean extends BaseBack {
    /**
     * This is null when the reply has no user_info key. LibApi checks only the code before calling
     * onRequestSuccess.
     */
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * The user's profile. avatar is a path relative to the media host.
     */
    public static class UserInfoBean {
        /**
         * A relative path: it must be joined with the media host before it is loaded.
         */
        private String avatar;
        private String nickname;
        private String introduction;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }
}
