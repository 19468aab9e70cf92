/*
 * Keeps a list of second values and shows each as an mm:ss label in a fixed-width cell of a
 * horizontal RecyclerView. The constructor installs a horizontal layout manager and attaches the
 * adapter itself, so the ruler is live once built. addItem appends one label at a time, and labels
 * are never removed.
 */
package app.dratelor;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's time ruler: one mm:ss label per second, pxPerSecond wide, shown in the given
 * RecyclerView.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.Holder> {

    private final Context context;
    private final int pxPerSecond;
    /**
     * Second values in the order they were added; nothing forces them to be consecutive.
     */
    private final List<Integer> seconds = new ArrayList<>();

    public TimeLineAdapter(Context context, RecyclerView recyclerView, int pxPerSecond) {
        this.context = context;
        this.pxPerSecond = pxPerSecond;
        // Horizontal and not reversed, so labels run left to right in the order added.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this);
    }

    public void addItem(int second) {
        seconds.add(second);
        // The new value is last, so only that one position is inserted.
        notifyItemInserted(seconds.size() - 1);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_time_line, parent, false);
        // Each cell spans one second at pxPerSecond width, and its height fills the ruler.
        view.setLayoutParams(new RecyclerView.LayoutParams(pxPerSecond, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }

    /**
     * Seconds are scaled to milliseconds as a long before formatting, e.g. 75 gives 01:15.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(MediaFileUtils.formatDuration(seconds.get(position) * 1000L));
    }

    @Override
    public int getItemCount() {
        return seconds.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
