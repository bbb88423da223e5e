/*
 * Three states: idle, closed on unselect, or opened on select.
 */
package com.dorvarex.velsanor.home.quick.view

enum class BgmResume{
    IDLE,
    CLOSE_FOR_UNSELECT,
    OPEN_FOR_SELECT
}
