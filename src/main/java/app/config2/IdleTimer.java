/*
 * Timer that, on each tick, tells its listener how many whole seconds have passed since the last
 * reset, measured on the uptime clock.
 */
package app.config2;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * 实现空闲时间
 */
public class IdleTimer extends TickTimer {

    // 空闲监听器
    public final IdleListener listener;
    // 上次重置的时间
    public long lastActiveTime = SystemClock.uptimeMillis();

    /**
     * 空闲定时器
     *
     * @param listener 空闲监听器
     */
    public IdleTimer(IdleListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void reset() {
        // The uptime clock does not count deep sleep, so idle time does not grow while the device
        // sleeps.
        lastActiveTime = SystemClock.uptimeMillis();
    }

    @Override
    public void tick() {
        long now = SystemClock.uptimeMillis();
        // Conversion truncates, so 2999 ms since the last reset is reported as 2 seconds.
        long idleSeconds = TimeUnit.MILLISECONDS.toSeconds(now - lastActiveTime);
        listener.onIdle(idleSeconds);
    }
}
