/*
 * Main-thread task that removes one finished flower view from the group held by its
 * FlowerAnimationListener.
 */
package com.dalretec.rabbitapp.ui.animor;

public class RemoveViewTask implements Runnable {
        public final FlowerAnimationListener listener;

        public RemoveViewTask(FlowerAnimationListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            FlowerAnimationListener flowerListener = listener;
            // The view and group both come from the listener, so the removal applies to the flower
            // whose animation ended.
            flowerListener.group.removeView(flowerListener.view);
        }
    }
