/*
 * Bottom-base popup that asks the user to agree or disagree to authorisation, or to confirm
 * withdrawing it. showAuthorizationPop fills the title and content and turns two substrings of the
 * content into links that open WebActivity with a privacy page URL; it also makes the popup ignore
 * outside touches. withdrawAuthorizationPop reuses the same views with plain text and lets outside
 * touches dismiss it. Either button dismisses the popup and then calls the listener passed to the
 * most recent show call.
 */
package com.norribex.temconnect.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norribex.temconnect.R;
import com.norribex.temconnect.activity.WebActivity;

public class AuthorizationPop extends BottomBasePopWindow implements View.OnClickListener {

    private TextView left_btn, right_btn;
    private TextView tv_title, tv_content;
    private ItemClickListener itemClickListener;

    public AuthorizationPop(Context context) {
        super(context);
        // The base class makes the popup full height; here it shrinks to its content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        left_btn = view.findViewById(R.id.btn_cancel);
        left_btn.setOnClickListener(this);
        right_btn = view.findViewById(R.id.btn_ok);
        right_btn.setOnClickListener(this);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
    }

    public void showAuthorizationPop(View parent, ItemClickListener mItemClickListener) {
        // Not focusable and not outside-touchable, so neither an outside tap nor the back key
        // dismisses it, and the user has to pick a button.
        setFocusable(false);
        setOutsideTouchable(false);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        this.itemClickListener = mItemClickListener;
        left_btn.setText(R.string.disagree);
        right_btn.setText(R.string.agree);
        tv_title.setText(R.string.authorTitle);
        String contentText = context.getString(R.string.authorizationContent);
        SpannableString spannableText = new SpannableString(contentText);
        // indexOf finds only the first occurrence, and each click text must appear in the content,
        // since a -1 start makes a negative span range.
        int p_content1_start = contentText.indexOf(context.getString(R.string.click1Text));
        int p_content1_end = p_content1_start + context.getString(R.string.click1Text).length();
        int p_content2_start = contentText.indexOf(context.getString(R.string.click2Text));
        int p_content2_end = p_content2_start + context.getString(R.string.click2Text).length();
        // Each span opens WebActivity titled with pageDetail; the two differ only in which link
        // string they pass as WebUrl.
        spannableText.setSpan(new AuthorizationClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("WebTitle", context.getString(R.string.pageDetail));
                intent.putExtra("WebUrl", context.getString(R.string.appPrivacyOneLink));
                context.startActivity(intent);

            }

            @Override
            protected int getAnsweredColor(TextPaint paint) {
                return context.getResources().getColor(R.color.text_blue_color);

            }
        }, p_content1_start, p_content1_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new AuthorizationClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("WebTitle", context.getString(R.string.pageDetail));
                intent.putExtra("WebUrl", context.getString(R.string.appPrivacyTwoLink));
                context.startActivity(intent);
            }

            @Override
            protected int getAnsweredColor(TextPaint paint) {
                return context.getResources().getColor(R.color.text_blue_color);
            }
        }, p_content2_start, p_content2_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // the links would not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableText);
    }

    public void withdrawAuthorizationPop(View parent, ItemClickListener mItemClickListener) {
        // Unlike the consent variant, this one can be dismissed by an outside tap, and in that
        // case no listener method runs.
        setFocusable(true);
        setOutsideTouchable(true);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        this.itemClickListener = mItemClickListener;
        left_btn.setText(R.string.withdraw);
        right_btn.setText(R.string.cancelWithdraw);
        tv_title.setText(R.string.withdrawText);
        String contentText = context.getString(R.string.withdrawAuthorization);
        tv_content.setText(contentText);
    }

    @Override
    public void onClick(View v) {
        // dismiss runs before the callback. btn_cancel maps to onDisagreaClick and btn_ok to
        // onAgreaClick whichever variant is showing, so in the withdraw variant the withdraw
        // button reports a disagree.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (itemClickListener != null)
                    itemClickListener.onDisagreaClick();
                break;
            case R.id.btn_ok:
                dismiss();
                if (itemClickListener != null)
                    itemClickListener.onAgreaClick();
                break;
        }
    }

    @Override
    public int setContentView() {
        return R.layout.pop_authorization_layout;
    }

    public interface ItemClickListener {
        void onDisagreaClick();

        void onAgreaClick();
    }
}
