// Stand-in for the push SDK's com.yy.pushsvc.core.OptionConfig (outside code): the SDK's switches.
package com.yy.pushsvc.core

class OptionConfig private constructor() {
    /** Fetch pushes missed while offline. */
    var optEnableOutline = false
        private set
    /** Show pushes as notifications while the app is in the foreground. */
    var optInnerOnShow = true
        private set
    var optEnableTemplate = false
        private set
    /** While the app is in the foreground, pushes are not shown even without a template. */
    var optForegroundIgnoreTmpl = false
        private set
    var optTestModel = false
        private set

    fun setOptEnableOutline(enable: Boolean) = apply { optEnableOutline = enable }

    fun setOptInnerOnShow(show: Boolean) = apply { optInnerOnShow = show }

    fun setOptEnableTemplate(enable: Boolean) = apply { optEnableTemplate = enable }

    fun setOptForegroundIgnoreTmpl(ignore: Boolean) = apply { optForegroundIgnoreTmpl = ignore }

    fun setOptTestModle(test: Boolean) = apply { optTestModel = test }

    companion object {
        @JvmStatic
        fun instance(): OptionConfig = OptionConfig()
    }
}
