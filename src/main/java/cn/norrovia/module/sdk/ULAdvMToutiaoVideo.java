/*
 * Wraps one reward-video ad unit. c() creates the SDK ad native, the slot and a
 * RewardVideoListener on its first call and starts a load on every call. Loaded ads collect in a
 * queue of up to four, and b() shows the oldest one. The listener reads and writes the per-show
 * flags held here through the static accessors, and b() clears those flags before each show. The
 * static initializer registers this class's native methods when the class is initialized.
 */
package cn.norrovia.module.sdk;

import arm.Loader;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Video-type ad object for advKey. Load, show and reward callbacks from TTAdNative arrive through
 * RewardVideoListener, which reads and sets this object's state through the static accessors below.
 */
public class ULAdvMToutiaoVideo extends ULAdvObjectBase {
    private static final String TAG = "ULAdvMToutiaoVideo";
    private boolean adClicked = false;
    private boolean adClosed = false;
    private boolean rewardGranted = false;
    /**
     * FIFO with capacity 4: RewardVideoListener adds one ad per successful load, and each b() call
     * removes at most one.
     */
    private Queue<TTRewardVideoAd> loadedAds = new ArrayBlockingQueue<TTRewardVideoAd>(4);
    private AdSlot adSlot;
    private TTAdNative adNative;
    private TTAdNative.RewardVideoAdListener rewardAdListener;
    /**
     * Written only by the download listener, through setDownloading, and never reset by b().
     */
    private boolean downloading;

    // Binds the native implementations of this class
    static {
        Loader.registerNativesForClass(0);
        native_special_clinit0();
    }

    public ULAdvMToutiaoVideo(String advKey) {
        // The third argument joins the class name and the key, so key "abc" gives
        // "ULAdvMToutiaoVideo_abc".
        super(advKey, ULAdvManager.AdvType.video.name(), String.format("%s%s%s", ULAdvMToutiaoVideo.class.getSimpleName(), "_", advKey));
        setModuleName("ULMToutiaoAdv");
    }

    // TAG is a constant: nothing else to set up
    private static void native_special_clinit0() {
    }

    // Accessors used by RewardVideoListener
    static String access$6000() {
        return TAG;
    }

    static Queue<TTRewardVideoAd> getLoadedAds(ULAdvMToutiaoVideo video) {
        return video.loadedAds;
    }

    static boolean isAdClicked(ULAdvMToutiaoVideo video) {
        return video.adClicked;
    }

    static void setAdClicked(ULAdvMToutiaoVideo video, boolean value) {
        video.adClicked = value;
    }

    static boolean isAdClosed(ULAdvMToutiaoVideo video) {
        return video.adClosed;
    }

    static void setAdClosed(ULAdvMToutiaoVideo video, boolean value) {
        video.adClosed = value;
    }

    static boolean isRewardGranted(ULAdvMToutiaoVideo video) {
        return video.rewardGranted;
    }

    static void setRewardGranted(ULAdvMToutiaoVideo video, boolean value) {
        video.rewardGranted = value;
    }

    static boolean isDownloading(ULAdvMToutiaoVideo video) {
        return video.downloading;
    }

    static void setDownloading(ULAdvMToutiaoVideo video, boolean value) {
        video.downloading = value;
    }

    @Override
    public void c() {
        // adNative serves as the first-call marker. The slot, whose code id is the ad key, and the
        // listener are built once and reused for every later load.
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(NorroViaManager.getActivity());
            adSlot = new AdSlot.Builder().setCodeId(getAdvKey()).build();
            rewardAdListener = new RewardVideoListener(this);
        }
        // Each call starts a new load, and its result comes back through the listener's
        // onRewardVideoAdLoad or onError.
        adNative.loadRewardVideoAd(adSlot, rewardAdListener);
    }

    @Override
    public void b(JsonObject args) {
        // showData is stored even when no ad is queued, so later listener notifications carry the
        // args of the most recent call.
        showData = args;
        // poll removes the ad, so each loaded ad is shown at most once. An empty queue gives null.
        TTRewardVideoAd ad = loadedAds.poll();
        if (ad == null) {
            notifyShowFailed(args, "no ad");
            return;
        }
        // Each showing gets its own click, close and reward
        adClicked = false;
        adClosed = false;
        rewardGranted = false;
        setShowing(true);
        // setShowing(true) runs before the show call, and onAdClose or onVideoError later sets it
        // back to false.
        ad.showRewardVideoAd(NorroViaManager.getActivity());
    }

    @Override
    public native JsonObject d(JsonObject request);

    @Override
    protected native void Q();

    @Override
    protected native void L();

    @Override
    protected native void I();

    @Override
    protected native void S();

    @Override
    public native void l(JsonValue evt);


    @Override
    public native String h(String key);

    @Override
    public native void k();

    @Override
    public native String g(String key);

    @Override
    public native void i(boolean asParam);

    @Override
    public native String m();

}
