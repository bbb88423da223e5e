package com.duowan.mobile.main.kinds

/** Fills the Kind fields of an object (the generated "<class>KINDSInject" classes implement it). */
interface IKindInject {
    fun inject(o: Any)
}
