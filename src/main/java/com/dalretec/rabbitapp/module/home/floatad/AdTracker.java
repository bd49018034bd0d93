package com.dalretec.rabbitapp.module.home.floatad;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports an ad event by requesting its report url; the answer is not read and a failure is
 * dropped.
 */
public class AdTracker {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void track(String url) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
