package com.ap.android.trunk.sdk.ad.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.WeakHandler;

public abstract class RepeatingTimer implements WeakHandler.IHandler {
    public boolean stopped;
    private final long delayMillis, period;
    private long deadline;
    private String tag;
    private Handler handler;

    public RepeatingTimer(long finishInMillis) {
        tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        stopped = false;
        handler = new WeakHandler(this);
        this.delayMillis = finishInMillis;
        this.period = 10L;

    }

    private boolean isStopped() {
        return stopped;
    }

    public abstract void doWork();

    public abstract void onFinish();

    /**
     * 停止计时器
     */
    public final synchronized void stop() {
        stopped = true;
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
    }

    public final synchronized RepeatingTimer start() {
        stopped = false;
        if (this.delayMillis <= 0) {
            onFinish();
            return this;
        }
        deadline = SystemClock.elapsedRealtime() + this.delayMillis;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (this) {
            if (isStopped()) {
                return;
            }
            final long millisRemaining = deadline - SystemClock.elapsedRealtime();
            long delayAdj = 0;
            if (millisRemaining <= 0) {
                onFinish();
            } else {
                long start = SystemClock.elapsedRealtime();
                doWork();
                long cost = SystemClock.elapsedRealtime() - start;
                if (millisRemaining < period) {
                    delayAdj = millisRemaining - cost; // 不够一个时间片了，剩下的时间不足以执行完一次任务了，那就执行剩下的时间而已
                    delayAdj = delayAdj < 0 ? 0 : delayAdj;
                } else {
                    delayAdj = period - cost;
                    while (delayAdj < 0) {
                        delayAdj += period; // 超了很多
                    }

                }
                // 发送延时消息
                handler.sendMessageDelayed(handler.obtainMessage(1), delayAdj);
            }
        }
    }
}
