/*
 * Holds the application Context for rich-text code. init must run before applicationContext is
 * read.
 */
package com.ixnezo.richtextparser.richtext

import android.content.Context

object RichTextConfig {
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context

    var initialized = false
        private set

    fun init(cfg: Config2) {
        applicationContext = cfg.application
    }

    class Config2(
        val application: Context
    )
}
