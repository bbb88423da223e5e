package tv.athena.live.ui.chatviewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tv.athena.live.ui.publicscreen.R;

/** The blank row at the end of the public screen (type -8704). */
public class ChatFooterViewHolder extends RecyclerView.ViewHolder {

    public ChatFooterViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.chatroom_item_chat_footer, parent, false));
    }
}
