/*
 * Chat row with a single TextView, inflated from chatroom_item_chat_text, that the chat adapter
 * fills in one of three ways: as a plain message, as an entrance/channel drop, or as a system
 * notice. Each bind stores the item as the itemView tag first, then sets text, colour and,
 * depending on the kind, padding, margin or background.
 */
package tv.athena.live.ui.chatviewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import tv.athena.live.component.business.chatroom.core.bean.ChatEntranceWaterInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatMessageInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatSystemCommonInfo;
import tv.athena.live.ui.publicscreen.R;

import app.log2.Log2;

public class TextViewHolder extends BaseChatViewHolder {
    private static String TAG = "TextViewHolder";
    public TextView tvMessage;

    public TextViewHolder(View itemView, RecyclerView.Adapter adapter, Context context) {
        super(itemView, adapter, context);
        tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
    }

    public static TextViewHolder getInstance(Context context, RecyclerView.Adapter adapter) {
        // No parent is passed to the inflater, so the view is not attached here and the
        // RecyclerView attaches it later.
        View view = View.inflate(context, R.layout.chatroom_item_chat_text, null);
        return new TextViewHolder(view, adapter, context);
    }

    /**
     * 绑定普通TXTViewHolder
     */
    public void onBindTextViewHolder(ChatMessageInfo item) {
        // The tag is set before the null check, so a null item still replaces the tag of a
        // recycled view.
        itemView.setTag(item);
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getNickName())) {
            // For nickname "Ann" and message "hi" the text is "Ann: hi"; the span runs from 0 to 4
            // (length 3 + 1), tinting "Ann:" with color_white60 and leaving the space and message
            // in the white set below.
            SpannableString txt = new SpannableString(item.getNickName() + ": " + item.getMessage());
            txt.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_white60)),
                    0, item.getNickName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage.setText(txt);
            tvMessage.setBackgroundResource(R.drawable.bg_liveroom_chat_text);
        } else {
            // Without a nickname the message is shown as is and the background is left unchanged.
            tvMessage.setText(item.getMessage());
        }
        tvMessage.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        // This cast requires the TextView's parent to be a FrameLayout; the start margin is set
        // equal to the start padding.
        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) tvMessage.getLayoutParams();
        marginLayoutParams.setMarginStart(tvMessage.getPaddingStart());
        tvMessage.setLayoutParams(marginLayoutParams);
    }


    /**
     * 绑定渠道/进场水滴ViewHolder
     *
     * @param item 数据项
     */
    public void onBindEntranceChannelWaterHolder(ChatEntranceWaterInfo item) {
        itemView.setTag(item);
        // When getMessage returns null, nothing on the view changes except the tag.
        String content = getMessage(mContext, item);
        if (item != null && !TextUtils.isEmpty(content)) {
            tvMessage.setTextColor(Color.parseColor("#FFD57E"));
            tvMessage.setText(content);
            // Vertical padding is cleared while the horizontal padding is kept.
            tvMessage.setPadding(tvMessage.getPaddingLeft(), 0, tvMessage.getPaddingRight(), 0);
        }
    }

    /**
     * 昵称不为空、次数大于0且类型为1时,返回进场提示文案,否则返回null
     */
    public String getMessage(Context context, ChatEntranceWaterInfo item) {
        // A text is produced only for type 1 with a nickname and a count of at least 1; otherwise
        // the result is null.
        if (context == null
                || TextUtils.isEmpty(item.getNikeName())
                || item.getCount() <= 0
                || item.getType() != 1) {
            return null;
        }
        // The nickname is the format argument of the room_entertheroom string.
        return context.getResources().getString(com.dorvarex.velsanor.framework.R.string.room_entertheroom,
                item.getNikeName()
        );
    }

    /**
     * 绑定系统通知栏类型展示的ViewHolder
     *
     * @param item 数据项
     */
    public void onBindSystemNoticeViewHolder(ChatSystemCommonInfo item) {
        itemView.setTag(item);
        if (item != null) {
            String mstriden = item.getMessage();
            // A null or empty message falls back to the room_roomrule string.
            if (TextUtils.isEmpty(mstriden)) {
                Log2.info(TAG, "item message is null");
                mstriden = mContext.getResources().getString(com.dorvarex.velsanor.framework.R.string.room_roomrule);
            }
            tvMessage.setTextColor(mContext.getResources().getColor((R.color.system_notice_color)));
            tvMessage.setText(mstriden);
            // Top and bottom padding both take the system_message_padding_top size.
            tvMessage.setPadding(tvMessage.getPaddingLeft(), mContext.getResources().getDimensionPixelSize(R.dimen.system_message_padding_top), tvMessage.getPaddingRight(), mContext.getResources().getDimensionPixelSize(R.dimen.system_message_padding_top));
            tvMessage.setBackgroundResource(R.drawable.bg_liveroom_chat_text);
        }
    }
}
