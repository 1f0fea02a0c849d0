/*
 * Checks two history features on a day screen opened from home. For an 8816 reading of 37.6, the
 * share button must start a chooser around a multi-file send. That send must point through the
 * app's content provider at a CSV report with the header and the flagged value. For an AI-322
 * reading that carries an encoded face photo and identity fields, list mode must show the name,
 * and its face icon must open a full-screen dialog that saves one JPEG_ file to public storage.
 */
package com.norribex.temconnect.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.HomeActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J13: export and share a day's report; an AI-322 day shows the table, its face photo opens full
 * screen and is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryExportTest {

    @Test
    public void reportIsDownloadedAndOfferedToShare() throws Exception {
        StubCloud.await();
        HomeActivity home = Host.loginBySms(StubCloud.newPhone());
        String iot = Host.addDevice("W" + StubCloud.newPhone(), "诊室", "8816");
        // The reading time is cut down to whole seconds, so 1234 ms becomes 1000.
        StubCloud.deviceReading(iot, System.currentTimeMillis() / 1000 * 1000, 37.6f);
        Activity day = Host.openDay(home, 1);

        Host.click(day, R.id.iv_right_right);
        // The report is built asynchronously, so the test waits until some activity has been
        // started.
        StubCloud.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content", streams.get(0).getScheme());
        // The URI's last segment names the file, which is read from the TemConnect folder under
        // the app's external files directory.
        assertEquals("com.norribex.temconnect.provider", streams.get(0).getAuthority());
        File report = new File(new File(day.getExternalFilesDir(null), "TemConnect"), streams.get(0).getLastPathSegment());
        String csv = new String(Files.readAllBytes(report.toPath()), "UTF-8");
        // The CSV must have the temperature header and the 37.6 row marked 异常.
        assertTrue(csv, csv.contains("体温(℃)") && csv.contains("37.6,异常"));
    }

    @Test
    public void faceTerminalDayShowsTheTableAndSavesAFacePhoto() throws Exception {
        StubCloud.await();
        HomeActivity home = Host.loginBySms(StubCloud.newPhone());
        String iot = Host.addDevice("F" + StubCloud.newPhone(), "入口闸机", "AI-322");
        // An 8 by 8 image, all black by default, encoded as JPEG and sent base64 in the reading's
        // face field.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        // The extra fields begin with a comma, so they extend the reading's JSON object.
        StubCloud.deviceReading(iot, System.currentTimeMillis() / 1000 * 1000, 36.4f,
                ",\"face\":\"" + Base64.getEncoder().encodeToString(jpeg.toByteArray())
                        + "\",\"name\":\"张三\",\"idCard\":\"110101199001011234\",\"codeType\":\"01\",\"colorType\":\"green\"");
        Activity day = Host.openDay(home, 1);

        Host.click(day, R.id.radio_list);
        View panel = day.findViewById(R.id.scrollable_panel);
        // The table shows the name and the normal label; the joined texts are the failure message.
        assertTrue(Host.texts(panel).toString(), Host.texts(panel).contains("张三") && Host.texts(panel).contains(day.getString(R.string.normal)));
        View face = panel.findViewById(R.id.icon);
        assertEquals(View.VISIBLE, face.getVisibility());
        face.performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(full.findViewById(R.id.icon_show));
        // Saving is confirmed by a toast.
        full.findViewById(R.id.icon_save).performClick();
        StubCloud.waitFor(() -> day.getString(R.string.save_succ).equals(Host.toast()));
        // Exactly one file is expected in the public TemConnect folder, named with a JPEG_ prefix.
        File[] saved = Environment.getExternalStoragePublicDirectory("TemConnect").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("JPEG_"));
    }
}
