/*
 * Chooses the recommended-user adapter type from two page-config styles and the current user's
 * gender, first normalizing each style and then folding it into 1, 2 or 3.
 */
package com.dorvarex.velsanor.home.page.home.adapter

import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import app.vip2.isCurrentUserMale

object HomeUserAdapterFavorDiffUtil {

    private const val TAG = "HomeUserAdapterFavorDiffUtil"

    /**
     * Lazy: each style is read from the page config on first access only, so later config updates
     * are not seen for the rest of the process.
     */
    val maleStyle: Int by lazy {
        DataConfigManager.getPageConfigOrDefault().home.home_recommendMaleAdapterStyle
    }

    val femaleStyle: Int by lazy {
        DataConfigManager.getPageConfigOrDefault().home.home_recommendFemaleAdapterStyle
    }

    fun getAdapterType(): Int {
        // Male: normalized 3 to 5 give 1, and the others (1, 2, 6) give 2; for example, maleStyle
        // 7 normalizes to 1 and yields 2.
        val adapterType = if (isCurrentUserMale()) {
            when (getMaleAdapterType()) {
                3,
                4,
                5 -> {
                    1
                }
                else -> {
                    2
                }
            }
        } else {
            // Female: normalized 8 to 10 give 1, and 7 gives 3; for example, femaleStyle 3 becomes
            // 9 and yields 1.
            when (getFemaleAdapterType()) {
                8,
                9,
                10 -> {
                    1
                }
                else -> {
                    3
                }
            }
        }
        return adapterType
    }

    // Configured male style 2..6 is used as is, anything else falls back to 1.
    fun getMaleAdapterType(): Int {
        return when (maleStyle) {
            6 -> 6
            5 -> 5
            4 -> 4
            3 -> 3
            2 -> 2
            else -> 1
        }
    }

    // Configured female style 2..4 maps to 8..10, anything else to 7.
    fun getFemaleAdapterType(): Int {
        return when (femaleStyle) {
            4 -> 10
            3 -> 9
            2 -> 8
            else -> 7
        }
    }
}
