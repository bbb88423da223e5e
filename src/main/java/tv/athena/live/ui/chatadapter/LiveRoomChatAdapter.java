/*
 * Creates and fills the rows of the live-room public chat list, choosing a view holder from the
 * item's type code. Codes at or below -8704 are internal: footer, plain text, translation and game
 * rows use fixed holder classes. System notices (-8706) and entrance/channel drops (-8707) first
 * try an optional injected binder and otherwise fall back to TextViewHolder. Codes of 0 or above
 * are handed to the external binder, and any other code, or an external binder that yields
 * nothing, gets a DefaultViewHolder. Binders come in through the constructor and can be replaced
 * later by the setters, and binding reads the binders again rather than the holder class.
 */
package tv.athena.live.ui.chatadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.live.publicscreen.IEntranceWaterViewHolderBinder;
import com.selnovel.live.publicscreen.IExternalViewHolderBinder;
import com.selnovel.live.publicscreen.ISystemNoticeViewHolderBinder;

import tv.athena.live.api.chatroom.BaseChatInfo;
import tv.athena.live.api.chatroom.IChatInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatEntranceWaterInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatGameInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatMessageInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatSystemCommonInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatTranslateInfo;
import tv.athena.live.ui.chatviewholder.ChatFooterViewHolder;
import tv.athena.live.ui.chatviewholder.TextGameMsgViewHolder;
import tv.athena.live.ui.chatviewholder.TextTranslateMsgViewHolder;
import tv.athena.live.ui.chatviewholder.TextViewHolder;

import app.log2.Log2;

/**
 * 公屏聊天的Adapter
 * 内置类型(值不大于-8704)由自带的ViewHolder处理,外部类型(值不小于0)交给外部Binder处理
 */
public class LiveRoomChatAdapter extends BaseChatAdapter {
    private static String TAG = "LiveRoomChatAdapter";
    /**
     * When null, rows with type 0 or above are created as DefaultViewHolder and are never bound.
     */
    private IExternalViewHolderBinder mBinder = null;//外部ViewHolder绑定的具体实现
    /**
     * When null, system notices are created as TextViewHolder and filled by its own system-notice
     * bind.
     */
    private ISystemNoticeViewHolderBinder mSystemNoticeBinder = null;//通知ViewHolder绑定的具体实现
    private IEntranceWaterViewHolderBinder mWaterBinder = null;//进场或者渠道水滴ViewHolder绑定的具体实现

    /**
     * 构造方法,传入各类ViewHolder绑定的具体实现
     *
     * @param binder             外部ViewHolder绑定的具体实现
     * @param systemNoticeBinder 通知ViewHolder绑定的具体实现
     * @param waterBinder        进场或者渠道水滴ViewHolder绑定的具体实现
     */
    public LiveRoomChatAdapter(IExternalViewHolderBinder binder, ISystemNoticeViewHolderBinder systemNoticeBinder,
            IEntranceWaterViewHolderBinder waterBinder) {
        Log2.info(TAG, "set LiveRoomChatAdapter Binder  = " + binder);
        mBinder = binder;
        mSystemNoticeBinder = systemNoticeBinder;
        mWaterBinder = waterBinder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // 内置类型
        if (viewType <= -8704) {
            // The cases are -8704 to -8707, -8714 and -8715; any other code at or below -8704,
            // such as -8710, reaches default and gets a DefaultViewHolder.
            switch (viewType) {
                case -8704: // 底部
                    return new ChatFooterViewHolder(parent);
                case -8705: // 普通文本
                    return TextViewHolder.getInstance(parent.getContext(), this);
                case -8714: // 翻译消息
                    return TextTranslateMsgViewHolder.newInstance(parent.getContext(), this);
                case -8715: // 游戏消息
                    return TextGameMsgViewHolder.newInstance(parent.getContext(), this);
                case -8706: // 系统通知
                    // A null binder, or a null holder from the binder, falls back to a plain
                    // TextViewHolder.
                    if (mSystemNoticeBinder != null) {
                        RecyclerView.ViewHolder holder = mSystemNoticeBinder.onCreateSystemNoticeViewHolder(parent);
                        if (holder != null) {
                            return holder;
                        }
                    }
                    return TextViewHolder.getInstance(parent.getContext(), this);
                case -8707: // 进场/渠道水滴
                    // The binder's holder is used only if it is non-null; otherwise the row falls
                    // back to a TextViewHolder.
                    if (mWaterBinder != null) {
                        if (mWaterBinder.onCreateEntranceWaterViewHolder(parent) != null) {
                            return mWaterBinder.onCreateEntranceWaterViewHolder(parent);
                        }
                    }
                    return TextViewHolder.getInstance(parent.getContext(), this);
                default:
                    Log2.info(TAG, "current type is default viewType = " + viewType);
                    return DefaultViewHolder.getInstance(parent.getContext());
            }

        }


        // 外部类型
        if (viewType >= 0) {

            // External type codes are passed unchanged to the binder, which picks the holder; a
            // null result and a null binder both end in DefaultViewHolder.
            if (mBinder != null) {
                RecyclerView.ViewHolder holder = mBinder.onCreateViewHolder(parent, viewType);
                if (holder != null) return holder;
            }

            Log2.info(TAG, "mBinder is null");
            return DefaultViewHolder.getInstance(parent.getContext());
        }

        // Codes from -8703 to -1 are in neither range and get a DefaultViewHolder.
        Log2.info(TAG, "no Item");
        return DefaultViewHolder.getInstance(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IChatInfo item = getItem(position);
        // A null item returns before binding, so the recycled holder keeps whatever it showed
        // before.
        if (item == null) {
            return;
        }

        // Binding dispatches on the item type again, so each cast below relies on
        // onCreateViewHolder having built the matching class for that same type; the footer
        // (-8704) and unknown internal codes need no binding.
        if (item.getType() <= -8704) {
            switch (item.getType()) {
                case -8705: // 普通文本
                    TextViewHolder txtHolder = (TextViewHolder) holder;
                    txtHolder.onBindTextViewHolder((ChatMessageInfo) item);
                    // Only plain text rows and external rows get the base adapter's click and
                    // long-click handling.
                    setHolderItemOnClick(holder);
                    setHolderItemOnLongClick(holder);
                    break;
                case -8714: // 翻译消息
                    TextTranslateMsgViewHolder translationMsgViewHolder = (TextTranslateMsgViewHolder) holder;
                    translationMsgViewHolder.onBindTextViewHolder((ChatTranslateInfo) item);
                    break;
                case -8715: // 游戏消息
                    TextGameMsgViewHolder textGameMsgViewHolder = (TextGameMsgViewHolder) holder;
                    textGameMsgViewHolder.onBindTextViewHolder((ChatGameInfo) item);
                    break;
                case -8706: // 系统通知
                    // With a binder set, the binder binds whatever holder was created; without
                    // one, only a TextViewHolder is filled and any other holder class is skipped.
                    if (mSystemNoticeBinder != null) {
                        mSystemNoticeBinder.onBindSystemNoticeViewHolder(holder, (ChatSystemCommonInfo) item);
                    } else if (holder instanceof TextViewHolder) {
                        TextViewHolder sysNoHolder = (TextViewHolder) holder;
                        ChatSystemCommonInfo sysNotice = (ChatSystemCommonInfo) item;
                        sysNoHolder.onBindSystemNoticeViewHolder(sysNotice);
                    }
                    break;
                case -8707: // 进场/渠道水滴
                    if (mWaterBinder != null) {
                        mWaterBinder.onBindEntranceWaterViewHolder(holder, (ChatEntranceWaterInfo) item);
                    } else {
                        if (holder instanceof TextViewHolder) {
                            TextViewHolder textViewHolder = (TextViewHolder) holder;
                            textViewHolder.onBindEntranceChannelWaterHolder((ChatEntranceWaterInfo) item);
                        }
                    }
                    break;
                default:
                    break;

            }
        }

        // External rows are bound by the binder with the item cast to BaseChatInfo; without a
        // binder the row stays unbound and only a log line is written.
        if (item.getType() >= 0) {

            if (mBinder != null) {
                mBinder.onBindViewHolder(holder, (BaseChatInfo) item);

                setHolderItemOnClick(holder);
                setHolderItemOnLongClick(holder);
            } else {
                Log2.info(TAG, "mBinder is null");
            }

        }
    }

    /**
     * 设置进场和渠道水滴的Binder
     *
     * @param binder
     */
    public void setEntranceWaterBinder(IEntranceWaterViewHolderBinder binder) {
        Log2.info(TAG, "set Binder mWaterBinder = " + binder);
        // Holders that already exist keep the class they were created with; the new binder is used
        // for creation and binding from this call onward.
        this.mWaterBinder = binder;
    }

    /**
     * 设置外部消息类型的Binder
     *
     * @param binder
     */
    public void setExternalMessageBinder(IExternalViewHolderBinder binder) {
        Log2.info(TAG, "set Binder mBinder = " + binder);
        this.mBinder = binder;
    }

    /**
     * 设置系统通知类的Binder
     *
     * @param binder
     */
    public void setSystemNoticeBinder(ISystemNoticeViewHolderBinder binder) {
        Log2.info(TAG, "set Binder mSystemNoticeBinder = " + binder);
        this.mSystemNoticeBinder = binder;
    }
}
