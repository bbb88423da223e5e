package abtest

import com.duowan.mobile.kinds.KindMapSyringeKINDSgirgirandroidKINDSabtest

/**
 * The kinds modules this app installs. A module's name is the part of its syringe class name
 * after KindMapSyringeKINDS (KindModuleLoader maps the name back to that class).
 */
val ModuleNames: Array<String> = arrayOf(
    KindMapSyringeKINDSgirgirandroidKINDSabtest::class.java.simpleName.removePrefix("KindMapSyringeKINDS")
)
