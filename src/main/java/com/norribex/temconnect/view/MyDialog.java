/*
 * Reusable dialog whose constructor type chooses the layout variant, whose chained setters fill
 * the title, button texts and edit text, and whose button taps reach up to two listener objects.
 */
package com.norribex.temconnect.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.temconnect.R;

/**
 * 通用对话框, type: "1001" 输入框, "1009" 密码输入框, "1005" 两个按钮, "1010" 一个按钮.
 * 左边的按钮 (setLeft 的文字) 回调 rightCallback / okCallback, 右边的按钮 (setRight 的文字) 回调
 * leftCallback / cancelCallback; 点击按钮后对话框关闭
 */
public class MyDialog extends Dialog implements View.OnClickListener {
    private final TextView tv_title;
    private final EditText edit_content;
    private final TextView btn_left;
    private final TextView btn_right;
    /**
     * Both listeners may be set at once; each tap then notifies both.
     */
    private HintDialogListener hintDialogListener;
    private EditDialogListener editDialogListener;

    public MyDialog(Context context, String type) {
        super(context, R.style.WaitDialogStyle);
        setContentView(R.layout.dialog_my);
        tv_title = findViewById(R.id.tv_title);
        edit_content = findViewById(R.id.edit_content);
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        // Only "1001" and "1009" show the edit box; "1005" and any unknown type fall through to
        // the default of no edit box and both buttons.
        boolean edit = "1001".equals(type) || "1009".equals(type);
        edit_content.setVisibility(edit ? View.VISIBLE : View.GONE);
        if ("1009".equals(type)) {
            edit_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // With "1010" only the right button stays, so only the leftCallback or cancelCallback path
        // can be taken.
        btn_left.setVisibility("1010".equals(type) ? View.GONE : View.VISIBLE);
    }

    /**
     * Each setter returns this so calls can be chained before show().
     */
    public MyDialog setTitile(String title) {
        tv_title.setText(title);
        return this;
    }

    public MyDialog setLeft(String text) {
        btn_left.setText(text);
        return this;
    }

    public MyDialog setRight(String text) {
        btn_right.setText(text);
        return this;
    }

    public MyDialog setEditText(String text) {
        edit_content.setText(text);
        return this;
    }

    public MyDialog setHintDialogListener(HintDialogListener listener) {
        this.hintDialogListener = listener;
        return this;
    }

    public MyDialog setEditDialogListener(EditDialogListener listener) {
        this.editDialogListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before any callback runs, so the dialog is closed whatever the listeners do,
        // even if one throws.
        dismiss();
        boolean left = v.getId() == R.id.btn_left;
        if (hintDialogListener != null) {
            if (left) {
                hintDialogListener.rightCallback();
            } else {
                hintDialogListener.leftCallback();
            }
        }
        if (editDialogListener != null) {
            if (left) {
                // The text is passed as typed, without trimming, and is also delivered for
                // non-edit types, where it is whatever setEditText set.
                editDialogListener.okCallback(edit_content.getText().toString());
            } else {
                editDialogListener.cancelCallback();
            }
        }
    }

    public interface HintDialogListener {
        void leftCallback();

        void rightCallback();
    }

    public interface EditDialogListener {
        void okCallback(String content);

        void cancelCallback();
    }
}
