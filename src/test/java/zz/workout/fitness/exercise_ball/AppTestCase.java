package zz.workout.fitness.exercise_ball;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.RoutineServer;
import unnamed.AppPreferences;
import unnamed.ExerciseHistory;
import unnamed.WorkoutCatalog;

/**
 * Runs each test in a fresh app: the app's singletons are cleared, and the app reaches the
 * routine server stand-in through the JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    static RoutineServer server;

    @Before
    public void startApp() throws Exception {
        clearStatic(AppPreferences.class, "instance");
        clearStatic(ExerciseHistory.class, "instance");
        if (server == null) {
            server = new RoutineServer(Paths.get("stubs/host/data"), 0);
        }
        pointAt(server.getPort());
    }

    static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static void pointAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Points the app at a port where nothing answers.
     */
    static void serverDown() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            pointAt(socket.getLocalPort());
        }
    }

    /**
     * Runs the main looper until the condition holds, for network answers and background tasks.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Saves routine number index of the stand-in's data as the chosen routine.
     */
    static void saveRoutine(int index) throws Exception {
        JSONArray routines = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/host/data/routines.json"))));
        WorkoutCatalog.getInstance().setJson("{\"data\": [" + routines.getJSONObject(index) + "]}");
        WorkoutCatalog.getInstance().setName(routines.getJSONObject(index).getString("name"));
    }
}
