package giftproto

// The gift pushes under the names the callers import (generated in GiftProto).
typealias GiftBroadcastMsg = GiftProto.GiftBroadcastMsg
typealias MultiGiftMsg = GiftProto.MultiGiftMsg
typealias ComboFinishEvent = GiftProto.ComboFinishEvent
