// Stand-in for the LanSong video SDK's listener (com.lansosdk.box.OnLanSongSDKAddVideoProgressListener)
// that LSOConcatCompositionView.addConcatLayerListAsync reports to.
package com.lansosdk.box;

import java.util.List;

public interface OnLanSongSDKAddVideoProgressListener {

    /** rate in percent; progress of total assets added. */
    void onAddVideoProgress(int rate, int progress, int total);

    void onAddVideoCompleted(List<LSOConcatVideoLayer> layerList, boolean success);
}
