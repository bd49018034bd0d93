/*
 * Runnable that, when run, puts its one binder into the queue that BinderQueue.getInstance returns
 * for the stored queue, waiting as long as that put blocks.
 */
package app.config2;

import android.os.IBinder;

/**
 * Binder的输入任务
 */
public class BinderPutTask implements Runnable {

    // 队列
    public final BinderQueue queue;
    // binder
    public final IBinder binder;

    public BinderPutTask(BinderQueue queue, IBinder binder) {
        this.queue = queue;
        this.binder = binder;
    }

    @Override
    public void run() {
        try {
            BinderQueue.getInstance(queue).put(binder);
        } catch (InterruptedException e) {
            // If the wait is interrupted, the trace is printed, the binder is not queued and run
            // returns normally.
            e.printStackTrace();
        }
    }

}
