/*
 * Shows a bottom text-input sheet for a PK chat message and returns the text to the caller along
 * with the position it was opened with. The constructor builds, sizes and shows its own
 * AlertDialog, focuses the input, and opens the soft keyboard shortly afterwards. A send click
 * passes non-empty text to Callback.sendMessageShowBottomToolbar and closes the dialog, and each
 * dismiss calls Callback.showBottomToolbar.
 */
package com.selvolix.nzny.Live.PK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.selvolix.nzny.R;

public class SendMessageDialog implements AlertDialog.OnDismissListener, View.OnClickListener {

    private EditText etMessage;
    private Button btSendMessage;
    private AlertDialog dialog;
    private Context context;
    private Callback callback;
    /**
     * Caller-supplied value that is handed back unchanged with each sent message.
     */
    private int position;

    private Handler handler;

    public SendMessageDialog(Activity context, Callback callback, int position) {
        this.context = context;
        this.callback = callback;
        this.position = position;

        dialog = new AlertDialog.Builder(context, R.style.sendMessageDialogTheme).create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Full display width in pixels; a width of 1080 stays 1080 after the 1.0 factor and the
        // int cast.
        lp.width = (int) (1.0 * dm.widthPixels);
        lp.gravity = Gravity.BOTTOM;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);
        window.setContentView(R.layout.layout_pk_send_message);

        etMessage = (EditText) window.findViewById(R.id.et_message);
        btSendMessage = (Button) window.findViewById(R.id.bt_send_message);
        btSendMessage.setOnClickListener(this);

        etMessage.requestFocus();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//设置可获得焦点
        // Resize keeps the sheet above the keyboard. The hidden initial state leaves opening the
        // keyboard to the delayed request below.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        dialog.setOnDismissListener(this);

        handler = new Handler();

        // Waits 100 ms after show, so the window is laid out and focused before the keyboard is
        // requested for etMessage.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etMessage, InputMethodManager.SHOW_FORCED);

            }
        }, 100);


    }


    /**
     * Lets the owner close the sheet from outside. Cancelling also dismisses the dialog, so
     * onDismiss still calls showBottomToolbar.
     */
    public void cancel() {
        dialog.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.showBottomToolbar();
    }

    @Override
    public void onClick(View v) {
        // Empty text only closes the sheet, so a blank field sends nothing but still restores the
        // toolbar through onDismiss. Otherwise the message is passed on first, and the dismiss
        // that follows also triggers showBottomToolbar.
        switch (v.getId()) {
            case R.id.bt_send_message:
                String viewerMessage = etMessage.getText().toString();
                if (TextUtils.isEmpty(viewerMessage)) {
                    dialog.dismiss();
                    return;
                }
                callback.sendMessageShowBottomToolbar(viewerMessage, position);
                dialog.dismiss();
                break;
        }
    }

    /**
     * On a successful send both methods are reached: sendMessageShowBottomToolbar with the text,
     * then showBottomToolbar from the dismiss.
     */
    public interface Callback {
        void showBottomToolbar();

        void sendMessageShowBottomToolbar(String message, int position);
    }

}
