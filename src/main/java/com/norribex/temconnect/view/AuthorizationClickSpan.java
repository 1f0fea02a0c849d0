/*
 * Base clickable span that draws its text, without underline, in the colour from getAnsweredColor,
 * which is the paint's link colour unless a subclass overrides it.
 */
package com.norribex.temconnect.view;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class AuthorizationClickSpan extends ClickableSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        super.updateDrawState(paint);
        paint.setColor(getAnsweredColor(paint));
        paint.setUnderlineText(false);
    }

    protected int getAnsweredColor(TextPaint paint) {
        return paint.linkColor;
    }
}
