/*
 * Clickable text span tied to one user: it draws its text without underline in a fixed opaque ARGB
 * colour, and on a tap it hands its UserModelItem to the SpannableListener given at construction.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prirefen.Spannable.SpannableListener;
import com.selvolix.nzny.Common.Model.UserModelItem;

public class UserClickSpan extends ClickableSpan{

    private SpannableListener listener;
    private UserModelItem userModelItem;

    public UserClickSpan(SpannableListener lis, UserModelItem user) {
        super();

        listener = lis;
        userModelItem = user;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass sets the link colour and underline first, so the two calls after it
        // override those settings.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(0xFFF5AF78);
    }

    @Override
    public void onClick(View view) {
        // With a null listener a tap does nothing.
        if (listener != null) {
            listener.onClickSpannable(userModelItem);
        }
    }
}
