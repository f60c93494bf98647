/*
 * Decides a yes/no status from three values read through SPUtil (stored version, pay status,
 * command status), comparing the stored version with the installed version code.
 */
package com.gartadex.pixiv.utils

import android.content.Context

import com.gartadex.lib_base.utils.SPUtil

object JudgeUtils {

    fun BackgroundUtils(context: Context): Boolean {
        val versionStatus: String = SPUtil.getString(
            context,
            "version",
            "version_key"
        )
        val payBackgroundStatus = SPUtil.getString(
            context,
            "pay_status",
            "pay_status_key"
        )
        val comStatus = SPUtil.getString(
            context,
            "command",
            "command_key"
        )
        var status = true
        // Integer.parseInt throws NumberFormatException if the stored version text is empty or not
        // numeric. Example: stored 12, installed 10, pay "0" gives false.
        if (Integer.parseInt(versionStatus) > PackageUtils.getVersionCode(context)) {
            // Stored version is newer than the installed app
            if ("0" == payBackgroundStatus) {
                status = false
            }
        } else {
            // Example: installed 12, stored 10, command "1" and pay "0" give false, while command
            // "0" keeps true.
            if ("1" == comStatus && "0" == payBackgroundStatus) {
                status = false
            }
        }
        return status
    }
}
