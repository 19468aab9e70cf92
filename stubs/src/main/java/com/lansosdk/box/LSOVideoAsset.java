// Stand-in for the LanSong video SDK's video asset (com.lansosdk.box.LSOVideoAsset): a video file path.
package com.lansosdk.box;

public class LSOVideoAsset extends LSOAsset {

    public LSOVideoAsset(String path) {
        super(path);
    }
}
