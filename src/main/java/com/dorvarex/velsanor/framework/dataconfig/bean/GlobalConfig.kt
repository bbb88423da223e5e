/*
 * Holds four app-wide on/off switches as an immutable data class. The help-and-feedback and
 * update-check entries default to shown, and the complaint-category entries default to hidden.
 */
package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 全局的配置信息
 */
@DontProguardClass
data class GlobalConfig(
        val all_showCustomerService: Boolean = true,       //是否显示帮助与反馈
        val all_showFeedbackType: Boolean = false,          //是否显示投诉分类
        val all_showFeedbackTypeLoginItem: Boolean = false, //是否显示登录页投诉分类入口
        val all_showUpdate: Boolean = true//是否显示检查版本更新
) {
        /**
         * Prints all four flags in the same name=value form the generated data class text would
         * use.
         */
        override fun toString(): String {
                return "GlobalConfig(all_showCustomerService=$all_showCustomerService, all_showFeedbackType=$all_showFeedbackType, all_showFeedbackTypeLoginItem=$all_showFeedbackTypeLoginItem, all_showUpdate=$all_showUpdate)"
        }
}
