/*
 * Starts the real MainActivity under Robolectric after installing a listener that records event
 * names. The load during onCreate and the show on a click both post their events before they
 * return here, so they land in the list.
 */
package com.calronia.testandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.Button;

import cn.norrovia.base.adv.ULAdvManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Also the README's start command: launches MainActivity
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<String> events = new ArrayList<String>();
    private MainActivity activity;

    @Before
    public void start() {
        // Set before the activity is built, or the loadSuccess posted during onCreate would be
        // missed.
        ULAdvManager.setAdvListener((event, data) -> events.add(event));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startLoadsTheAd() {
        assertEquals(List.of("loadSuccess"), events);
        assertEquals(1, activity.video.getAdvInfo().getInt("advState", 0));
        assertEquals("看视频", button().getText().toString());
    }

    @Test
    public void clickShowsAndRewards() {
        // Drops the loadSuccess from start so only the click's events remain.
        events.clear();
        button().performClick();
        assertEquals(List.of("fullScreenAdvShown", "showSuccess", "rewardSuccess", "fullScreenAdvClosed", "advClosed"), events);
        assertEquals("恭喜获得奖励", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.video.getAdvInfo().getBoolean("showing", true));
    }

    /**
     * The button is the whole content view, so it is the first child of the content frame.
     */
    private Button button() {
        return (Button) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
