// Stand-in for the LanSong video SDK's media asset (com.lansosdk.box.LSOAsset): the path of a file
// that LSOConcatCompositionView turns into a layer.
package com.lansosdk.box;

public abstract class LSOAsset {

    private final String path;

    protected LSOAsset(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
