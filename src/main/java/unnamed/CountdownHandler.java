/*
 * Runs the tick loop for a CountdownTimer on the main looper. Each message with what 1 recomputes
 * elapsed time from the timer's start time. It then either reports a tick and schedules itself
 * again after the tick interval, or, once the duration is reached, clears running and reports
 * finish. The handler reads and writes the timer's package-private running, paused, startTime and
 * listener fields directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

class CountdownHandler extends Handler {

    /**
     * Last computed elapsed time. CountdownTimer.getElapsedSeconds reads it, reset zeroes it and
     * stop leaves it as it is.
     */
    long elapsedMs;
    final CountdownTimer timer;

    CountdownHandler(final CountdownTimer timer, final Looper mainLooper) {
        super(mainLooper);
        this.timer = timer;

    }

    @Override
    public void handleMessage(final Message msg) {
        if (timer.running) {
            elapsedMs = SystemClock.elapsedRealtime() - timer.startTime;
            Logger.logWithTag("CounterHandler", "handleMessage: elapsedTime :"+elapsedMs + ", mDurationMs = " + timer.durationMs);
            if(!timer.paused) {
                if (elapsedMs >= timer.durationMs) {
                    // Both branches act only with a listener attached; without one the message is
                    // consumed and no further one is scheduled.
                    if (timer.listener != null) {
                        removeMessages(1);
                        timer.running = false;
                        timer.listener.onFinish();
                    }
                } else {
                    if (timer.listener != null) {
                        timer.listener.onTick(elapsedMs);
                        sendMessageDelayed(Message.obtain(this, 1), timer.tickIntervalMs);
                    }
                }
            }else{
                removeMessages(1);
                timer.running = false;
            }
        }
    }
}
