package com.dorvarex.velsanor.im.data.entity

/**
 * State of a message; Room stores value (MsgTypeConverts), so a value must never change.
 */
enum class MsgStatus(val value: String) {
    /** on its way to the server */
    SENDING("Sending"),

    /** sent, or received */
    SUCCESS("Success"),

    /** sending failed; can be sent again */
    FAIL("Fail"),

    /** read by the receiver */
    READ("Read"),

    /** withdrawn by its sender */
    WITHDRAW("Withdraw")
}
