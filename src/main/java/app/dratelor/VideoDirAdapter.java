/*
 * Binds POMediaVO rows for the folder list. A row counts as a file only below the top level and
 * when its type is not 400; every top-level row is a folder. File rows show size and date, and
 * show duration and resolution only when those are known. Other rows get a fixed icon.
 */
package app.dratelor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.android.video.local.POMediaVO;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

/**
 * Rows of the folders tab: the folders at the top level, otherwise a folder's files led by the
 * type-400 back row.
 */
public class VideoDirAdapter extends BaseListAdapter2 {
    private final boolean topLevel;
    /**
     * -1 matches no layout position, so nothing is highlighted at first.
     */
    private int selectedPosition = -1;

    public VideoDirAdapter(Context context, int layoutResId, List<POMediaVO> data, boolean topLevel) {
        super(layoutResId, data);
        this.mContext = context;
        this.topLevel = topLevel;
    }

    /** Highlights the row; -1 highlights none. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Refreshes every row so the previous highlight is cleared as well.
        notifyDataSetChanged();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        POMediaVO vo = (POMediaVO) item;
        boolean isFile = !topLevel && vo.type != 400;
        holder.setText(R.id.qd, vo.title);
        // The first colour is for the selected row, the second for all others.
        holder.setTextColor(R.id.qd, holder.getLayoutPosition() == selectedPosition ? 0xFFF64646 : 0xFF464646);
        holder.setVisible(R.id.qe, isFile);
        holder.setVisible(R.id.qf, isFile);
        // Duration and resolution views stay hidden when the file's values are zero.
        holder.setVisible(R.id.qc, isFile && vo.duration > 0);
        holder.setVisible(R.id.qb, isFile && vo.width > 0 && vo.height > 0);
        ImageView icon = holder.getView(R.id.p1);
        // Non-file rows return here after the file views were hidden, so a recycled view shows no
        // stale file text.
        if (!isFile) {
            Picasso.get().load(R.drawable.ca).into(icon);
            return;
        }
        holder.setText(R.id.qe, MediaFileUtils.formatSize(vo.file_size));
        holder.setText(R.id.qf, DateFormatter.format(new Date(vo.last_modified), "yyyy/MM/dd HH:mm"));
        holder.setText(R.id.qc, String.format(" %s ", MediaFileUtils.formatDuration(vo.duration)));
        holder.setText(R.id.qb, String.format("%dx%d", vo.width, vo.height));
        // A null thumbnail path passes null to Picasso, which then shows the placeholder.
        Picasso.get().load(vo.thumb_path == null ? null : "file://" + vo.thumb_path)
                .placeholder(R.drawable.bo).into(icon);
    }
}
