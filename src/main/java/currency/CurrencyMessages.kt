package currency

// The currency messages under the names the callers import (generated in CurrencyProto).
typealias ProductConf = CurrencyProto.ProductConf
typealias ProductListReq = CurrencyProto.ProductListReq
typealias ProductListResp = CurrencyProto.ProductListResp
typealias ChargeCurrencyReq = CurrencyProto.ChargeCurrencyReq
typealias ChargeCurrencyResp = CurrencyProto.ChargeCurrencyResp
typealias AccountItem = CurrencyProto.AccountItem
typealias UserAccountReq = CurrencyProto.UserAccountReq
typealias UserAccountResp = CurrencyProto.UserAccountResp
typealias CurrencyChargeMessage = CurrencyProto.CurrencyChargeMessage
