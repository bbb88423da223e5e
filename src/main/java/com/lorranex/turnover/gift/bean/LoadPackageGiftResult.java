package com.lorranex.turnover.gift.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The gifts in the user's bag ({@link #packageGiftList}, each with its {@link GiftInfo#count}) for
 * {@link #usedChannel}; the list may be null when the server sent none. {@link #forceRequest} tells
 * whether the list was asked for fresh from the server.
 */
public class LoadPackageGiftResult {
    public List<GiftInfo> packageGiftList;
    public int usedChannel;
    public boolean forceRequest;

    public LoadPackageGiftResult() {
    }

    public LoadPackageGiftResult(List<GiftInfo> packageGiftList, boolean forceRequest) {
        this.packageGiftList = packageGiftList;
        this.forceRequest = forceRequest;
    }

    @NonNull
    @Override
    public String toString() {
        return "LoadPackageGiftResult{channel=" + usedChannel + ", gifts="
                + (packageGiftList == null ? null : packageGiftList.size()) + ", forceRequest=" + forceRequest + "}";
    }
}
