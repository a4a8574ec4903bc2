/*
 * Chat list adapter for the live room. Each row is a single TextView whose text is the message's
 * spannable, built again on every bind.
 */
package com.selvolix.nzny.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsg;
import com.selvolix.nzny.R;

import java.util.List;

/**
 * 直播间消息列表适配器：每行显示消息已生成的富文本
 */
public class LiveMessageAdapter extends BaseMyAdapter<ChatRoomMsg> {

    public LiveMessageAdapter(Activity activity, List<ChatRoomMsg> list) {
        super(activity, list);
    }

    /**
     * Only appends to the shared list; the ListView shows the new row after update or
     * notifyDataSetChanged is called.
     */
    public void addMessage(ChatRoomMsg chatRoomMsg) {
        mList.add(chatRoomMsg);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvMessage;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_live_message, null);
            tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            // The TextView itself is stored as the tag, so a recycled row skips findViewById.
            convertView.setTag(tvMessage);
        } else {
            tvMessage = (TextView) convertView.getTag();
        }
        tvMessage.setText(mList.get(position).builderSpannable(null));
        return convertView;
    }
}
