package com.dorvarex.velsanor.webview.api

/**
 * Both methods default to doing nothing, so implementers override only what they need.
 */
interface IJsApiInterceptor {
    /**
     * 注册拦截器
     * @param key 唯一标识，javascript方法名
     * @param block 实际逻辑
     */
    fun inject(key: String, block: (String) -> Result<String>) {
    }

    /**
     * 释放拦截器
     * @param key 释放哪个自定义方法
     */
    fun deInject(key: String) {
    }
}
