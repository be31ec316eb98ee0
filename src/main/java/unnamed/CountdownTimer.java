/*
 * Counts down a set duration on the main thread and reports to one attached listener through its
 * CountdownHandler. startTimer begins only when the duration is positive. pause drops pending
 * ticks and records the pause moment; resume moves startTime forward by the paused span so that
 * span is not counted. Because reset zeroes the duration, a caller must set a new duration before
 * the next start.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;

public class CountdownTimer {

    private CountdownHandler handler;
    /**
     * Delay between ticks in milliseconds. The default of 75 lets a display of whole seconds
     * update well within each second.
     */
    long tickIntervalMs = 75;
    long durationMs;
    boolean running;
    boolean paused;
    long startTime;
    private long pauseTime;
    CountdownListener listener;


    public CountdownTimer(final long durationMs) {
        this.durationMs = durationMs;
        handler = new CountdownHandler(this, Looper.getMainLooper());
    }

    final long getDurationMs() {
        return durationMs;
    }

    final void setDurationMs(final long remainingDurationMs) {
        this.durationMs = remainingDurationMs;
    }

    public boolean isRunning() {
        return running;
    }

    public void pause() {
        if (running && handler != null) {
            paused = true;
            pauseTime = SystemClock.elapsedRealtime();
            handler.removeMessages(1);
        }
    }

    public int getElapsedSeconds() {
        // Truncates toward zero: 2999 ms elapsed gives 2.
        return (int) (handler.elapsedMs / 1000);
    }

    public void resume() {
        if (running && handler != null) {
            paused = false;
            // Example: started at 1000, paused at 4000, resumed at 9000. startTime becomes 6000,
            // so at 9000 the elapsed time reads 3000, the time that ran before the pause.
            startTime += SystemClock.elapsedRealtime() - pauseTime;
            pauseTime = 0;
            handler.sendMessage(handler.obtainMessage(1));
        }
    }

    /**
     * Stops the ticks and keeps the elapsed time, so a finished workout still counts its last
     * exercise.
     */
    public void stop() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        running = false;
    }

    /**
     * Reset also clears the elapsed time, the pause and the duration, so setDurationMs must come
     * before the next start or the start is ignored, and that start begins from zero.
     */
    public void reset() {
        if (handler != null) {
            handler.removeMessages(1);
            handler.elapsedMs = 0;
        }
        durationMs = 0;
        running = false;
        paused = false;
    }


    private void beginCountdown() {
        if (durationMs > 0) {
            // running is set first because resume only acts while running is true.
            running = true;

            // A timer that was paused and is then started again continues through resume instead
            // of restarting from zero.
            if (paused) {
                resume();
            } else {
                startTime = SystemClock.elapsedRealtime();
                handler.sendMessage(handler.obtainMessage(1));
            }
        }
    }

    public void setTickIntervalMs(long countdownInterval) {
        this.tickIntervalMs = countdownInterval;
    }

    private void setListener(final CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Static entry points the listeners use. startTimer does nothing when the duration is zero or
     * less, as it is after reset.
     */
    public static void startTimer(final CountdownTimer timer) {
        timer.beginCountdown();
    }

    public static void attachListener(final CountdownTimer timer, final CountdownListener listener) {
        timer.setListener(listener);
    }
}
