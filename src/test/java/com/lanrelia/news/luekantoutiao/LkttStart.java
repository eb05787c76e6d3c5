/*
 * Starts whatever activity the manifest marks as the launcher, gives the server five seconds to
 * answer, then prints the visible texts of the activity and of every dialog still showing. Texts
 * come from a depth-first walk that skips hidden subtrees and empty TextViews. They are then
 * sorted by screen position. Nothing is asserted; the printed output is the result.
 */
package com.lanrelia.news.luekantoutiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the manifest's launcher activity as Android does, lets the server's answers arrive and prints
 * the texts that the screen shows, dialogs included, in screen order. Run with {@code mvn test -Dtest=LkttStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class LkttStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity matching MAIN and LAUNCHER in this package is used; if there is none,
        // get(0) throws and the test fails.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // The Intent gets an explicit component, so the activity receives the same Intent that it
        // starts with.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() runs the activity through create, start and resume and makes it visible, so
        // isShown can be true for its views.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The wait is a fixed five seconds with no condition, so answers that arrive later are not
        // printed.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown but are now closed are left out.
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        for (View root : roots) {
            List<TextView> texts = new ArrayList<>();
            collect(root, texts);
            Collections.sort(texts, new Comparator<TextView>() {
                @Override
                public int compare(TextView a, TextView b) {
                    int[] pa = new int[2];
                    int[] pb = new int[2];
                    a.getLocationOnScreen(pa);
                    b.getLocationOnScreen(pb);
                    // Compares the vertical position first and then the horizontal one, so texts
                    // on the same row print left to right.
                    return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
                }
            });
            // The first root is the activity's window and is headed by its class name; every other
            // root is headed "dialog".
            System.out.println("== " + (root == roots.get(0) ? activity.getClass().getSimpleName() : "dialog") + " ==");
            for (TextView text : texts) {
                System.out.println(text.getText());
            }
        }
    }

    private static void collect(View view, List<TextView> texts) {
        // A view that is not shown hides its whole subtree, so the walk stops here.
        if (!view.isShown()) {
            return;
        }
        // Only TextViews with some text are kept; Buttons and EditTexts count too, being
        // TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
