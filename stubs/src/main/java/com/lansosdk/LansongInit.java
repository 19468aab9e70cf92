// Stand-in for the LanSoSdk video engine's start-up (com.lansosdk.LansongInit): the engine stand-in
// runs ffmpeg as a process and needs no set-up, so this does nothing.
package com.lansosdk;

public class LansongInit {
    public static void initLanSo() {
    }
}
