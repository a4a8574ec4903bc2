/*
 * Shows music search results, setting each row's music name and singer. A tap on the row's status
 * view passes that row's item to Callback.downLoadMusic. The row layout is inflated and its views
 * are looked up once, then kept in a ViewHolder in the tag for reuse.
 */
package com.selvolix.nzny.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolix.nzny.CustomViews.RoundProgressBar;
import com.selvolix.nzny.Model.SearchMusicModel;
import com.selvolix.nzny.R;

import java.util.List;

/**
 * 搜索音乐
 */
public class SearchMusicAdapter extends BaseMyAdapter<SearchMusicModel> {
    /**
     * Called on each tap of a status view, with no null check.
     */
    private Callback callback;

    public SearchMusicAdapter(Context con, List<SearchMusicModel> list, final Callback callback) {
        super(con, list);
        this.callback = callback;
    }


    @Override
    public long getItemId(int position) {
        // The id is the row index, not anything taken from the model.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row inflates the layout and looks up all five child views. A recycled row gets
        // them back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_search_music, null);
            viewHolder.tvMusicName = (TextView) convertView.findViewById(R.id.tv_music_name);
            viewHolder.tvSinger = (TextView) convertView.findViewById(R.id.tv_singer);
            viewHolder.tvMusicTime = (TextView) convertView.findViewById(R.id.tv_music_time);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.roundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.round_progress_bar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the listener below can capture the item for this position.
        final SearchMusicModel searchMusicModel = mList.get(position);
        viewHolder.tvMusicName.setText(searchMusicModel.musicName);
        viewHolder.tvSinger.setText(searchMusicModel.singer);
        // The listener is set on every bind. A reused row's status view then reports the result it
        // currently shows, not the one it was first built for.
        viewHolder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.downLoadMusic(searchMusicModel);
            }
        });

        return convertView;
    }

    /**
     * The fields are package-private, so other classes in this package can reach a row's views
     * through its tag.
     */
    public static class ViewHolder {
        TextView tvMusicName;
        TextView tvSinger;
        TextView tvMusicTime;
        TextView tvStatus;
        RoundProgressBar roundProgressBar;
    }

    /**
     * Lets the list's owner decide how to handle a download request for a tapped result.
     */
    public interface Callback {

        public void downLoadMusic(SearchMusicModel musicModelItem);
    }
}
