package com.norribex.temconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: starts the app the way Android would, with Robolectric as the host. Run with
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.activity=com.norribex.temconnect.activity.LoginActivity]
 *       [-Dlaunch.screenshot=target/app.png]
 * It waits for the cloud stand-in, starts MyApplication and the launcher activity (or the named
 * one), lets the splash's delay pass, follows the activities the app starts, then prints the screen
 * it reached and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubCloud.await();
        String explicit = System.getProperty("launch.activity");
        Activity activity = explicit == null || explicit.isEmpty() ? Host.launch()
                : Host.open(new Intent().setClassName(Host.app(), explicit));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        while (shadowOf(Host.app()).peekNextStartedActivity() != null) {
            activity = Host.next();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        System.out.println("LAUNCHED " + activity.getClass().getName() + " (application " + activity.getApplication().getClass().getName() + ")");
        View root = activity.getWindow().getDecorView();
        for (String text : Host.texts(root)) {
            System.out.println("  TEXT: \"" + text + "\"");
        }
        PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("POPUP " + popup.getClass().getName());
            for (String text : Host.texts(popup.getContentView())) {
                System.out.println("  TEXT: \"" + text + "\"");
            }
        }
        String out = System.getProperty("launch.screenshot", "target/launcher.png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (popup != null && popup.isShowing()) {
            // a popup has a window of its own: drawn over the screen, centred
            View content = popup.getContentView();
            content.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            canvas.translate(0, (root.getHeight() - content.getMeasuredHeight()) / 2f);
            content.draw(canvas);
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("SCREENSHOT " + out + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
