/*
 * Shows the songs stored in the local download table as a list and lets the user go back, open the
 * search screen, or pick a song to play. onCreate registers for the REFRESH_MUSIC_LIST
 * notification. onCreateView binds the views, builds the adapter around modelItemList and fills it
 * with selectMusic, which refills that same list from a SQL query. Each notification runs
 * selectMusic again, which is how songs saved on the search screen show up here. Choosing a song
 * hands it to the hosting activity and pops this fragment.
 */
package com.selvolix.nzny.Live;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.Request.SqlRequest;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.Adapter.LiveMusicAdapter;
import com.selvolix.nzny.Model.MusicModelItem;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.DownloadMusicTable;

import java.util.ArrayList;
import java.util.List;

public class LiveMusicFragment extends BaseFragment implements LiveMusicAdapter.Callback,HANotificationCenter.HANotificationListener {

    private LiveMusicAdapter liveMusicAdapter;
    /**
     * The adapter gets this same list at construction and again in update, so selectMusic clears
     * and refills it instead of replacing it.
     */
    private List<MusicModelItem> modelItemList = new ArrayList<>();

    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.titlebar_right)
    ImageView ivRight;
    @Bind(R.id.list_view)
    ListView listView;

    public  static  LiveMusicFragment newInstance(){
        LiveMusicFragment liveMusicFragment = new LiveMusicFragment();
        return liveMusicFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered once per fragment instance; the search screen posts this name after it
        // records a downloaded song.
        HANotificationCenter.getInstance().addNotificationObserver(this,"REFRESH_MUSIC_LIST",this,null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_music,container,false);
        ButterKnife.bind(this,view);

        initTitleBar();
        liveMusicAdapter = new LiveMusicAdapter(getActivity(),modelItemList,this);
        listView.setAdapter(liveMusicAdapter);
        selectMusic();

        return view;
    }

    private void initTitleBar(){
        tvTitle.setText("点歌");
        ivLeft.setImageResource(R.drawable.back);
        ivRight.setImageResource(R.drawable.search);
    }

    @OnClick({R.id.titlebar_left,R.id.titlebar_right})
    public void OnClick(View view){
        // Compares against the bound fields because both title bar views share this one handler.
        if (view.equals(ivLeft)){
          popFragment();
        }else if (view.equals(ivRight)){
            pushFragment(SearchMusicFragment.newInstance());
        }
    }

    private void selectMusic(){
        modelItemList.clear();
        String sql = DownloadMusicTable.selectMusicTable();
        SqlRequest.getInstance().executeQuery(sql, new SqlRequest.ResultSetListener() {

            @Override
            public void onResult(Cursor cursor) {
                // A null cursor leaves the list empty, since it was cleared above.
                if (cursor != null){
                    MusicModelItem musicModelItem ;
                    while (cursor.moveToNext()){
                        musicModelItem = new MusicModelItem();
                        musicModelItem.parseSqlData(cursor);
                        modelItemList.add(musicModelItem);
                    }
                }
            }
        });
        liveMusicAdapter.update(modelItemList);
    }

    @Override
    public void playMusic(MusicModelItem musicModelItem) {
        ((LiveActivity)getActivity()).playMusic(musicModelItem);
        popFragment();
    }

    @Override
    public void onNotification(Object params, Object userInfo) {
        selectMusic();
    }
}
