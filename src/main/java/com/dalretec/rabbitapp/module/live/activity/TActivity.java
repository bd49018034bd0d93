package com.dalretec.rabbitapp.module.live.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the live rooms: tracks whether the screen is in front, which the anchor reads before it
 * pauses its stream.
 */
public abstract class TActivity extends AppCompatActivity {

    protected boolean isActive;

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }
}
