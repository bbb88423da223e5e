package com.dorvarex.velsanor.framework.widget.guideview

import android.view.LayoutInflater
import android.view.View

/**
 * One piece of a guide overlay: the view shown next to the highlighted target, where it sits
 * relative to the target ([getAnchor], [getFitPosition], codes of the guide that shows it) and its
 * offset from there in dp.
 */
interface Component {
    fun getView(inflater: LayoutInflater?): View

    fun getAnchor(): Int

    fun getFitPosition(): Int

    fun getXOffset(): Int

    fun getYOffset(): Int
}
