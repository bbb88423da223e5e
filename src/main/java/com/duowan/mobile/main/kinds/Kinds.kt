package com.duowan.mobile.main.kinds

/** The variant in force of a Kind (its layer's chosen test, else the layer's default test). */
object Kinds {
    @JvmStatic
    fun <T : Kind> get(clz: Class<T>): T = KindModuleInstaller.registry()!!.getKind(clz)
}
