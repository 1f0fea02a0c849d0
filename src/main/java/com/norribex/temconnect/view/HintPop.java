/*
 * Bottom popup with two layouts in one view. One is a two-button prompt reported through
 * ItemClickListener; the other is a single-button notice, optionally with a checkbox, reported
 * through OkCallback with the checkbox state. Each showPop sets the title, content and button
 * labels and chooses which button group is visible, and setCancel decides whether outside touches
 * dismiss it. The buttons dismiss the popup before calling back, while tapping the check row only
 * flips the checkbox.
 */
package com.norribex.temconnect.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norribex.temconnect.R;

public class HintPop extends BottomBasePopWindow implements View.OnClickListener {

    private TextView left_btn, right_btn, btn_bottom;
    private TextView tv_title, tv_content;
    private CheckBox checkbox;
    private View bottom_btns, checkView;
    private ItemClickListener itemClickListener;
    private OkCallback okCallback;

    public HintPop(Context context) {
        super(context);
        // Height shrinks to the content instead of the base class's full screen, and the check row
        // starts hidden.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_title = view.findViewById(R.id.tv_title);
        left_btn = view.findViewById(R.id.btn_cancel);
        left_btn.setOnClickListener(this);
        right_btn = view.findViewById(R.id.btn_ok);
        right_btn.setOnClickListener(this);
        tv_content = view.findViewById(R.id.tv_content);
        btn_bottom = view.findViewById(R.id.btn_bottom);
        btn_bottom.setOnClickListener(this);
        bottom_btns = view.findViewById(R.id.bottom_btns);
        checkView = view.findViewById(R.id.checkView);
        checkView.setVisibility(View.GONE);
        checkView.setOnClickListener(this);
        checkbox = view.findViewById(R.id.checkbox);
    }

    public void showPop(View parent, String title, String content, String left, String right, ItemClickListener mItemClickListener) {
        // This overload shows even when already showing; it replaces only itemClickListener and
        // leaves any earlier okCallback in place.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.itemClickListener = mItemClickListener;
        tv_title.setText(title);
        tv_content.setText(content);
        bottom_btns.setVisibility(View.VISIBLE);
        left_btn.setText(left);
        right_btn.setText(right);
        btn_bottom.setVisibility(View.GONE);
        checkView.setVisibility(View.GONE);
    }

    public void showPop(View parent, String title, String content, String btn, OkCallback end, boolean showcheck) {
        // Ignored while already visible, so a second call keeps the first call's text and
        // callback.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.okCallback = end;
            tv_title.setText(title);
            tv_content.setText(content);
            bottom_btns.setVisibility(View.GONE);
            btn_bottom.setVisibility(View.VISIBLE);
            checkView.setVisibility(showcheck ? View.VISIBLE : View.GONE);
            btn_bottom.setText(btn);
        }
    }

    /**
     * Both branches keep the popup touchable; false also turns off focus and outside touch, so
     * only a button closes it.
     */
    public void setCancel(boolean canCancel) {
        if (canCancel) {
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
        } else {
            setFocusable(false);
            setTouchable(true);
            setOutsideTouchable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (itemClickListener != null)
                    itemClickListener.onLeftClick();
                break;
            case R.id.btn_ok:
                dismiss();
                if (itemClickListener != null)
                    itemClickListener.onRightClick();
                break;
            case R.id.checkView:
                // Tapping anywhere on the row flips the box, and the popup stays open.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case R.id.btn_bottom:
                dismiss();
                // The checkbox is never reset between shows, so its state carries over into the
                // next okClick.
                if (okCallback != null)
                    okCallback.okClick(checkbox.isChecked());
                break;
        }
    }

    @Override
    public int setContentView() {
        return R.layout.pop_hint_layout;
    }

    public interface ItemClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public interface OkCallback {
        void okClick(boolean dontShow);
    }
}
