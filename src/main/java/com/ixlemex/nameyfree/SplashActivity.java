package com.ixlemex.nameyfree;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlemex.nameyfree.Utils.PrefsUtil;

/**
 * Launcher: counts the launches and starts MainActivity with the count as the "launch" extra,
 * which MainActivity uses to offer the rating dialog on every third launch.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int launch = 1;
        String launchCount = PrefsUtil.with(this).readString("launchCount");
        if (!launchCount.equals("")) {
            launch = Integer.parseInt(launchCount) + 1;
        }
        PrefsUtil.with(this).write("launchCount", String.valueOf(launch));
        PrefsUtil.with(this).write("isFromSplash", "yes");

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("launch", launch);
        startActivity(intent);
        finish();
    }
}
