package tv.athena.live.ui.chatviewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A public-screen row that keeps its adapter and the context it was made in. */
public class BaseChatViewHolder extends RecyclerView.ViewHolder {
    protected final RecyclerView.Adapter mAdapter;
    protected final Context mContext;

    public BaseChatViewHolder(View itemView, RecyclerView.Adapter adapter, Context context) {
        super(itemView);
        mAdapter = adapter;
        mContext = context;
    }
}
