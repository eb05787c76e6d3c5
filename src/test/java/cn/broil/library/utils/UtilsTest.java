package cn.broil.library.utils;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void isPhoneTakesElevenDigitsStarting13To19() {
        assertTrue(StringUtils.isPhone("13812345678"));
        assertFalse(StringUtils.isPhone("1381234567"));
        assertFalse(StringUtils.isPhone("12812345678"));
        assertFalse(StringUtils.isPhone("1381234567a"));
    }

    @Test
    public void divideOfANonTerminatingQuotient() {
        assertEquals("0.33", BigDecimalMath.div("1", "3").setScale(2, BigDecimal.ROUND_DOWN).toString());
    }

    @Test
    public void crashIsLoggedAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        Application app = RuntimeEnvironment.getApplication();
        CrashHandler.getInstance().init(app);
        CrashHandler.getInstance().init(app); // must not become its own successor
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("崩溃了");
        });
        thread.start();
        thread.join();
        Thread.setDefaultUncaughtExceptionHandler(old);
        assertEquals(1, handedOn.size());
        assertEquals("崩溃了", handedOn.get(0).getMessage());
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("IllegalStateException: 崩溃了"));
    }

    @Test
    public void tabsShowOneFragmentAndSelectOneButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        FragmentManager fm = activity.getSupportFragmentManager();
        UIFragmentManager tabs = new UIFragmentManager(activity, container.getId(), fm);
        Fragment home = new Fragment();
        Fragment video = new Fragment();
        tabs.put("home", home);
        tabs.put("video", video);
        tabs.show("home");
        tabs.show("video");
        fm.executePendingTransactions();
        assertTrue(home.isHidden());
        assertFalse(video.isHidden());
        tabs.show("home");
        fm.executePendingTransactions();
        assertFalse(home.isHidden());
        assertTrue(video.isHidden());
        assertEquals(2, fm.getFragments().size());

        RadioViewGroup buttons = new RadioViewGroup(activity, false);
        View first = new View(activity);
        View second = new View(activity);
        buttons.selected(first);
        buttons.selected(second);
        assertFalse(first.isSelected());
        assertTrue(second.isSelected());
    }
}
