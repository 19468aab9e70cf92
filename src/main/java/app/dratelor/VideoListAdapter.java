/*
 * Binds POMediaVO records to list rows that show a thumbnail, title, size, modification date,
 * duration and resolution. Row views are reused through a ViewHolder kept in each view's tag.
 * Tapping a thumbnail plays that record's file. Binding also removes stale entries: when a
 * record's file no longer exists, the record is deleted from the database and taken out of the
 * list after the current layout pass. removeItem changes the shared list under the base class
 * lock, and both removeItem and setSelectedPosition refresh the whole list.
 */
package app.dratelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.video.VideoPlayActivity;
import com.android.video.aid.SDAdaptiveTextView;
import com.android.video.local.PODbHelper;
import com.android.video.local.POMediaVO;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VideoListAdapter extends BaseListAdapter<POMediaVO> {
    private Activity activity;
    private HashMap<String, POMediaVO> mediaCache = new HashMap<>();

    public VideoListAdapter(Activity activity, List<POMediaVO> list) {
        super(activity, list);
        mediaCache.clear();
        this.activity = activity;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row. A recycled row gets its holder back
        // from the tag, so for a non-null record every holder field is set again below for the new
        // position.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.by, parent, false);
            holder = new ViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.p1);
            holder.titleText = convertView.findViewById(R.id.qd);
            holder.sizeText = convertView.findViewById(R.id.qe);
            holder.dateText = convertView.findViewById(R.id.qf);
            holder.durationText = convertView.findViewById(R.id.qc);
            holder.resolutionText = convertView.findViewById(R.id.qb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final POMediaVO mediaVO = getItem(position);
        if (mediaVO != null) {
            final File file = new File(mediaVO.path);
            String cover = null;
            // With no thumbnail path, cover stays null, and Picasso starts no load for it while
            // cancelling any pending load for this recycled view.
            if (mediaVO.thumb_path != null) {
                cover = "file://" + mediaVO.thumb_path;
            }
            Picasso.get()
                    .load(cover)
                    .into(holder.thumbnail);
            // A new listener is attached on each bind and captures this position's file, so a
            // recycled view never opens the previous row's video.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayActivity.start(activity, file.getAbsolutePath());
                }
            });
            // 设置视频标题
            String title = mediaVO.title;
            ((SDAdaptiveTextView) holder.titleText).setAdaptiveText(title);
            // The selected row's title is red and all others are grey; with selectedPosition at -1
            // no row is highlighted.
            if (selectedPosition == position) {
                holder.titleText.setTextColor(0xfff64646);
            } else {
                holder.titleText.setTextColor(0xff464646);
            }
            // 设置视频尺寸和日期
            String strSize = "";
            // While temp_file_size is positive, the row shows the record's two stored sizes as
            // "temp / total"; otherwise it shows the current length of the file on disk.
            if (mediaVO.temp_file_size > 0) {
                String size = MediaFileUtils.formatSize(mediaVO.temp_file_size);
                String total = MediaFileUtils.formatSize(mediaVO.file_size);
                strSize = (size + " / " + total);
            } else {
                strSize = MediaFileUtils.formatSize(file.length());
            }
            // This fixed text is shown only if reading or formatting the modification time throws.
            String strDate = "1970/01/01 01:01";
            try {
                strDate = DateFormatter.format(
                        new Date(file.lastModified()), "yyyy/MM/dd HH:mm");
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.sizeText.setText(strSize);
            holder.dateText.setText(strDate);
            // 设置视频长度
            if (mediaVO.duration <= 0) {
                holder.durationText.setVisibility(View.GONE);
            } else {
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setText(String.format(" %s ", MediaFileUtils.formatDuration(mediaVO.duration)));
            }

            // 设置分辨率
            if (mediaVO.width <= 0 || mediaVO.height <= 0) {
                holder.resolutionText.setVisibility(View.GONE);
            } else {
                holder.resolutionText.setVisibility(View.VISIBLE);
                // For example, a width of 1920 and a height of 1080 give "1920x1080".
                holder.resolutionText.setText(String.format("%dx%d", mediaVO.width, mediaVO.height));
            }

            // The row's file no longer exists, so its database record and its list entry are both
            // removed, the entry once the list has finished laying out its rows.
            if (!file.exists()) {
                new PODbHelper().delete(mediaVO);
                // The removal is posted rather than done inline, because changing the list inside
                // getView would alter the adapter during the layout that is asking it for rows.
                // The index is looked up again when the task runs because positions may have
                // shifted, and -1 means the entry is already gone, for example after an earlier
                // bind queued the same removal.
                convertView.post(() -> {
                    int i = list.indexOf(mediaVO);
                    if (i >= 0) removeItem(i);
                });
            }
        }
        return convertView;
    }

    public void removeItem(int position) {
        // The list is shared with the base adapter, so it is changed only while holding the base
        // class lock; the refresh is then requested outside the lock.
        synchronized (lock) {
            list.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * -1 marks that no row is selected, since row positions start at 0.
     */
    int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public ImageView thumbnail;
        public TextView titleText;
        public TextView sizeText;
        public TextView dateText;
        public TextView durationText;
        public TextView resolutionText;

    }
}
