/*
 * Holds a list for a ListView adapter and uses the position as the item id, while subclasses
 * supply getView. addItem appends under lock but does not notify the view. The ListView therefore
 * shows the change only after notifyDataSetChanged.
 */
package app.dratelor;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list; subclasses make the rows and change the list while holding lock.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Object lock = new Object();
    protected final Context context;
    protected List<T> list;

    /** A null list starts an empty one. */
    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list, not a copy, so changes made through it do not take lock.
     */
    public List<T> getItems() {
        return list;
    }

    public void addItem(T item) {
        synchronized (lock) {
            list.add(item);
        }
    }
}
