package com.lorranex.turnover.gift.bean;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One gift (prop) of a channel's gift list, as the prop list parsers and the prop cache build it.
 * Money amounts are in the smallest unit of the currency ([currencyType]); [count] is how many of
 * the gift the user holds in the bag (0 for gifts bought with coins).
 */
public class GiftInfo {

    public int usedChannel;
    public int liveCategoryId;
    public int propsId;
    public String name = "";
    public int type;
    public boolean visible;
    public boolean usable;
    public JSONObject expand;
    public JSONObject desc;
    /** The JSON text [desc] was read from. */
    public String descStr = "";
    public String description = "";
    public String staticIcon = "";
    public String priority = "";
    public String urlPrefix = "";
    public String usetype = "0";
    public List<Pricing> pricingList = new ArrayList<>();
    /** The pricing list as the cache stores it (JSON text). */
    public String pricingListStr = "";
    public List<Number> numberList = new ArrayList<>();
    public List<Effect> effectList = new ArrayList<>();
    public long currencyAmount;
    public long revenueAmount;
    public int currencyType;
    public int userTypeLimit;
    public long createTime;
    /** Index of the gift panel tab the gift is listed under. */
    public int tabId;
    /** The bag entry as the server describes it (sent back to send the entry). */
    public String propsInfo = "";
    /** How many of this gift the user has in the bag. */
    public int count;
    /** Package items of this gift that expire: when, and how many. */
    public List<ExpireProp> expirePropList;

    public int getId() {
        return propsId;
    }

    public int getTabIdx() {
        return tabId;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    /** A gift can be shown and sent only while it is both visible and usable. */
    public boolean isValid() {
        return visible && usable;
    }

    /** Price of one gift: the first pricing entry's amount, else [currencyAmount]. */
    public long getPrice() {
        if (pricingList != null && !pricingList.isEmpty()) {
            return pricingList.get(0).currencyAmount;
        }
        return currencyAmount;
    }

    /**
     * The option groups of the gift (desc "radioGroups": [{"labels": [{"labelText", "isDefault"}]}]);
     * empty when the desc has none.
     */
    public List<RadioGroup> getRadioGroups() {
        List<RadioGroup> groups = new ArrayList<>();
        JSONArray array = desc == null ? null : desc.optJSONArray("radioGroups");
        if (array == null) return groups;
        for (int i = 0; i < array.length(); i++) {
            JSONObject g = array.optJSONObject(i);
            if (g == null) continue;
            RadioGroup group = new RadioGroup();
            JSONArray labels = g.optJSONArray("labels");
            for (int j = 0; labels != null && j < labels.length(); j++) {
                JSONObject l = labels.optJSONObject(j);
                if (l == null) continue;
                Label label = new Label();
                label.labelText = l.optString("labelText", "");
                label.isDefault = l.optInt("isDefault", 0);
                group.labels.add(label);
            }
            groups.add(group);
        }
        return groups;
    }

    @NonNull
    @Override
    public String toString() {
        return "GiftInfo{propsId=" + propsId + ", name=" + name + ", type=" + type + ", usedChannel=" + usedChannel
                + ", visible=" + visible + ", usable=" + usable + ", count=" + count + "}";
    }

    /** One price of the gift for one kind of user. */
    public static class Pricing {
        public long currencyAmount;
        public long revenueAmount;
        public int currencyType;
        public int userTypeLimit;
    }

    /** A preset sending count offered in the count picker. */
    public static class Number {
        public int number;
        public String priority = "";
        public String desc = "";
    }

    /** The effect shown from [level] gifts on; [effectUrls] is JSON text holding the effect files. */
    public static class Effect {
        public int level;
        public int value;
        public boolean large;
        public String image = "";
        public String effectUrls = "";
        public long displayTime;
    }

    /** A group of labels the sender picks one of. */
    public static class RadioGroup {
        public List<Label> labels = new ArrayList<>();
    }

    /** One label; [isDefault] 1 marks the one chosen unless the sender picks another. */
    public static class Label {
        public String labelText = "";
        public int isDefault;
    }

    public static class ExpireProp {
        public long expireTime;
        public int expireCount;
    }
}
