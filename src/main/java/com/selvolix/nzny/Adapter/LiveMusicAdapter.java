/*
 * Lists music items, showing each song name and author with a use button. Pressing the button
 * hands that row's item to Callback.playMusic. Rows are reused through a ViewHolder stored in the
 * view's tag.
 */
package com.selvolix.nzny.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvolix.nzny.Model.MusicModelItem;
import com.selvolix.nzny.R;

import java.util.List;

/**
 * 直播的音乐列表
 */
public class LiveMusicAdapter extends BaseMyAdapter<MusicModelItem> {
    /**
     * Called on every button press and not checked for null.
     */
    private Callback callback;

    public LiveMusicAdapter(Context con, List<MusicModelItem> list, final Callback callback) {
        super(con, list);
        this.callback = callback;
    }


    @Override
    public long getItemId(int position) {
        // The id is the row index, so it is not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a new row inflates the layout and finds its views. A recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_live_music, null);
            viewHolder.tvMusicName = (TextView) convertView.findViewById(R.id.tv_music_name);
            viewHolder.tvSinger = (TextView) convertView.findViewById(R.id.tv_singer);
            viewHolder.btUse = (Button) convertView.findViewById(R.id.bt_use);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture the item shown at this position.
        final MusicModelItem musicModelItem = mList.get(position);
        viewHolder.tvMusicName.setText(musicModelItem.songName);
        viewHolder.tvSinger.setText(musicModelItem.authorName);
        // The listener is replaced on every bind. Without this, a recycled row's button would play
        // the song the row was first made for.
        viewHolder.btUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.playMusic(musicModelItem);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        private TextView tvMusicName;
        private TextView tvSinger;
        private Button btUse;
    }

    public interface Callback {

        public void playMusic(MusicModelItem musicModelItem);
    }
}
