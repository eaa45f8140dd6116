/*
 * A single shared instance builds event objects of tag, event name, ad info and an optional msg.
 * report logs their JSON text at info level under the tag ULAdvReporter, and the listener test
 * parses those lines back to see which callbacks reported.
 */
package cn.norrovia.base.adv;

import cn.norrovia.base.ULLog;

import com.eclipsesource.json.JsonObject;

/**
 * Builds the ad objects' report events. There is no stats server here, so report writes them to the log.
 */
public class ULAdvReporter {
    private static final String TAG = "ULAdvReporter";
    private static final ULAdvReporter instance = new ULAdvReporter();

    public static ULAdvReporter getInstance() {
        return instance;
    }

    public JsonObject buildEvent(String tag, String event, JsonObject advInfo) {
        return new JsonObject().add("tag", tag).add("event", event).add("advInfo", advInfo);
    }

    public JsonObject buildEvent(String tag, String event, JsonObject advInfo, String msg) {
        return buildEvent(tag, event, advInfo).add("msg", msg);
    }

    public void report(JsonObject event) {
        ULLog.info(TAG, event.toString());
    }
}
