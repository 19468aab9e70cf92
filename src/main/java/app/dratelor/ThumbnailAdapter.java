/*
 * Shows a growing list of bitmaps as fixed-size cells of a RecyclerView, each pxPerSecond wide and
 * height tall. Bitmaps are appended either as a batch or one at a time as they are produced.
 * Nothing is ever removed, so positions stay stable.
 */
package app.dratelor;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's strip of video frames: one thumbnail per second, pxPerSecond wide.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {

    private final Context context;
    private final int pxPerSecond;
    private final int height;
    private final List<Bitmap> thumbnails = new ArrayList<>();

    public ThumbnailAdapter(Context context, int pxPerSecond, int height) {
        this.context = context;
        this.pxPerSecond = pxPerSecond;
        this.height = height;
    }

    public void addThumbnails(List<Bitmap> bitmaps) {
        // A batch refreshes every row, whereas addThumbnail inserts just one.
        thumbnails.addAll(bitmaps);
        notifyDataSetChanged();
    }

    public void addThumbnail(Bitmap bitmap) {
        thumbnails.add(bitmap);
        // The new bitmap is last, so its position is size minus one.
        notifyItemInserted(thumbnails.size() - 1);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false);
        // Overrides the layout's size so each cell is exactly one second of the strip, e.g. 60 px
        // per second makes a ten-thumbnail strip 600 px wide.
        view.setLayoutParams(new RecyclerView.LayoutParams(pxPerSecond, height));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(thumbnails.get(position));
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
