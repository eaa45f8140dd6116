/*
 * Drives a RewardVideoListener by hand for one ULAdvMToutiaoVideo keyed k, and records each event
 * name and its latest data from ULAdvManager's listener. The helper show feeds the listener a
 * TestAd and starts a showing, then clears the recorded events, so each test sees only what its
 * own callbacks cause. reported reads back the events that ULAdvReporter logged, caught by
 * Robolectric's log shadow.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoListenerTest {
    /**
     * Event names in order, duplicates kept, so a test checks both order and count.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Only the last data per event name; a repeated event overwrites the earlier one.
     */
    private final Map<String, JsonObject> sent = new HashMap<String, JsonObject>();
    private final ULAdvMToutiaoVideo video = new ULAdvMToutiaoVideo("k");
    private final RewardVideoListener listener = new RewardVideoListener(video);

    @Before
    public void listen() {
        // Each test installs a fresh activity and a fresh listener, because both slots are static
        // and outlive a test.
        NorroViaManager.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        ULAdvManager.setAdvListener((event, data) -> {
            events.add(event);
            sent.put(event, data);
        });
    }

    /**
     * The expected msg code:-1;msg:empty code id joins the code -1 and the message that TTAdNative
     * here gives for an empty code id.
     */
    @Test
    public void loadFailures() {
        ULAdvMToutiaoVideo empty = new ULAdvMToutiaoVideo("");
        empty.c();
        assertEquals(List.of("loadFailed"), events);
        assertEquals("code:-1;msg:empty code id", sent.get("loadFailed").getString("msg", null));
        assertEquals("code:-1;msg:empty code id", empty.errorMessage);
        assertEquals(3, empty.getAdvInfo().getInt("advState", 0));

        listener.onRewardVideoAdLoad(null);
        assertEquals("no ad", sent.get("loadFailed").getString("msg", null));
        assertEquals("no ad", video.errorMessage);
        assertEquals(3, video.getAdvInfo().getInt("advState", 0));
    }

    /**
     * Showing before any load is expected to fail with no ad and no other event.
     */
    @Test
    public void showWithNothingLoaded() {
        video.b(new JsonObject());
        assertEquals(List.of("showFailed"), events);
        assertEquals("no ad", sent.get("showFailed").getString("msg", null));
    }

    /**
     * Each showing is expected to notify advClicked only for its first bar click, yet every click
     * is reported: three clicks give three onAdClick log lines.
     */
    @Test
    public void firstBarClickOfEachShowing() {
        TestAd ad = show();
        ad.play.onAdVideoBarClick();
        ad.play.onAdVideoBarClick();
        assertEquals(List.of("advClicked"), events);
        // show clears events, so this list holds only the second showing's first click.
        show().play.onAdVideoBarClick();
        assertEquals(List.of("advClicked"), events);
        assertEquals(3, reported().stream().filter("onAdClick"::equals).count());
    }

    /**
     * A second onAdClose in one showing is expected to post nothing more, and a close with no
     * completed video gives rewardFailed before the full-screen and advClosed events.
     */
    @Test
    public void closeOnceWithoutReward() {
        // The reward of an earlier showing does not carry over
        show().play.onVideoComplete();
        TestAd ad = show();
        ad.play.onAdClose();
        ad.play.onAdClose();
        assertEquals(List.of("rewardFailed", "fullScreenAdvClosed", "advClosed"), events);
        assertEquals(ULAdvManager.notRewardedMessage, sent.get("rewardFailed").getString("msg", null));
        assertFalse(video.getAdvInfo().getBoolean("showing", true));
    }

    /**
     * Unlike a close, a play error is expected to give no advClosed and to leave state 3, as a
     * failed load does.
     */
    @Test
    public void playError() {
        TestAd ad = show();
        ad.play.onVideoError();
        assertEquals(List.of("fullScreenAdvClosed", "eventShowToutiaoAdvCallBack", "showFailed"), events);
        assertEquals("play error", sent.get("eventShowToutiaoAdvCallBack").getString("msg", null));
        assertEquals("play error", sent.get("showFailed").getString("msg", null));
        assertEquals(3, video.getAdvInfo().getInt("advState", 0));
        assertFalse(video.getAdvInfo().getBoolean("showing", true));
    }

    /**
     * Only active progress is expected to count as downloading; idle and pause both clear it, and
     * pause and failure each show a toast.
     */
    @Test
    public void downloadCallbacks() {
        TTAppDownloadListener download = show().download;
        download.onDownloadActive(10, 1, "f", "a");
        assertTrue(ULAdvMToutiaoVideo.isDownloading(video));
        download.onIdle();
        assertFalse(ULAdvMToutiaoVideo.isDownloading(video));
        download.onDownloadActive(10, 2, "f", "a");
        download.onDownloadPaused(10, 2, "f", "a");
        assertFalse(ULAdvMToutiaoVideo.isDownloading(video));
        assertEquals("下载暂停，点击下载区域继续", ShadowToast.getTextOfLatestToast());
        download.onDownloadFailed(10, 2, "f", "a");
        assertEquals("下载失败，点击下载区域重新下载", ShadowToast.getTextOfLatestToast());

        // With interaction type 0 instead of the default 4, the listener is expected to set no
        // download listener.
        TestAd plain = new TestAd();
        plain.type = 0;
        listener.onRewardVideoAdLoad(plain);
        assertNull(plain.download);
    }

    /**
     * With no TestAd, TTAdNative and TTRewardVideoAd here make every callback before each call
     * returns; the list has one onRewardVideoCached and no reward verify or arrived entries,
     * though both overloads and those callbacks are called too.
     */
    @Test
    public void everyCallbackReports() {
        video.c();
        video.b(new JsonObject());
        assertEquals(List.of("onRewardVideoAdLoad", "onRewardVideoCached", "onAdShow", "onVideoComplete", "onAdClose"), reported());
    }

    // Loads an ad of the test's own and starts showing it; the test makes its callbacks
    private TestAd show() {
        TestAd ad = new TestAd();
        listener.onRewardVideoAdLoad(ad);
        video.b(new JsonObject());
        events.clear();
        return ad;
    }

    /**
     * Every line logged under ULAdvReporter's tag is parsed as JSON, so a non-report line under
     * that tag would make Json.parse throw.
     */
    private List<String> reported() {
        return ShadowLog.getLogsForTag("ULAdvReporter").stream()
                .map(log -> Json.parse(log.msg).asObject().getString("event", null)).collect(Collectors.toList());
    }

    /**
     * Keeps the listeners instead of acting on them, so a test fires each callback itself;
     * showRewardVideoAd does nothing, and type defaults to 4.
     */
    static class TestAd extends TTRewardVideoAd {
        int type = 4;
        RewardAdInteractionListener play;
        TTAppDownloadListener download;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            play = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            download = listener;
        }

        @Override
        public int getInteractionType() {
            return type;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
        }
    }
}
