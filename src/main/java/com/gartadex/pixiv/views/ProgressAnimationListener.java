/*
 * Callback for animation progress: each new value, then completion.
 */
package com.gartadex.pixiv.views;

public interface ProgressAnimationListener {
    void onValueChanged(float value);

    /**
     * 动画播放完毕后的监听
     */
    void onAnimationEnd();
}
