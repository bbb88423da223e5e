package com.lorranex.turnover.gift.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A channel's gift list: every gift ({@link #giftList}, in tab order) and the same gifts grouped by
 * tab ({@link #tabList}). {@link #isUpdate} is true when the list changed on the server since the
 * last load. The lists may be null when the server sent none.
 */
public class LoadAllGiftResult {
    public List<GiftInfo> giftList;
    public List<GiftTabData> tabList;
    public boolean isUpdate;

    public LoadAllGiftResult() {
    }

    public LoadAllGiftResult(List<GiftInfo> giftList, List<GiftTabData> tabList, boolean isUpdate) {
        this.giftList = giftList;
        this.tabList = tabList;
        this.isUpdate = isUpdate;
    }

    @NonNull
    @Override
    public String toString() {
        return "LoadAllGiftResult{gifts=" + (giftList == null ? null : giftList.size())
                + ", tabs=" + (tabList == null ? null : tabList.size()) + ", isUpdate=" + isUpdate + "}";
    }
}
