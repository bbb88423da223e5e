/*
 * Integer constants 1 through 7 and 66, each distinct, exposed to Java as plain static fields
 * through @JvmField.
 */
package com.duowan.voice.room.chat.view.viewholder

object ChatViewTypes {

    @JvmField
    val VIEW_TYPE_1 = 1

    @JvmField
    val VIEW_TYPE_2 = 2

    @JvmField
    val VIEW_TYPE_3 = 3

    @JvmField
    val VIEW_TYPE_4 = 4

    @JvmField
    val VIEW_TYPE_5 = 5

    @JvmField
    val VIEW_TYPE_6 = 6

    @JvmField
    val VIEW_TYPE_7 = 7

    @JvmField
    val VIEW_TYPE_66 = 66

}
