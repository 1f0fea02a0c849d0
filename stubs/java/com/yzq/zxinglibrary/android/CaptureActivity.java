package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the zxing scanner screen (not on a registry here). The camera is a device, so the
 * code on the label is typed in; OK returns it as "codedContent", like a scan.
 */
public class CaptureActivity extends Activity {
    public static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setHint("扫描内容");
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(code.getText())) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra(CODED_CONTENT, code.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(code);
        layout.addView(ok);
        setContentView(layout);
    }
}
