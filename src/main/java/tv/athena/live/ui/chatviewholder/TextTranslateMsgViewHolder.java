package tv.athena.live.ui.chatviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.athena.live.component.business.chatroom.core.bean.ChatTranslateInfo;
import tv.athena.live.ui.publicscreen.R;

/** A recognized speech line and its translation (type -8714); a failed one shows its reason. */
public class TextTranslateMsgViewHolder extends BaseChatViewHolder {
    private final TextView tvMessage;
    private final TextView tvTranslated;
    private final TextView tvFail;

    public TextTranslateMsgViewHolder(View itemView, RecyclerView.Adapter adapter, Context context) {
        super(itemView, adapter, context);
        tvMessage = itemView.findViewById(R.id.tv_message);
        tvTranslated = itemView.findViewById(R.id.tv_translated);
        tvFail = itemView.findViewById(R.id.tv_fail);
    }

    public static TextTranslateMsgViewHolder newInstance(Context context, RecyclerView.Adapter adapter) {
        View view = View.inflate(context, R.layout.chatroom_item_chat_translate_text, null);
        return new TextTranslateMsgViewHolder(view, adapter, context);
    }

    public void onBindTextViewHolder(ChatTranslateInfo item) {
        itemView.setTag(item);
        String name = item.getNickName();
        tvMessage.setText(TextUtils.isEmpty(name) ? item.getRecognized() : name + ": " + item.getRecognized());
        tvTranslated.setText(item.getTranslated());
        tvTranslated.setVisibility(item.getSuccess() ? View.VISIBLE : View.GONE);
        tvFail.setText(item.getFailMsg());
        tvFail.setVisibility(item.getSuccess() ? View.GONE : View.VISIBLE);
    }
}
