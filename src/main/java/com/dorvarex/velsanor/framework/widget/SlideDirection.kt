/*
 * Names the two horizontal slide directions, left and right.
 */
package com.dorvarex.velsanor.framework.widget

enum class SlideDirection{
    LEFT,RIGHT
}
