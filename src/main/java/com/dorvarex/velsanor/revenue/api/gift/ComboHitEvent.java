/*
 * Plain message object for one gift combo hit, sent as a SlyMessage. Every field is public and
 * mutable, and nothing here checks its values. toString joins all fields except startSendGift into
 * one line. targetUsers starts as an empty ArrayList, so callers can add users without a null
 * check.
 */
package com.dorvarex.velsanor.revenue.api.gift;

import com.dorvarex.velsanor.framework.util.DontProguardClass;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParamV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tv.athena.core.sly.SlyMessage;

@DontProguardClass
public class ComboHitEvent implements SlyMessage {
    /**
     * Printed in toString without quotes, like leftCornerMark; the other string fields are wrapped
     * in single quotes.
     */
    public String description;
    //扩展字段
    public JSONObject desc;
    public int count;
    public long coin;
    public String expend;
    public String propsUrl;

    /**
     * 礼物ID
     */
    public int propsId;
    public long price;
    /**
     * 礼物名称
     */
    public String propsName;

    public long senderuid;
    public String sendernickname;
    /**
     * 收礼人uid
     */
    public long recveruid;
    /**
     * 收礼人昵称
     */
    public String recvernickname;

    //多人礼物
    public List<SendGiftParamV2.TargetUser> targetUsers = new ArrayList<>();

    /**
     * 使用的渠道
     */
    public int usedChannel;

    /**
     * 是否是开始送礼
     */
    public boolean startSendGift;
    public String leftCornerMark;

    /**
     * Held apart from recveruid and recvernickname, and toString prints both pairs. Nothing in
     * this class keeps the two pairs equal.
     */
    public long realRecveruid;
    public String realRecvernickname;
    public long comboHits;
    public boolean isFinish;
    public int type;

    /**
     * Null fields print as the word null, and desc and targetUsers print through their own
     * toString. For propsId 5 and count 1 the result begins ComboHitEvent{propsId=5, count=1, and
     * then the remaining fields.
     */
    @Override
    public String toString() {
        return "ComboHitEvent{" +
                "propsId=" + propsId +
                ", count=" + count +
                ", usedChannel=" + usedChannel +
                ", senderuid=" + senderuid +
                ", sendernickname='" + sendernickname + '\'' +
                ", recveruid=" + recveruid +
                ", recvernickname='" + recvernickname + '\'' +
                ", realRecveruid=" + realRecveruid +
                ", realRecvernickname='" + realRecvernickname + '\'' +
                ", comboHits=" + comboHits +
                ", isFinish=" + isFinish +
                ", type=" + type +
                ", price=" + price +
                ", coin=" + coin +
                ", targetUsers=" + targetUsers +
                ", propsUrl='" + propsUrl + '\'' +
                ", propsName='" + propsName + '\'' +
                ", expend='" + expend + '\'' +
                ", desc=" + desc +
                ", description=" + description +
                ", leftCornerMark=" + leftCornerMark +
                '}';
    }
}
