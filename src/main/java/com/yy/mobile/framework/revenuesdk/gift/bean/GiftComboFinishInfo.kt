package com.yy.mobile.framework.revenuesdk.gift.bean

/** The end of a gift combo: the same fields as a gift broadcast, without the real receiver. */
class GiftComboFinishInfo : GiftBroInfo()
