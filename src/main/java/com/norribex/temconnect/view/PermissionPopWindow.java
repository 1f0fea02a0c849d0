/*
 * Bottom popup that explains a permission with an image, title and text, and offers open and
 * not-open buttons. Either button calls the matching OnClickCallback method, sets initiativeCancel
 * and dismisses. The dismiss listener then passes that flag to OnDismissCallback, so the caller
 * can tell a button choice (true) from any other dismissal (false), because showPop clears the
 * flag each time.
 */
package com.norribex.temconnect.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norribex.temconnect.R;

public class PermissionPopWindow extends BottomBasePopWindow implements View.OnClickListener {


    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final ImageView mIvLocation;
    private final Button mBtOpen;
    private final TextView mTvNotOpen;
    private OnClickCallback mOnClickCallback;
    private OnDismissCallback mOnDismissCallback;
    /**
     * Set by a button click and kept until the next showPop clears it.
     */
    private boolean initiativeCancel = false;

    public PermissionPopWindow(Context context) {
        super(context);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mIvLocation = view.findViewById(R.id.iv_location);
        mBtOpen = view.findViewById(R.id.bt_open);
        mTvNotOpen = view.findViewById(R.id.tv_not_open);
        mTvNotOpen.setOnClickListener(this);
        mBtOpen.setOnClickListener(this);
        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);

        // Returning false lets every touch go on to the popup's normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissCallback != null) {
                    mOnDismissCallback.onDismiss(initiativeCancel);
                }
            }
        });
    }

    public void showPop(View parent, @DrawableRes int ivResId, String title, String content, String openText, String
            notOpenText, OnClickCallback callback) {
        // Ignored while visible; otherwise the callback passed here replaces any set through
        // setOnClickCallback.
        if (!isShowing()) {
            initiativeCancel = false;
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.mOnClickCallback = callback;
            mIvLocation.setImageResource(ivResId);
            mTvTitle.setText(title);
            mTvContent.setText(content);
            mTvNotOpen.setText(notOpenText);
            mBtOpen.setText(openText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_not_open:
                if (mOnClickCallback != null) {
                    mOnClickCallback.onDisagree();
                }
                break;
            case R.id.bt_open:
                if (mOnClickCallback != null) {
                    mOnClickCallback.onAgree();
                }
                break;
        }
        // The flag is set before dismiss, so the dismiss listener sees true for a button choice.
        initiativeCancel = true;
        dismiss();
    }

    @Override
    public void dismiss() {
        // Logs the flag on every dismissal, including outside taps and the back key, which leave
        // it false.
        Log.d("PopWindow", "dismiss:" + initiativeCancel);
        super.dismiss();
    }

    public void setOnDismissCallback(OnDismissCallback callback) {
        this.mOnDismissCallback = callback;
    }

    public void setOnClickCallback(OnClickCallback callback) {
        this.mOnClickCallback = callback;
    }

    @Override
    public int setContentView() {
        return R.layout.layout_permission_pop_window;
    }

    public interface OnDismissCallback {
        void onDismiss(boolean initiativeCancel);
    }

    public interface OnClickCallback {
        void onAgree();

        void onDisagree();
    }
}
