/*
 * Appends one line per logged MQTT message to a text file. The writes run on a single background
 * thread, so lines keep their order and the caller never waits on file I/O. The target file is
 * chosen on the first write and cached in toFile. Above Android Q it is the app-specific external
 * files dir; otherwise it is shared external storage when that is mounted, and internal storage
 * when it is not. In each case the file sits under a "HealthLog" folder. logEnable is a global
 * switch that is checked before any work is queued.
 */
package com.norribex.health.mqtt;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MqttLogHelp {

    public final static String rootPath = "HealthLog";
    private static final MqttLogHelp instance = new MqttLogHelp();
    public static boolean logEnable = true;
    /**
     * SimpleDateFormat is not thread-safe, but here it is used only inside tasks on the single
     * executor thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private File toFile;

    /**
     * With one worker thread, the lazy set-up of toFile and the appends run one at a time and
     * never interleave.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    private MqttLogHelp() {

    }

    public static MqttLogHelp getInstance() {
        return instance;
    }


    public void insertLog(Context context, String type, String url, int requestLength, int resultLength) {
        if (!logEnable) return;
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (toFile == null) {
                    File file = null;
                    // "Greater than Q" means API level 30 and above.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        file = new File(context.getExternalFilesDir(null), rootPath);
                    } else {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            file = new File(Environment.getExternalStorageDirectory() + File.separator + rootPath);
                        } else {
                            file = new File(context.getFilesDir(), rootPath);
                        }
                    }
                    // mkdirs creates the missing parent folders as well. Its result is not
                    // checked, and a failure shows up later as a write exception.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String path = file.getPath() + File.separator + "RequestLog.text";
                    toFile = new File(path);
                }

                String content = "时间：" + sdf.format(new Date()) + "  type：" + type + "  url： " + url + "   requestLength： " + requestLength + "   resultLength： " + resultLength + "\r\n";

                FileOutputStream fileOutputStream = null;
                try {
                    // Append mode adds to the existing file and creates it if it is missing. On an
                    // I/O error, the stack trace is printed and that line is lost.
                    fileOutputStream = new FileOutputStream(toFile, true);
                    fileOutputStream.write(content.getBytes());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }
}
