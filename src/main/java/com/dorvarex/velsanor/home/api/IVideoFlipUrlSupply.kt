/*
 * Supplies URL strings for the flipper built by getVideoFlipper.
 */
package com.dorvarex.velsanor.home.api

interface IVideoFlipUrlSupply {
    // 返回url列表
    fun getUrls(): List<String>
}
