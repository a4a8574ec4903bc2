/*
 * Searches a remote song catalog as the user types and downloads a chosen song's accompaniment and
 * lyrics for offline use. Each text change sends a request with the current text, and a successful
 * reply refills the list shared with SearchMusicAdapter. A download runs on a new thread. The
 * accompaniment file is fetched first, and the lyrics file follows only when the accompaniment was
 * newly downloaded. A saved song is recorded in the download table and announced with the
 * REFRESH_MUSIC_LIST notification that the local song list listens for, and the busy indicator
 * shown at the start is hidden on the UI thread at the end.
 */
package com.selvolix.nzny.Live;

import com.prirefen.Const.AppConst;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Request.SqlRequest;
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.Adapter.SearchMusicAdapter;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.SearchMusicModel;
import com.selvolix.nzny.NznyApplication;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.DownloadMusicTable;
import com.selvolix.nzny.Utils.HttpDownloadUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchMusicFragment extends BaseFragment implements TextWatcher,SearchMusicAdapter.Callback{

    private SearchMusicAdapter searchMusicAdapter;
    /**
     * Created in onCreateView and handed to the adapter; search results clear and refill this same
     * list.
     */
    private List<SearchMusicModel> searchMusicModelList;

    /**
     * Only a scratch slot for the most recently parsed search result.
     */
    private SearchMusicModel searchMusicModel;
    private SearchMusicModel newSearchMusicModel;

    /**
     * Replaced with a new instance at the start of each file download.
     */
    private HttpDownloadUtil httpDownloadUtil;

    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_music_name)
    EditText etMusicName;
    @Bind(R.id.list_view)
    ListView listView;

    public static SearchMusicFragment newInstance(){

        SearchMusicFragment searchMusicFragment = new SearchMusicFragment();
        return searchMusicFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_music,container,false);
        ButterKnife.bind(this,view);

        initTitleBar();

        searchMusicModelList = new ArrayList<>();
        searchMusicAdapter = new SearchMusicAdapter(getActivity(),searchMusicModelList,this);
        listView.setAdapter(searchMusicAdapter);

        etMusicName.addTextChangedListener(this);
        return  view;
    }

    private void initTitleBar(){
        ivBack.setImageResource(R.drawable.back);
    }

    /**
     * Guards the file name built from musicName. For "a/b" it returns false, so the download is
     * skipped and counted as failed. For "song" or null it returns true, and with null the name
     * becomes "null.m4a" through string concatenation.
     */
    private static boolean isPlainFileName(String name) {
        return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
    }

    @OnClick(R.id.iv_back)
    public void OnClick(View view){
        if (view.equals(ivBack)){
            popFragment();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Searches on every keystroke with the whole current text, so clearing the field also
        // sends a request with an empty song.
        if (charSequence != null){
            searchMusic(charSequence.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private  void searchMusic(String musicName ){
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/music/searchmusic");
        task.request.params.put("song",musicName);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {  //接收执行结果

            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Results are applied only when status is 8 and the reply code is 0. Any other
                // code shows the server message, and statuses 16 and 32 do nothing.
                if (task.status == 8) {
                    HttpResult result = (HttpResult)task.result;
                    if (result.code == 0) {
                        JSONArray jsonArray = result.data.optJSONArray("list");
                        // Cleared only on a successful reply, so a failed search keeps the
                        // previous results on screen.
                        searchMusicModelList.clear();
                        // optJSONArray yields null when "list" is absent, which leaves the list
                        // empty.
                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {

                            JSONObject musicObject = jsonArray.optJSONObject(i);
                            searchMusicModel = new SearchMusicModel();
                            searchMusicModel.parseJson(musicObject);
                            searchMusicModelList.add(searchMusicModel);
                        }
                        searchMusicAdapter.update(searchMusicModelList);
                    }else{
                        Util.showToast(getActivity(),result.message,true);
                    }
                } else if (task.status == 16) {

                } else if (task.status == 32) {

                }
            }
        });

    }


    @Override
    public void downLoadMusic(final SearchMusicModel searchMusicModel) {

        // Shown on the calling thread; each end branch of the download hides it again from the UI
        // thread.
        refreshIndicator.setVisibility(View.VISIBLE);

        //先下载伴奏文件，成功后再下载歌词文件

        // Both runnables read newSearchMusicModel on the worker thread; each download sets it while
        // holding the lock on songRunnable, so a second tap waits until the first song is done.
        Thread songThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The lock is also held through txtRunnable, because songRunnable calls it
                // directly on this same thread.
                synchronized (songRunnable) {
                    newSearchMusicModel = searchMusicModel;
                    songRunnable.run();
                }
            }
        });
        songThread.start();
    }

    Runnable songRunnable = new Runnable() {
        @Override
        public void run() {
            httpDownloadUtil = new HttpDownloadUtil();
            // Saves the accompaniment as "<musicName>.m4a" under "nzny/song/<id>/", so id 12 and
            // name "abc" give "nzny/song/12/abc.m4a". A result of 0, 1 or anything else picks one
            // of the three branches below.
            int results = isPlainFileName(newSearchMusicModel.musicName)
                    ? httpDownloadUtil.downloadFile(  getActivity(),newSearchMusicModel.accompany, "nzny/song/"+String.valueOf(newSearchMusicModel.id)+"/", newSearchMusicModel.musicName+".m4a")
                    : -1;
            System.out.println(results);
            String result;
            // A freshly downloaded accompaniment goes straight on to the lyrics download on this
            // thread, and that step records the song and hides the indicator.
            if (results == 0) {
                result = "成功！";

                txtRunnable.run();
            }else if(results == 1){
                result = "文件已存在！";

                SqlRequest.getInstance().executeUpdate(DownloadMusicTable.insertMusicTable(String.valueOf(newSearchMusicModel.id),newSearchMusicModel.musicName,newSearchMusicModel.singer,newSearchMusicModel.accompany,newSearchMusicModel.lyrics));
                // The toast, indicator and notification are handled only on the UI thread, since
                // this code runs on the download thread.
                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Util.showToast(getActivity(),result,true);
                        refreshIndicator.setVisibility(View.GONE);
                        HANotificationCenter.getInstance().postNotification("REFRESH_MUSIC_LIST","");
                    }
                });
            } else {
                result = "失败！";

                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Util.showToast(getActivity(),result,true);
                        refreshIndicator.setVisibility(View.GONE);
                    }
                });
            }
            Log.e("1=====",result);
        }
    };
    Runnable txtRunnable = new Runnable() {
        @Override
        public void run() {
            httpDownloadUtil = new HttpDownloadUtil();
            // Uses the same directory as the accompaniment with the ".trc" extension, so both
            // files of a song sit together.
            int results = isPlainFileName(newSearchMusicModel.musicName)
                    ? httpDownloadUtil.downloadFile(  getActivity(),newSearchMusicModel.lyrics, "nzny/song/"+String.valueOf(newSearchMusicModel.id)+"/", newSearchMusicModel.musicName+".trc")
                    : -1;
            System.out.println(results);
            String result;
            if (results == 0) {
                result = "下载成功！";

                // On this path the row is written only after the lyrics have downloaded, so a
                // lyrics failure here leaves the song out of the table.
                SqlRequest.getInstance().executeUpdate(DownloadMusicTable.insertMusicTable(String.valueOf(newSearchMusicModel.id),newSearchMusicModel.musicName,newSearchMusicModel.singer,newSearchMusicModel.accompany,newSearchMusicModel.lyrics));
                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Util.showToast(getActivity(),result,true);
                        refreshIndicator.setVisibility(View.GONE);
                        HANotificationCenter.getInstance().postNotification("REFRESH_MUSIC_LIST","");
                    }
                });
            }else if(results == 1){
                result = "文件已存在！";

                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshIndicator.setVisibility(View.GONE);
                        Util.showToast(getActivity(),result,true);
                    }
                });
            } else {
                result = "失败！";

                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshIndicator.setVisibility(View.GONE);
                        Util.showToast(getActivity(),result,true);
                    }
                });
            }
            Log.e("1=====",result);
        }
    };


}
