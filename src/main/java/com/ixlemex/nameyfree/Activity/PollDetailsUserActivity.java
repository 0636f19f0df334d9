/*
 * Plain activity that only inflates the same poll-details layout as the creator screen, binding no
 * data or listeners.
 */
package com.ixlemex.nameyfree.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlemex.nameyfree.R;

public class PollDetailsUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_details);

    }

}
