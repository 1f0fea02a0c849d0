/*
 * Collects a fault report. Add picture opens the system content picker; each returned image is
 * copied into the app cache directory and its path appended to pictures. OK checks the description
 * and the picture list, then passes everything to the host SettingActivity. The list persists
 * across picks, so several images accumulate, and its size drives both the counter text and the
 * copied file names.
 */
package com.norribex.temconnect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.R;
import com.norribex.temconnect.activity.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 故障上报: 描述, 联系方式和图片; 选中的图片复制到缓存目录后上传
 */
public class DeviceErrorFragment extends BaseFragment {
    private static final int REQUEST_PICTURE = 301;
    /**
     * Absolute paths of copied images, in pick order. Nothing in this class removes entries.
     */
    private final ArrayList<String> pictures = new ArrayList<>();
    private TextView tv_pictures;

    @Override
    public int setContentView() {
        return R.layout.fragment_device_error;
    }

    @Override
    public void onInitView() {
        final EditText edit_description = findViewById(R.id.edit_description);
        final EditText edit_contact = findViewById(R.id.edit_contact);
        tv_pictures = findViewById(R.id.tv_pictures);
        findViewById(R.id.btn_add_picture).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICTURE);
        });
        // The handler casts the host to SettingActivity and reads "deviceId" from the arguments. A
        // different host throws ClassCastException, and missing arguments throw
        // NullPointerException. The contact may be empty, and the timestamp passed is the submit
        // time in milliseconds.
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String description = edit_description.getText().toString().trim();
            // The text was trimmed above, so whitespace-only input also counts as empty.
            if (TextUtils.isEmpty(description)) {
                showToast(R.string.inputEmpty);
                return;
            }
            if (pictures.isEmpty()) {
                showToast(R.string.picture_empty);
                return;
            }
            ((SettingActivity) getActivity()).faultSubmit(pictures, getArguments().getString("deviceId"), description,
                    System.currentTimeMillis(), edit_contact.getText().toString().trim());
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without a Uri.
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The name joins the current millis and the list size, e.g. the second picture ends in
        // "_1.jpg", so two picks in the same millisecond still get different files.
        File file = new File(getActivity().getCacheDir(), "fault_" + System.currentTimeMillis() + "_" + pictures.size() + ".jpg");
        // try-with-resources closes both streams whether the copy finishes or throws.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // Runs only after the whole copy succeeds, so a failed copy leaves the list and the
            // counter unchanged.
            pictures.add(file.getAbsolutePath());
            tv_pictures.setText(getString(R.string.picture_count, pictures.size()));
        } catch (Exception e) {
            // The failure is only shown as a toast of the exception message.
            showToast(e.getMessage());
        }
    }
}
