/*
 * Checks whether a package is installed by scanning the list from the app's PackageManager and
 * comparing names exactly.
 */
package com.dorvarex.velsanor.framework.util

import android.text.TextUtils
import tv.athena.util.AppContext

object PackageUtil {
    /**
     * 第三方包是否安装
     */
    fun isPackageInstalled(pkgName: String?): Boolean {
        // A null or empty name returns false before any PackageManager query.
        if (pkgName == null || pkgName.isEmpty()) {
            return false
        }
        val packageManager = AppContext.getContext().packageManager
        // Flag 0 asks for basic package info only, and package names are all this scan needs.
        val listPackageName = packageManager.getInstalledPackages(0)
        if (listPackageName.isEmpty()) {
            return false
        }
        for (packageInfo in listPackageName) {
            // This is an exact match, so only an installed package whose name equals pkgName
            // counts as installed.
            if (!TextUtils.isEmpty(packageInfo.packageName) && packageInfo.packageName
                    == pkgName) {
                return true
            }
        }
        return false
    }

    fun isWeChatInstalled(): Boolean {
        return isPackageInstalled("com.tencent.mm")
    }

    fun isQQInstalled(): Boolean {
        return isPackageInstalled("com.tencent.mobileqq")
    }
}
