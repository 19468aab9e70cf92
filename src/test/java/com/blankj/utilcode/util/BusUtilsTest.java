package com.blankj.utilcode.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BusUtilsTest {

    public static class Receiver {
        final List<String> got = new ArrayList<>();

        public void onNewAD(String from) {
            got.add("onNewAD:" + from);
        }

        public void onShowAD(String from) {
            got.add("onShowAD:" + from);
        }
    }

    @Test
    public void postCallsTheMethodNamedLikeTheTagOnRegisteredObjects() {
        Receiver r = new Receiver();
        BusUtils.register(r);
        BusUtils.post("onShowAD", "edit");
        BusUtils.post("TAG_AD_JLSPAD_FINISH", "edit");
        BusUtils.post("onNewAD", 42);
        BusUtils.unregister(r);
        BusUtils.post("onNewAD", "export");
        assertEquals(List.of("onShowAD:edit"), r.got);
    }
}
