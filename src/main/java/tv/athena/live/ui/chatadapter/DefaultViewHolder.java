package tv.athena.live.ui.chatadapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.athena.live.ui.publicscreen.R;

/** An empty row, for the types nothing else shows. */
public class DefaultViewHolder extends RecyclerView.ViewHolder {

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

    public static DefaultViewHolder getInstance(Context context) {
        return new DefaultViewHolder(View.inflate(context, R.layout.chatroom_chat_default, null));
    }
}
