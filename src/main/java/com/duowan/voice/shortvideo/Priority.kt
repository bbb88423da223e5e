package com.duowan.voice.shortvideo

/**
 * 优先级
 *
 * @property NORMAL
 * @property MIDDLE
 * @property HIGH
 * @property IN_USE
 */
enum class Priority {
    /**
     * 优先级正常
     */
    NORMAL,

    /**
     * 优先级中
     */
    MIDDLE,

    /**
     * 优先级高
     */
    HIGH,

    /**
     * 优先级最高
     */
    IN_USE
}
