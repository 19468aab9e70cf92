/*
 * Caches the child views of one row by id, offers chained setters for text, colour and visibility,
 * and wires click listeners that forward to the owning adapter. The adapter passes itself in when
 * it creates the holder. Click handlers look up its child-click listener and the holder's current
 * position only when a click happens, so a listener set later still applies.
 */
package app.dratelor;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * A row holder that finds its views once and routes the clicks of added views to the adapter's
 * child-click listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final BaseListAdapter2 adapter;

    public BaseViewHolder(View itemView, BaseListAdapter2 adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null result from findViewById is stored as null too, so the next call searches again.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // An unchecked cast: a wrong T fails with ClassCastException in the caller.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /** Shown, or gone (taking no space). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Clicks on these views go to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addClickViews(int... viewIds) {
        for (int id : viewIds) {
            getView(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks while the holder is detached or waiting for layout give NO_POSITION
                    // and are ignored.
                    int position = getAdapterPosition();
                    if (adapter.itemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                        adapter.itemChildClickListener.onItemChildClick(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }
}
