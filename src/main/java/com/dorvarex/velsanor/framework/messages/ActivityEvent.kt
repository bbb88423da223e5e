/*
 * Pairs an ActivityStatus with the FragmentActivity it concerns as a SlyMessage, and the activity
 * reference can be reassigned.
 */
package com.dorvarex.velsanor.framework.messages

import androidx.fragment.app.FragmentActivity

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class ActivityEvent(val status: ActivityStatus, var activity: FragmentActivity) :
    SlyMessage {

}
