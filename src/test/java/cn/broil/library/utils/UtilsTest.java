/*
 * Checks CrashHandler. After init, an exception thrown on a new thread must be written to
 * crash.log in the app's files directory and passed exactly once to the default handler that was
 * in place before init, even when init is called twice.
 */
package cn.broil.library.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void crashIsLoggedAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<>();
        // A recording handler is installed as the previous default, so that what CrashHandler
        // passes on can be counted.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        Application app = RuntimeEnvironment.getApplication();
        CrashHandler.getInstance().init(app);
        // The assert on the count below checks this second init: the crash must still reach the
        // recording handler only once.
        CrashHandler.getInstance().init(app); // must not become its own successor
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("崩溃了");
        });
        thread.start();
        thread.join();
        // The original default is restored before the asserts, so a failing assert leaves no test
        // handler behind.
        Thread.setDefaultUncaughtExceptionHandler(old);
        assertEquals(1, handedOn.size());
        assertEquals("崩溃了", handedOn.get(0).getMessage());
        // The log is read as UTF-8 so that the Chinese message compares as written.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("IllegalStateException: 崩溃了"));
    }
}
