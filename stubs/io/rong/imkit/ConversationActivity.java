/* Stand-in for IMKit's conversation screens: a plain screen naming the conversation it was asked for. */
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This stub only shows a title, unlike IMKit, whose conversation screen is a full chat.
 */
public class ConversationActivity extends Activity {

    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        setContentView(title);
    }
}
