package com.lorranex.turnover.pay.base.bean

/**
 * A purchase as the store delivered it: [data] is the store's purchase JSON and [signature] the
 * store's signature of it; the server checks the pair before it credits the order.
 */
data class PurchaseInfo(val data: String, val signature: String)
