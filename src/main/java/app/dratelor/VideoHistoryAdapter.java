/*
 * Fills each row of a history list from a VideoHistoryVO: name, file size, last-access time and a
 * circular icon. convert casts each item and passes it to bindVideo. setSelectedPosition keeps one
 * highlighted position, which bindVideo compares with the row's layout position to choose the name
 * color.
 */
package app.dratelor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.video.VideoPlayActivity;
import com.android.video.aid.SDAdaptiveTextView;
import com.android.video.local.MyVideoApp;
import com.android.video.local.SmService;
import com.android.video.local.VideoHistoryVO;
import com.nil.sdk.ui.BaseUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Date;
import java.util.List;

public class VideoHistoryAdapter extends BaseListAdapter2 {
    /**
     * -1 means no row is highlighted, because no layout position equals it.
     */
    int selectedPosition = -1;
    Context context;


    @Override
    protected void convert(BaseViewHolder holder, Object o) {

        VideoHistoryVO vo = (VideoHistoryVO) o;
        bindVideo(holder, vo);

    }

    public VideoHistoryAdapter(Context context, int layoutId, List data) {
        super(layoutId, data);
        this.context = context;

    }

    /**
     * Both the old and the new position are refreshed, so the previous row is redrawn in the
     * normal color and the new one in the highlight color.
     */
    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }

    protected void bindVideo(BaseViewHolder helper, final VideoHistoryVO vo) {
        final int position = helper.getLayoutPosition();
        // 设置图标和内容
        final File file = new File(vo.getHref());


        SDAdaptiveTextView textView = helper.getView(R.id.qd);
        textView.setAdaptiveText(vo.getName());
        // The selected row gets the second color and all other rows get the first.
        helper.setTextColor(R.id.qd, selectedPosition != position ? 0xFF464646 : 0xFFF64646);
        // File.length() gives 0 when the file no longer exists, so a deleted video shows a zero
        // size.
        helper.setText(R.id.qe, MediaFileUtils.formatSize(file.length()));
        helper.setText(R.id.qf, DateFormatter.format(new Date(vo.getLast_access_time()), "yyyy/MM/dd HH:mm"));

        // This default icon stays only for a video that has no thumbnail yet; directories and
        // other files replace it below.
        int iconId = R.drawable.bo;
        ImageView imageView = helper.getView(R.id.p1);
        // A recycled row may still hold the play listener of the video it showed before.
        imageView.setOnClickListener(null);
        if (file.isDirectory()) {
            iconId = R.drawable.ca;
        } else {
            if (MediaFileUtils.isVideo(file)) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoPlayActivity.start(mContext, file.getAbsolutePath());
                    }
                });
                // The thumbnail is generated off the main thread on every bind, while the
                // existence check below runs at once. A newly generated thumbnail therefore shows
                // only on a later bind.
                BaseUtils.runInBackground(new BackgroundTask() {
                    @Override
                    public void doInBackground() {
                        SmService.generateThumbnail(file);
                    }
                });

                File icoFile = new File(MyVideoApp.thumbnailDir, SmService.getThumbnailName(file.getAbsolutePath()));
                if (icoFile.exists()) {
                    Picasso.get()
                            .load(icoFile)
                            .transform(new CircleTransform())
                            .into(imageView);
                    // Returning skips the fallback icon load at the end.
                    return;
                }


            } else {
                File icoFile = new File(MyVideoApp.thumbnailDir, SmService.getThumbnailName(file.getAbsolutePath()));
                if (icoFile.exists()) {
                    Picasso.get()
                            .load(icoFile)
                            .transform(new CircleTransform())
                            .into(imageView);
                    return;
                }
                iconId = R.drawable.by;
            }
        }
        // Reached for directories and for any file whose thumbnail file does not exist.
        Picasso.get()
                .load(iconId)
                .transform(new CircleTransform())
                .into(imageView);
    }



}
