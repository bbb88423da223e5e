package com.dorvarex.velsanor.framework.messages

/** The lifecycle step an [ActivityEvent] reports. */
enum class ActivityStatus {
    OnResume,
    OnPause
}
