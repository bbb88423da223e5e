package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean;

/**
 * Server config IM_HOT_TOPIC_CONFIG: whether the chat shows hot topics and how long (ms) the input
 * waits before the hot-topic row shakes.
 */
public class HotTopicConfig {
    private Boolean im_show_hot_topic;
    private Integer im_hot_topic_shake_time;

    public Boolean getIm_show_hot_topic() {
        return im_show_hot_topic;
    }

    public Integer getIm_hot_topic_shake_time() {
        return im_hot_topic_shake_time;
    }
}
