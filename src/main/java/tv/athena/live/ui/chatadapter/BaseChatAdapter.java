package tv.athena.live.ui.chatadapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.api.chatroom.IChatInfo;

/**
 * The public screen's rows: each row's view type is its item's type. A tap or long tap on a row
 * whose holder was given click handlers goes to the listener set here with the row's item.
 */
public abstract class BaseChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, IChatInfo item);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView.ViewHolder holder, IChatInfo item);
    }

    private final List<IChatInfo> mItems = new ArrayList<>();
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;

    public void setData(List<? extends IChatInfo> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public IChatInfo getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    protected void setHolderItemOnClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            IChatInfo item = getItem(holder.getBindingAdapterPosition());
            if (mClickListener != null && item != null) {
                mClickListener.onItemClick(holder, item);
            }
        });
    }

    protected void setHolderItemOnLongClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnLongClickListener(v -> {
            IChatInfo item = getItem(holder.getBindingAdapterPosition());
            return mLongClickListener != null && item != null && mLongClickListener.onItemLongClick(holder, item);
        });
    }
}
