package com.dorvarex.velsanor.framework.setting

/**
 * The server environment the app talks to. [value] is what the environment setting stores
 * (see app.env.EnvSettings): 1 production, 2 test, 3 development.
 */
enum class Env(val value: Int) {
    PRODUCT(1),
    TEST(2),
    DEV(3)
}
