/*
 * Turns each ad event into one call on a single static listener. Every notify method and the
 * full-screen pair pass through post, which builds a JSON object of advKey and msg and adds extra
 * and showData only when they are present. An event is dropped without trace when no listener is
 * set. The class also keeps the keys whose last load failed, and a load success removes its key
 * again.
 */
package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands the ad objects' events to the one listener that the app sets.
 */
public class ULAdvManager {
    public enum AdvType { video }

    public interface AdvListener {
        void onAdvEvent(String event, JsonObject data);
    }

    /**
     * Sent as the msg of rewardFailed when a showing closes with no completed video, as the
     * listener test expects.
     */
    public static final String notRewardedMessage = "未看完视频，没有奖励";
    private static AdvListener advListener;
    // Keys whose last load failed, until their next load success
    private static final Set<String> loadFailedKeys = new HashSet<String>();

    /**
     * One listener at a time: a new call replaces the last one, and null silences every event.
     */
    public static void setAdvListener(AdvListener listener) {
        advListener = listener;
    }

    /**
     * Posts no event; notifyLoadFailed is the call that reaches the listener.
     */
    public static void markLoadFailed(String advKey) {
        loadFailedKeys.add(advKey);
    }

    public static void notifyLoadSuccess(String advKey) {
        // The failure mark is cleared before the listener hears of the success.
        loadFailedKeys.remove(advKey);
        post("loadSuccess", advKey, null, null, null);
    }

    public static void notifyLoadFailed(String advKey, String msg) {
        post("loadFailed", advKey, msg, null, null);
    }

    public static void notifyShowSuccess(String advKey, String msg, JsonObject showData) {
        post("showSuccess", advKey, msg, null, showData);
    }

    public static void notifyShowFailed(String advKey, String msg, JsonObject showData) {
        post("showFailed", advKey, msg, null, showData);
    }

    public static void notifyAdvClicked(String advKey, String msg, JsonObject extra, JsonObject showData) {
        post("advClicked", advKey, msg, extra, showData);
    }

    public static void notifyRewardSuccess(String advKey, String msg, JsonObject extra, JsonObject showData) {
        post("rewardSuccess", advKey, msg, extra, showData);
    }

    public static void notifyRewardFailed(String advKey, String msg, JsonObject showData) {
        post("rewardFailed", advKey, msg, null, showData);
    }

    public static void notifyAdvClosed(String advKey, JsonObject showData) {
        post("advClosed", advKey, null, null, showData);
    }

    // So that a game can pause while a full-screen ad shows, and resume after
    public static void onFullScreenAdvShown() {
        post("fullScreenAdvShown", null, null, null, null);
    }

    public static void onFullScreenAdvClosed() {
        post("fullScreenAdvClosed", null, null, null, null);
    }

    /**
     * Package-private, so ULAdvObjectBase can post an event by its name.
     */
    static void post(String event, String advKey, String msg, JsonObject extra, JsonObject showData) {
        if (advListener == null) {
            return;
        }
        JsonObject data = new JsonObject().add("advKey", advKey).add("msg", msg);
        if (extra != null) {
            data.add("extra", extra);
        }
        if (showData != null) {
            data.add("showData", showData);
        }
        advListener.onAdvEvent(event, data);
    }
}
