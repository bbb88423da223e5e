package com.dorvarex.velsanor.im.ui.session.config;

import androidx.annotation.NonNull;

/**
 * Server config TIMEOUT_SESSION_CONFIG (read with AppConfigV2.getObject): which old or cold
 * sessions the session list deletes, how many at once, and the tips it shows about it.
 * Minutes count back from now; intimacy values are the session's intimate value.
 */
public class TimeoutSessionConfig {
    private boolean deleteLongTimeSessionEnable;
    private int deleteLongTimeMinute;
    private int deleteLongTimeIntimacy;
    private int deleteLongTimeTipsMinute;
    private boolean deleteBelowIntimacyEnable;
    private int deleteBelowIntimacy;
    private int timeoutMinute;
    private boolean deleteNotReceiveReplyEnable;
    private int deleteNotReceiveReplyMinute;
    private Integer deleteTaskSessionLimit;
    private Integer deleteNotReceiveReplyIntimacy;
    private String deleteNotReceiveReplyTips;
    private boolean deleteMeNotReplyMatchEnable;
    private int deleteMeNotReplyMatchMinute;
    private String deleteMeNotReplyMatchTips;
    private int deleteSessionLimit;
    private int showLoadingCount;
    private int notReplyMatchListTimeout = 24 * 60;
    private String tipsTitle;
    private String tipsContent;

    public boolean getDeleteLongTimeSessionEnable() { return deleteLongTimeSessionEnable; }
    public int getDeleteLongTimeMinute() { return deleteLongTimeMinute; }
    public int getDeleteLongTimeIntimacy() { return deleteLongTimeIntimacy; }
    public int getDeleteLongTimeTipsMinute() { return deleteLongTimeTipsMinute; }
    public boolean getDeleteBelowIntimacyEnable() { return deleteBelowIntimacyEnable; }
    public int getDeleteBelowIntimacy() { return deleteBelowIntimacy; }
    public int getTimeoutMinute() { return timeoutMinute; }
    public boolean getDeleteNotReceiveReplyEnable() { return deleteNotReceiveReplyEnable; }
    public int getDeleteNotReceiveReplyMinute() { return deleteNotReceiveReplyMinute; }
    public String getDeleteNotReceiveReplyTips() { return deleteNotReceiveReplyTips; }
    public boolean getDeleteMeNotReplyMatchEnable() { return deleteMeNotReplyMatchEnable; }
    public int getDeleteMeNotReplyMatchMinute() { return deleteMeNotReplyMatchMinute; }
    public String getDeleteMeNotReplyMatchTips() { return deleteMeNotReplyMatchTips; }
    public int getDeleteSessionLimit() { return deleteSessionLimit; }
    /** Sessions in one delete task (IMDataRepository.deleteSessions); null when the config leaves it out. */
    public Integer getDeleteTaskSessionLimit() { return deleteTaskSessionLimit; }
    /** Below this intimacy a session that got no reply counts as not received-reply; null when left out. */
    public Integer getDeleteNotReceiveReplyIntimacy() { return deleteNotReceiveReplyIntimacy; }
    public int getShowLoadingCount() { return showLoadingCount; }
    /** Minutes after which a match nobody answered leaves the list (default one day). */
    public int getNotReplyMatchListTimeout() { return notReplyMatchListTimeout; }
    public String getTipsTitle() { return tipsTitle; }
    public String getTipsContent() { return tipsContent; }

    @NonNull
    @Override
    public String toString() {
        return "TimeoutSessionConfig(deleteLongTime=" + deleteLongTimeSessionEnable + "/" + deleteLongTimeMinute
                + "/" + deleteLongTimeIntimacy + ", deleteBelowIntimacy=" + deleteBelowIntimacyEnable + "/"
                + deleteBelowIntimacy + ", notReceiveReply=" + deleteNotReceiveReplyEnable + "/"
                + deleteNotReceiveReplyMinute + ", meNotReplyMatch=" + deleteMeNotReplyMatchEnable + "/"
                + deleteMeNotReplyMatchMinute + ", limit=" + deleteSessionLimit + ")";
    }
}
