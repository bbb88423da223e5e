/*
 * Holds the arguments for a gift-sending request addressed to a list of recipients, plus a builder
 * that copies its values into a new instance. Each recipient is a TargetUser carrying a uid and an
 * optional yyNum, nickname and extra string. build() refuses to produce an object unless at least
 * one target user is set. The builder has no setters for appId, recveruid, recvernickname,
 * currencyType or the pay fields, so those are assigned through its public fields.
 */
package com.yy.mobile.framework.revenuesdk.gift.requestparam;

import com.dorvarex.velsanor.framework.util.DontProguardClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * gift 发送参数
 */
@DontProguardClass
public class SendGiftParamV2 {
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
     * The builder has no ticket field, so this keeps its initializer unless it is assigned on the
     * built object itself.
     */
    public String ticket = "";

    /**
     * 接受礼物的用户列表.
     */
    public List<TargetUser> targetUsers = Collections.emptyList();

    /**
     * 要执行重试策略的arraylist
     */
    public ArrayList<Integer> retry = null; //是否使用重试功能, 使用哪些重试功能

    /**
     * Fields start at Java defaults (0, false, null). Each setter stores its argument and returns
     * this for chaining.
     */
    public static final class SendGiftParamV2Builder {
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
         * Must be non-null and non-empty when build() runs, otherwise build() throws.
         */
        public List<TargetUser> targetUsers;
        public ArrayList<Integer> retry = null;

        public SendGiftParamV2Builder() {
        }

        public static SendGiftParamV2Builder create() {
            return new SendGiftParamV2Builder();
        }

        public SendGiftParamV2Builder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public SendGiftParamV2Builder setPropsId(int propsId) {
            this.propsId = propsId;
            return this;
        }

        public SendGiftParamV2Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public SendGiftParamV2Builder setSenderuid(long senderuid) {
            this.senderuid = senderuid;
            return this;
        }

        public SendGiftParamV2Builder setSendernickname(String sendernickname) {
            this.sendernickname = sendernickname;
            return this;
        }

        public SendGiftParamV2Builder setSid(long sid) {
            this.sid = sid;
            return this;
        }

        public SendGiftParamV2Builder setSsid(long ssid) {
            this.ssid = ssid;
            return this;
        }

        public SendGiftParamV2Builder setExpand(String expand) {
            this.expand = expand;
            return this;
        }

        public SendGiftParamV2Builder setAutoBuy(boolean autoBuy) {
            isAutoBuy = autoBuy;
            return this;
        }

        /**
         * Stores the list reference without copying it. The built object shares the list, so later
         * edits to it change the request's recipients.
         */
        public SendGiftParamV2Builder setTargetUsers(List<TargetUser> targetUsers) {
            this.targetUsers = targetUsers;
            return this;
        }

        public SendGiftParamV2Builder setRetry(ArrayList<Integer> retry) {
            this.retry = retry;
            return this;
        }

        /**
         * Validates before copying: a null or empty targetUsers makes it throw
         * IllegalArgumentException and return nothing. Example:
         * setTargetUsers(Collections.emptyList()) throws. A list holding new TargetUser(42)
         * passes, and the result has that one target with count 0 and null nicknames unless they
         * were set.
         */
        public SendGiftParamV2 build() {
            SendGiftParamV2 sendGiftParamV2 = new SendGiftParamV2();
            if (this.targetUsers != null && !this.targetUsers.isEmpty()) {
                sendGiftParamV2.targetUsers = this.targetUsers;
                sendGiftParamV2.appId = this.appId;
                sendGiftParamV2.senderuid = this.senderuid;
                sendGiftParamV2.recveruid = this.recveruid;
                sendGiftParamV2.count = this.count;
                sendGiftParamV2.ssid = this.ssid;
                sendGiftParamV2.propsId = this.propsId;
                sendGiftParamV2.expand = this.expand;
                sendGiftParamV2.sendernickname = this.sendernickname;
                sendGiftParamV2.isAutoBuy = this.isAutoBuy;
                sendGiftParamV2.recvernickname = this.recvernickname;
                sendGiftParamV2.sid = this.sid;
                sendGiftParamV2.channelId = this.channelId;
                sendGiftParamV2.currencyType = this.currencyType;
                sendGiftParamV2.payGateOrderId = this.payGateOrderId;
                sendGiftParamV2.payWay = this.payWay;
                sendGiftParamV2.payAdditionInfo = this.payAdditionInfo;
                sendGiftParamV2.retry = this.retry;
                return sendGiftParamV2;
            } else {
                // Thrown before any field is copied, and the builder itself is left unchanged.
                throw new IllegalArgumentException("target user must be set!!");
            }
        }
    }

    /**
     * 接受礼物人的信息.
     */
    @DontProguardClass
    public static final class TargetUser {
        public long uid;
        public String yyNum;
        public String nickName;
        public String expand;

        /**
         * Uid-only form, which leaves yyNum, nickName and expand null.
         */
        public TargetUser(long uid) {
            this.uid = uid;
        }

        /**
         * Full form that assigns all four fields exactly as given, nulls included.
         */
        public TargetUser(long uid, String yyNum, String nickName, String expand) {
            this.uid = uid;
            this.yyNum = yyNum;
            this.nickName = nickName;
            this.expand = expand;
        }
    }

}
