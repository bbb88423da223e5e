package account

// The user's accounts: the same messages as currency.UserAccountResp and currency.AccountItem.
typealias AccountListResponse = currency.CurrencyProto.UserAccountResp
typealias AccountItem = currency.CurrencyProto.AccountItem
