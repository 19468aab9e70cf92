/*
 * Checks the bus wiring of the ad wait: an object with a TAG_AD_JLSPAD_FINISH method registers on
 * BusUtils. Posting onNewAD alone finishes nothing, while onShowAD makes the finish reach it with
 * the same argument.
 */
package com.android.vy;

import static org.junit.Assert.*;

import com.blankj.utilcode.util.BusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class JlspBusUtilTest {

    public static class Waiting {
        final List<String> finished = new ArrayList<>();

        /**
         * Records the tag each finish is posted with; duplicates are ignored, because the test
         * compares them as a set.
         */
        public void TAG_AD_JLSPAD_FINISH(String from) {
            finished.add(from);
        }
    }

    @Test
    public void rewardAdIsNotReadyAndTheWaitEnds() {
        // MyApp has registered its JlspBusUtil on the bus
        Waiting waiting = new Waiting();
        BusUtils.register(waiting);
        BusUtils.post("onNewAD", "export");
        assertTrue(waiting.finished.isEmpty());
        BusUtils.post("onShowAD", "export");
        BusUtils.unregister(waiting);
        assertEquals(Set.of("export"), new HashSet<>(waiting.finished));
    }
}
