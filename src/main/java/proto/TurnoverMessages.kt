package proto

// The turnover messages under the names the callers import (generated in TurnoverProto).
typealias PurchaseReportReq = TurnoverProto.PurchaseReportReq
typealias PurchaseReportResp = TurnoverProto.PurchaseReportResp
typealias CurrencyOrPropsUpdateMsg = TurnoverProto.CurrencyOrPropsUpdateMsg
typealias GiftBagAddMsg = TurnoverProto.GiftBagAddMsg
typealias ConsumeConfirmMsg = TurnoverProto.ConsumeConfirmMsg
typealias UserInteractionEffect = TurnoverProto.UserInteractionEffect
