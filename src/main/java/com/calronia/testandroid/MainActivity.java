/*
 * The activity is registered with NorroViaManager before the ad object is made and c() is called.
 * A single button then becomes the whole content view, which is where MainActivityTest finds it.
 */
package com.calronia.testandroid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.module.sdk.ULAdvMToutiaoVideo;

import com.eclipsesource.json.JsonObject;

/**
 * The start: loads one reward video, and its button shows it.
 */
public class MainActivity extends Activity {
    /**
     * Package-private so MainActivityTest can read this ad's info.
     */
    ULAdvMToutiaoVideo video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NorroViaManager.setActivity(this);
        video = new ULAdvMToutiaoVideo("reward_video");
        video.c();
        Button button = new Button(this);
        button.setText("看视频");
        button.setOnClickListener(v -> video.b(new JsonObject()));
        setContentView(button);
    }
}
