package com.dorvarex.velsanor.dynamic.bean

/**
 * <p>动态详情的各个入口
 */
enum class DynamicDetailSource(val source: Int){
    DYNAMIC_LIST(1),   // 动态列表
    MY_DYNAMIC_LIST(2),     // 我的动态列表
    PROFILE_ME(3),          // 我的资料——动态
    PROFILE_OTHER(4),     // 他人资料——动态
    NOTIFY_PAGE(5),         // 通知页面
    IM_HOLDER(6),           // IM-女声名片
    /**
     * Same labels as PROFILE_ME and PROFILE_OTHER, but with separate codes 7 and 8.
     */
    PROFILE_ME_LIMIT(7),          // 我的资料——动态
    PROFILE_OTHER_LIMIT(8),     // 他人资料——动态

}
