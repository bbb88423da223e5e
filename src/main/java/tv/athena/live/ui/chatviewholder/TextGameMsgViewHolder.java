package tv.athena.live.ui.chatviewholder;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import tv.athena.live.component.business.chatroom.core.bean.ChatGameInfo;
import tv.athena.live.ui.publicscreen.R;

/** A game's result (type -8715): the player's avatar, the result's image and when it was played. */
public class TextGameMsgViewHolder extends BaseChatViewHolder {
    private final ImageView ivAvatar;
    private final ImageView ivResult;
    private final TextView tvTime;

    public TextGameMsgViewHolder(View itemView, RecyclerView.Adapter adapter, Context context) {
        super(itemView, adapter, context);
        ivAvatar = itemView.findViewById(R.id.game_record_avatar);
        ivResult = itemView.findViewById(R.id.game_record_result);
        tvTime = itemView.findViewById(R.id.game_start_time);
    }

    public static TextGameMsgViewHolder newInstance(Context context, RecyclerView.Adapter adapter) {
        View view = View.inflate(context, R.layout.chatroom_item_chat_game_text, null);
        return new TextGameMsgViewHolder(view, adapter, context);
    }

    public void onBindTextViewHolder(ChatGameInfo item) {
        itemView.setTag(item);
        Glide.with(mContext).load(item.getAvatarUrl()).into(ivAvatar);
        ivResult.setImageResource(item.getGameResult());
        tvTime.setText(DateFormat.format("HH:mm", item.getTime()));
    }
}
