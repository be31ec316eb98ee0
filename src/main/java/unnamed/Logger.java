/*
 * Static logging entry points called by the network listeners and RoutineRequest. Every method
 * body is empty, so calls produce no output.
 */
package unnamed;

import android.os.Environment;

public class Logger {
    private static String storageDir = Environment.getExternalStorageDirectory().toString() + "/";

    public static void logError(String message) {
    }

    public static void logWithTag(String tag, String message) {
    }

    public static void logDebug(String message) {
    }

    public static void logInfo(String message) {
    }
}
