/*
 * IntentService whose worker thread, named by the constructor, receives each started intent; for a
 * non-null intent it reads one string extra.
 */
package com.dalretec.rabbitapp.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

public class GiftFileDownloadService extends IntentService{

    public GiftFileDownloadService(){
        super("nim");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if(intent!=null){
            String url= intent.getStringExtra("");

        }
    }
}
