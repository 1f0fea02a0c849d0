/*
 * Strips every character other than ASCII letters, digits and . @ _ - from the watched EditText,
 * trims it and caps it at 100 characters, rewriting the field each time its text changes.
 */
package com.norribex.temconnect.Watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

public class AccountWatcher implements TextWatcher {
    private int maxLength = 100;
    private EditText editText = null;

    public AccountWatcher(EditText editText){
        this.editText = editText;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    String regEx="[^a-zA-Z0-9.@_-]";
    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        String editable_s = editText.getText().toString();
        //清除特殊字符
        String all = Pattern.compile(regEx).matcher(editable_s).replaceAll("").trim();
        // If this watcher is attached to editText, setText re-enters onTextChanged; the cleaned
        // text then matches, so the second pass changes nothing. Example: "ab#c" becomes "abc" and
        // the cursor goes to 3.
        if (!editable_s.equals(all)) {
            editText.setText(all);
        }
        //最大长度限制
        if(all != null && all.length() > maxLength){
            all = all.substring(0, maxLength);
            editText.setText(all);
        }
        // setText moves the cursor, so after a change it is put at the end.
        if (!editable_s.equals(all)) {
            editText.setSelection(all.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
