package com.dalretec.record.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the record module's screens. It keeps whether a long task (clip, upload) is running, so
 * the screen can refuse a second send or a back press meanwhile.
 */
public class RecordBaseActivity extends AppCompatActivity {
    private boolean processing;

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }
}
