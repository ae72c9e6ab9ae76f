package com.allevan.android.goevent.goframework.util

import android.content.Context

object GOAppInfo {

    /**
     * The app's name, as its manifest labels it.
     */
    fun getProjectName(context: Context): String =
            context.applicationInfo.loadLabel(context.packageManager).toString()
}
