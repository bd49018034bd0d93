/*
 * Receives the result of an audio file download and, when the download stream completes, hands the
 * target file back to the sending task so it can store a local outgoing audio message.
 */
package com.dalretec.rabbitapp.module.home;

import java.io.File;

import app.net.response.SafeNextSubscriber;

import okhttp3.ResponseBody;

final class AudioDownloadCallback extends SafeNextSubscriber<ResponseBody> {
        private final File file;
            private final AudioSendTask sendTask;

            public AudioDownloadCallback(AudioSendTask sendTask, File file) {
                this.sendTask = sendTask;
                this.file = file;
            }

            @Override
            public void onError(String errMessage) {
            }

            @Override
            public void onComplete() {
                super.onComplete();
                sendTask.saveLocally(file);
            }
        }
