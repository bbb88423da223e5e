package com.dorvarex.velsanor.profile.api

import androidx.fragment.app.FragmentActivity

/**
 * Prompts the user to replace an avatar, from the home page or from the own profile.
 */
interface IUpdateHeaderService {

    /** Where the prompt is shown from. */
    enum class SourceType {
        NONETYPE,
        HOME,
        PROFILE
    }

    fun showUpdateHeaderFragment(type: SourceType, activity: FragmentActivity)
}
