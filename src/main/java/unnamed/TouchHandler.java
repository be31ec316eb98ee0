/*
 * Single-method contract for objects that take a MotionEvent and return a boolean result.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchHandler {

    public boolean onTouch(MotionEvent event);
}
