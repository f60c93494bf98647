/*
 * Writes and reads the command, pay and version values through SPUtil under the same store and key
 * names that JudgeUtils reads. Each getter re-reads storage and overwrites its cached field, so
 * the fields hold only the last value read.
 */
package com.gartadex.pixiv.utils

import android.content.Context
import android.text.TextUtils

import com.gartadex.lib_base.utils.SPUtil

object ServerJudge {
    /**
     * The "0" defaults match what the getters return when storage gives an empty string.
     */
    private var comStatus = "0"
    private var payStatus = "0"
    private var appVersion = 0

    fun setComStatus(context: Context?, comData: String?) {
        SPUtil.save(
            context,
            "command",
            "command_key",
            comData
        )
    }

    fun setPayStstua(context: Context?, payData: String?) {
        SPUtil.save(context, "pay_status", "pay_status_key", payData)
    }

    fun setVersion(context: Context?, versionCode: Int?) {
        SPUtil.save(context, "version", "version_key", versionCode)
    }

    fun getComStatus(context: Context?): String {
        comStatus = SPUtil.getString(
            context,
            "command", "command_key"
        )
        // TextUtils.isEmpty treats null and "" alike, so both become "0".
        if (TextUtils.isEmpty(comStatus)) {
            comStatus = "0"
        }
        return comStatus
    }

    fun getPayStatus(context: Context?): String {
        payStatus = SPUtil.getString(
            context,
            "pay_status", "pay_status_key"
        )
        if (TextUtils.isEmpty(payStatus)) {
            payStatus = "0"
        }
        return payStatus
    }

    fun getVersion(context: Context?): String {
        // A missing version falls back to 0 and is returned as the text "0".
        appVersion = SPUtil.getInt(
            context,
            "version", "version_key", 0
        )
        return appVersion.toString()
    }
}
