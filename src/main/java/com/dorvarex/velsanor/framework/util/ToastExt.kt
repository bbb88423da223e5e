package com.dorvarex.velsanor.framework.util

/*
 * Toast call forms on values; all show a short toast through [ToastUtil].
 */

/** Shows the string resource this id names. */
fun Int.toast() = ToastUtil.showToastRes(this)

fun String?.showShortToast() = ToastUtil.showShortToast(this)

fun showToastRes(resId: Int) = ToastUtil.showToastRes(resId)
