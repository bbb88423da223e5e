package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Configuration values grouped by page.
 */
@DontProguardClass
data class PageConfig(
    val global: GlobalConfig = GlobalConfig(),
    val home: HomeConfig = HomeConfig(),
    val profile: ProfileConfig = ProfileConfig(),
    val dynamic: DynamicConfig = DynamicConfig(),
    val im: ImConfig = ImConfig(),
    val me: MeConfig = MeConfig(),
    val login: LoginConfig = LoginConfig(),
    val revenue: RevenueConfig = RevenueConfig()
)
