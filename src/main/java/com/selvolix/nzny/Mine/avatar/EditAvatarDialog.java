/*
 * Builds and immediately shows a full-width dialog anchored to the bottom of the screen, with
 * content from the dialog_choose_avatar layout. It then exposes that layout's three TextView
 * buttons so the caller can attach click listeners and later close the dialog with cancel. All
 * window setup happens in the constructor, so the buttons can only be used once it returns, and
 * listeners are attached afterwards.
 */
package com.selvolix.nzny.Mine.avatar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvolix.nzny.R;

public class EditAvatarDialog {

    Context context;
    AlertDialog dialog;
    private TextView positiveButton;
    private TextView neutralButton;
    private TextView negativeButton;

    public EditAvatarDialog(Activity act) {
        this.context = act;
        dialog = new AlertDialog.Builder(context, R.style.mDialogTheme).create();
        // The dialog is shown before setContentView because AlertDialog installs its own content
        // when first shown, and content set earlier would be replaced.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        DisplayMetrics dm;

        dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the full screen width in pixels, and the height below wraps the layout's
        // content.
        attr.width = dm.widthPixels * 1;

        attr.gravity = Gravity.BOTTOM;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) attr);
        window.setContentView(R.layout.dialog_choose_avatar);
        // These lookups only work after setContentView above. Until a setter is called, taps on
        // these buttons have no listener.
        positiveButton = (TextView) window.findViewById(R.id.positiveButton);
        neutralButton = (TextView) window.findViewById(R.id.neutralButton);
        negativeButton = (TextView) window.findViewById(R.id.negativeButton);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNeutralButton(View.OnClickListener listener) {
        neutralButton.setOnClickListener(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void cancel() {
        dialog.cancel();
    }
}
