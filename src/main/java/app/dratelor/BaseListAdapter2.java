/*
 * Backs a RecyclerView with a raw list and one row layout, inflated once per holder, while
 * subclasses fill rows in convert. When the list is empty and an empty view is set, the adapter
 * reports one item of a special view type and uses the empty view itself as that row. Row clicks
 * go to the item listener through the holder's listener set here. Child clicks are wired per view
 * by BaseViewHolder.addClickViews, which reads itemChildClickListener from this adapter.
 */
package app.dratelor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of one row layout. Subclasses bind a row in convert. While the data is
 * empty the empty view, if set, is the one row shown.
 */
public abstract class BaseListAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * A view type that no data row uses (data rows use 0), so onCreateViewHolder can tell the
     * empty row apart.
     */
    private static final int TYPE_EMPTY = -1;

    public interface OnItemClickListener {
        void onItemClick(BaseListAdapter2 adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseListAdapter2 adapter, View view, int position);
    }

    private final int layoutResId;
    private final List data;
    private View emptyView;
    private OnItemClickListener itemClickListener;
    /**
     * Package-private so that BaseViewHolder's click handlers can read it when a click happens.
     */
    OnItemChildClickListener itemChildClickListener;
    protected Context mContext;

    /** A null list starts an empty one. */
    public BaseListAdapter2(int layoutResId, List data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList() : data;
    }

    protected abstract void convert(BaseViewHolder holder, Object item);

    public List getData() {
        return data;
    }

    public Object getItem(int position) {
        // Out-of-range positions, including NO_POSITION (-1), give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void remove(int position) {
        data.remove(position);
        // A full refresh, so the switch to the empty row is picked up when the last item goes.
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        // Example: empty data with an empty view gives 1, empty data without one gives 0, and
        // three items give 3.
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? TYPE_EMPTY : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            // The same view object serves every empty holder, so it is detached from any earlier
            // parent first, since a view cannot have two parents.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolder(emptyView, this);
        }
        final BaseViewHolder holder = new BaseViewHolder(
                LayoutInflater.from(mContext).inflate(layoutResId, parent, false), this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because items may have moved or been removed
                // since the row was bound.
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(BaseListAdapter2.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The empty row has no data item to bind.
        if (getItemViewType(position) != TYPE_EMPTY) {
            convert(holder, data.get(position));
        }
    }
}
