/*
 * Holds the arguments for one gift-sending request as public fields, with a nested builder that
 * collects values and copies them into a new instance. Callers either fill the fields directly or
 * chain the builder's setters and finish with build(). Each setter returns the same builder, so
 * the calls can be chained in any order. The builder has no setters for appId, currencyType,
 * payGateOrderId, payWay or payAdditionInfo, so those are assigned through its public fields
 * before build().
 */
package com.yy.mobile.framework.revenuesdk.gift.requestparam;

import com.dorvarex.velsanor.framework.util.DontProguardClass;

import java.util.ArrayList;

@DontProguardClass
public class SendGiftParam {
    public int appId = 0;
    public int channelId = 0;
    public int propsId = 0; //礼物id
    public int count = 0; //赠送次数
    public long senderuid = 0; //赠送人id
    public String sendernickname = ""; //赠送人昵称
    public long recveruid = 0; //收礼人id
    public String recvernickname = ""; //收礼人昵称
    public long sid = 0;//sid主播id
    public long ssid = 0;//ssid房间id
    public String expand = "";
    public boolean isAutoBuy = false; //余额不足自动购买,是否充值完成后，直接发送该礼物
    public int currencyType = 0; //充值时用的币种
    public String payGateOrderId = ""; //第三方支付生成的订单
    public String payWay = ""; //支付方式
    public String payAdditionInfo = ""; //点卡支付需要的附加信息.

    /**
     * 要执行重试策略的arraylist
     */
    public ArrayList<Integer> retry = new ArrayList<>(); //是否使用重试功能, 使用哪些重试功能
    /**
     * Kept apart from recveruid. build() copies both, so setting one never changes the other.
     */
    public long realRecveruid;//真实的receiveID uid

    public String realRecvernickname; //真实的收礼人昵称

    /**
     * Mutable collector that keeps no link to the objects it builds, so one builder can produce
     * several instances. Its fields start at Java defaults (0, false, null), not at the outer
     * class's initializers.
     */
    public static final class SendGiftParamBuilder {
        public int appId;
        public int channelId;
        public int propsId;
        public int count;
        public long senderuid;
        public String sendernickname;
        public long recveruid;
        public String recvernickname;
        public long sid;
        public long ssid;
        public String expand;
        public boolean isAutoBuy;
        public int currencyType;
        public String payGateOrderId;
        public String payWay;
        public String payAdditionInfo;
        /**
         * Stays null until setRetry is called. build() passes it on as is, so in that case the
         * built object's retry is null rather than an empty list.
         */
        public ArrayList<Integer> retry = null;
        public long realRecveruid;
        public String realRecvernickname;

        public SendGiftParamBuilder() {
        }

        /**
         * Static factory equivalent to the constructor, so a chain can start with create().
         */
        public static SendGiftParamBuilder create() {
            return new SendGiftParamBuilder();
        }

        public SendGiftParamBuilder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public SendGiftParamBuilder setPropsId(int propsId) {
            this.propsId = propsId;
            return this;
        }

        public SendGiftParamBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public SendGiftParamBuilder setSenderuid(long senderuid) {
            this.senderuid = senderuid;
            return this;
        }

        public SendGiftParamBuilder setSendernickname(String sendernickname) {
            this.sendernickname = sendernickname;
            return this;
        }

        public SendGiftParamBuilder setRecveruid(long recveruid) {
            this.recveruid = recveruid;
            return this;
        }

        public SendGiftParamBuilder setRecvernickname(String recvernickname) {
            this.recvernickname = recvernickname;
            return this;
        }

        public SendGiftParamBuilder setSid(long sid) {
            this.sid = sid;
            return this;
        }

        public SendGiftParamBuilder setSsid(long ssid) {
            this.ssid = ssid;
            return this;
        }

        public SendGiftParamBuilder setExpand(String expand) {
            this.expand = expand;
            return this;
        }

        public SendGiftParamBuilder setAutoBuy(boolean isAutoBuy) {
            this.isAutoBuy = isAutoBuy;
            return this;
        }

        /**
         * Stores the caller's list reference, and that same list ends up in every object built
         * afterwards.
         */
        public SendGiftParamBuilder setRetry(ArrayList<Integer> retry) {
            this.retry = retry;
            return this;
        }

        public SendGiftParamBuilder setRealRecveruid(long realRecveruid) {
            this.realRecveruid = realRecveruid;
            return this;
        }

        public SendGiftParamBuilder setRealRecvernickname(String realRecvernickname) {
            this.realRecvernickname = realRecvernickname;
            return this;
        }

        /**
         * Copies every builder field into a fresh SendGiftParam without validation, so zero ids, a
         * zero count and null strings pass straight through. Lists and strings are shared by
         * reference. Example: create().setPropsId(5).setCount(2).build() yields propsId 5, count
         * 2, appId 0 and a null sendernickname.
         */
        public SendGiftParam build() {
            SendGiftParam sendGiftParam = new SendGiftParam();
            sendGiftParam.appId = this.appId;
            sendGiftParam.senderuid = this.senderuid;
            sendGiftParam.recveruid = this.recveruid;
            sendGiftParam.count = this.count;
            sendGiftParam.ssid = this.ssid;
            sendGiftParam.realRecveruid = this.realRecveruid;
            sendGiftParam.propsId = this.propsId;
            sendGiftParam.expand = this.expand;
            sendGiftParam.sendernickname = this.sendernickname;
            sendGiftParam.realRecvernickname = this.realRecvernickname;
            sendGiftParam.isAutoBuy = this.isAutoBuy;
            sendGiftParam.recvernickname = this.recvernickname;
            sendGiftParam.sid = this.sid;
            sendGiftParam.channelId = this.channelId;
            sendGiftParam.currencyType = this.currencyType;
            sendGiftParam.payGateOrderId = this.payGateOrderId;
            sendGiftParam.payWay = this.payWay;
            sendGiftParam.payAdditionInfo = this.payAdditionInfo;
            sendGiftParam.retry = this.retry;
            return sendGiftParam;
        }
    }
}
