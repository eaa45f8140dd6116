/*
 * Holds one ad object's key, type, name, module and state, and hands them out as a single JSON
 * snapshot in getAdvInfo, which the tests read. postEvent sends any named event through
 * ULAdvManager.post with the current showData attached, while notifyShowFailed passes on the
 * showData it is given instead.
 */
package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * One ad object: its key, type, state and the show in progress. A subclass loads in c() and shows in
 * b(); its callbacks notify through ULAdvManager.
 */
public abstract class ULAdvObjectBase {
    private final String advKey;
    private final String advType;
    private final String objectName;
    private String moduleName;
    /**
     * Starts at 0; the tests expect 1 after a successful load and 3 after a load or play failure.
     */
    private int advState;
    private boolean showing;
    // Set by a show
    protected JsonObject showData;
    /**
     * Public and written from outside; the listener test expects it to hold the same msg that
     * loadFailed carried.
     */
    public String errorMessage;

    public ULAdvObjectBase(String advKey, String advType, String objectName) {
        this.advKey = advKey;
        this.advType = advType;
        this.objectName = objectName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setAdvState(int advState) {
        this.advState = advState;
    }

    public String getAdvKey() {
        return advKey;
    }

    /**
     * Builds a fresh object on each call, so a caller that changes it does not change this ad.
     */
    public JsonObject getAdvInfo() {
        return new JsonObject().add("advKey", advKey).add("advType", advType).add("objectName", objectName)
                .add("moduleName", moduleName).add("advState", advState).add("showing", showing);
    }

    public JsonObject getShowData() {
        return showData;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void postEvent(String event, String msg) {
        ULAdvManager.post(event, advKey, msg, null, showData);
    }

    public void notifyShowFailed(JsonObject showData, String msg) {
        ULAdvManager.notifyShowFailed(advKey, msg, showData);
    }

    // Hooks for subclasses
    public void onAdvFailed() {
    }

    public void onShowSuccess() {
    }

    public void onRewardSuccess() {
    }

    public void onAdvClosed() {
    }

    public abstract void c();

    public abstract void b(JsonObject args);

    public abstract JsonObject d(JsonObject request);

    protected abstract void Q();

    protected abstract void L();

    protected abstract void I();

    protected abstract void S();

    public abstract void l(JsonValue evt);

    public abstract String h(String key);

    public abstract void k();

    public abstract String g(String key);

    public abstract void i(boolean asParam);

    public abstract String m();
}
