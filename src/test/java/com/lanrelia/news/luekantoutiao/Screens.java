package com.lanrelia.news.luekantoutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the signed-in member, starting screens as their callers do, and waiting for the news
 * server's answers (idling the main looper until a condition holds, bounded in time).
 */
public final class Screens {

    private Screens() {
    }

    /** Stores the member's token where the app reads it; a token the server has not seen is a new member. */
    public static void signIn(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("person_info", Context.MODE_PRIVATE)
                .edit().putString("user_token", token).commit();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that {@code from} asked for last, with its Intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Assert.assertNotNull("no screen started", intent);
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    Assert.fail("timed out waiting for " + what);
                }
                idle(50);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        idle(0);
    }

    /**
     * Runs the main looper for about {@code millis}, its clock moving with it, letting answers that arrive meanwhile
     * be delivered.
     */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
