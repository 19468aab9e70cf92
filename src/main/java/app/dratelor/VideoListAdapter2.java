/*
 * Shows local video files, one row per stored media record, with name, size, modification time
 * and, when known, duration and resolution. convert hands each row to bindItem, which also makes a
 * thumbnail tap start playback. A row whose file is gone from disk is deleted from the database
 * and dropped from the list once binding finishes. The selected position only changes the title
 * color and is redrawn by notifying the old and new rows.
 */
package app.dratelor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.video.VideoPlayActivity;
import com.android.video.aid.SDAdaptiveTextView;
import com.android.video.local.PODbHelper;
import com.android.video.local.POMediaVO;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Date;
import java.util.List;

public class VideoListAdapter2 extends BaseListAdapter2 {

	Context context;
    /**
     * -1 means no row is selected.
     */
    int selectedPosition = -1;
	List<POMediaVO> items;
	protected final Object lock = new Object();

	@Override
	@SuppressLint("DefaultLocale")
	protected  void convert(BaseViewHolder holder, Object data) {
		bindItem(holder, (POMediaVO) data);
	}


	public VideoListAdapter2(Context context, int layoutResId, List<POMediaVO> data) {
		super(layoutResId, data);
		items = getData();
		this.context = context;
	}

    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
    }

	@SuppressLint("DefaultLocale")
	protected void bindItem(BaseViewHolder holder, final POMediaVO vo) {
		int position = holder.getLayoutPosition();

		final File file = new File(vo.path);
		String fileSize = MediaFileUtils.formatSize(file.length());
        final SDAdaptiveTextView titleView = holder.getView(R.id.qd);
        titleView.setAdaptiveText(file.getName());
        // The selected row's title gets the second color; every other row gets the first.
        holder.setTextColor(R.id.qd, selectedPosition != position ? 0xFF464646 : 0xFFF64646);
        holder.setText(R.id.qe, fileSize);
        holder.setText(R.id.qf, DateFormatter.format(new Date(file.lastModified()), "yyyy/MM/dd HH:mm"));
        // A duration of zero or less hides the label instead of formatting it.
        if (vo.duration <= 0) {
            holder.setVisible(R.id.qc, false);
        } else {
            holder.setVisible(R.id.qc, true);
            holder.setText(R.id.qc, String.format(" %s ", MediaFileUtils.formatDuration(vo.duration)));
        }

        // Resolution shows only when both sides are positive, e.g. width 1920 and height 1080 give
        // "1920x1080".
        if (vo.width > 0 && vo.height > 0) {
            holder.setVisible(R.id.qb, true);
            holder.setText(R.id.qb, String.format("%dx%d", vo.width, vo.height));
        } else {
            holder.setVisible(R.id.qb, false);
        }
		
		final ImageView image = holder.getView(R.id.p1);
        String uri = vo.thumb_path == null ? null : "file://" + vo.thumb_path;
        Picasso.get().load(uri).into(image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VideoPlayActivity.start(mContext, file.getAbsolutePath());
			}
		});
		if (!file.exists()) {
			//数据库中删除此item
            new PODbHelper<POMediaVO>().delete(vo);
			// Removed after this pass, since RecyclerView forbids changes while it binds rows.
			holder.itemView.post(() -> {
				// The index is looked up again when the post runs, since positions may have
				// shifted; a negative index means the item is already gone, so nothing is removed.
				int i = items.indexOf(vo);
				if (i >= 0) removeItem(i);
			});
		}
	}

	public void removeItem(int position) {
		// The lock guards only the list change; notifyDataSetChanged then redraws every row.
		synchronized (lock) {
			items.remove(position);
		}
		notifyDataSetChanged();
	}

	
}
