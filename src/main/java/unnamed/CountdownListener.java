/*
 * Callbacks a CountdownTimer sends on each tick, with elapsed milliseconds, and on finishing.
 */
package unnamed;

public interface CountdownListener {
    void onTick(long elapsedTimeMs);

    void onFinish();
}
