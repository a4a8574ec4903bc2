/*
 * Shows a ranking of users as a pull-to-refresh list under a header that highlights the top three.
 * onCreateView builds the header and then either redraws data already held or starts the first
 * request. The success callback parses up to three top entries into stored models and fills the
 * header blocks. Those stored models are shared with onClick, which opens a user's personal page,
 * and with fillTop, which redraws them when the view is rebuilt. Taps on list rows come back
 * through onClickListItem and open the same page.
 */
package com.selvolix.nzny.Ranking;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prirefen.BaseClass.BaseListViewFragment;
import com.prirefen.Request.HttpResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.Common.Model.RankingModelItem;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.LocalTyrantsModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.RankingViewHolder;
import com.selvolix.nzny.ViewHolderListener.RankingListViewHolderListener;

import org.json.JSONObject;

public class LocalTyrantsRankingFragment extends BaseListViewFragment<LocalTyrantsModel,RankingViewHolder>implements RankingListViewHolderListener,View.OnClickListener {


    /**
     * Views of the first-place block in the header, looked up in onCreateView; the second and
     * third groups below repeat the same set.
     */
    private TextView tvTopOneUserName;
    private TextView tvTopOneTicketNumber;
    private ImageView ivTopOneAvatar;
    private ImageView ivTopOneGender;
    private TextView tvTopOneLevel;

    private TextView tvTopTwoUserName;
    private TextView tvTopTwoTicketNumber;
    private ImageView ivTopTwoAvatar;
    private ImageView ivTopTwoGender;
    private TextView tvTopTwoLevel;

    private TextView tvTopThreeUserName;
    private TextView tvTopThreeTicketNumber;
    private ImageView ivTopThreeAvatar;
    private ImageView ivTopThreeGender;
    private TextView tvTopThreeLevel;

    /**
     * Bound by ButterKnife.bind in onCreateView; the refresh indicator is added to the first
     * request, and the empty indicator shows when no top-three entry is returned.
     */
    @Bind(R.id.refresh_indicator)RefreshIndicator refreshIndicator;
    @Bind(R.id.empty_indicator)LinearLayout emptyIndicator;

    /**
     * Parsed top-three entries, set only by a successful response that contains them; they outlive
     * the views, which lets onCreateView redraw the header without a new request, and null means
     * that place is not loaded, so taps on it do nothing.
     */
    private RankingModelItem topOneModel;
    private RankingModelItem topTwoModel;
    private RankingModelItem topThreeModel;

    /**
     * Clickable containers of the three header blocks; this fragment is their click listener and
     * tells them apart by view id.
     */
    private RelativeLayout rlTopOne;
    private RelativeLayout rlTopTwo;
    private RelativeLayout rlTopThree;


    /**
     * Built once in onCreate and reused for every avatar load.
     */
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    public static LocalTyrantsRankingFragment newInstance() {
        LocalTyrantsRankingFragment localTyrantsRankingFragment=new LocalTyrantsRankingFragment();
        return localTyrantsRankingFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty or failing avatar URLs fall back to the default avatar; images are cached in
        // memory and on disk and decoded as RGB_565, which uses two bytes per pixel instead of
        // four for ARGB_8888.
        displayImageOptions= new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader=ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because Fragment.onCreateView must return a
        // view that is not yet attached.
        View view = inflater.inflate(R.layout.fragment_local_tyrants_ranking,container,false);
        ButterKnife.bind(this, view);
        // The header is placed inside a ListView, so it needs AbsListView layout params: full
        // width, height fitted to its content.
        AbsListView.LayoutParams  params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Inflating against listView with attachToRoot false only resolves layout attributes; the
        // header is added to the list further down.
        View header = getLayoutInflater(savedInstanceState).inflate(R.layout.ranking_header_view, listView,false);
        tvTopOneUserName=(TextView)header.findViewById(R.id.tv_top_one_user_name);
        tvTopOneTicketNumber=(TextView)header.findViewById(R.id.tv_top_one_ticket_number);
        ivTopOneAvatar=(ImageView)header.findViewById(R.id.iv_top_one_avatar);
        ivTopOneGender=(ImageView)header.findViewById(R.id.iv_top_one_gender);
        tvTopOneLevel=(TextView)header.findViewById(R.id.tv_top_one_level);

        tvTopTwoUserName=(TextView)header.findViewById(R.id.tv_top_two_user_name);
        tvTopTwoTicketNumber=(TextView)header.findViewById(R.id.tv_top_two_ticket_number);
        ivTopTwoAvatar=(ImageView)header.findViewById(R.id.iv_top_two_avatar);
        ivTopTwoGender=(ImageView)header.findViewById(R.id.iv_top_two_gender);
        tvTopTwoLevel=(TextView)header.findViewById(R.id.tv_top_two_level);

        tvTopThreeUserName=(TextView)header.findViewById(R.id.tv_top_three_user_name);
        tvTopThreeTicketNumber=(TextView)header.findViewById(R.id.tv_top_three_ticket_number);
        ivTopThreeAvatar=(ImageView)header.findViewById(R.id.iv_top_three_avatar);
        ivTopThreeGender=(ImageView)header.findViewById(R.id.iv_top_three_gender);
        tvTopThreeLevel=(TextView)header.findViewById(R.id.tv_top_three_level);

        rlTopOne=(RelativeLayout)header.findViewById(R.id.rl_top_one);
        rlTopOne.setOnClickListener(this);
        rlTopTwo=(RelativeLayout)header.findViewById(R.id.rl_top_two);
        rlTopTwo.setOnClickListener(this);
        rlTopThree=(RelativeLayout)header.findViewById(R.id.rl_top_three);
        rlTopThree.setOnClickListener(this);
        header.setLayoutParams(params);

        // The header goes in before setAdapter because older Android releases reject addHeaderView
        // once an adapter is set.
        listView.getRefreshableView().addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

        // Only pulling down from the top refreshes; there is no pull-up from the end.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // If the fragment is recreated with the items still held, it redraws them and the header
        // instead of fetching again.
        if(adapter.listModel.modelItems.size()>0){
            adapter.notifyDataSetChanged();
            fillTop(topOneModel,rlTopOne,tvTopOneUserName,tvTopOneTicketNumber,ivTopOneAvatar,ivTopOneGender,tvTopOneLevel);
            fillTop(topTwoModel,rlTopTwo,tvTopTwoUserName,tvTopTwoTicketNumber,ivTopTwoAvatar,ivTopTwoGender,tvTopTwoLevel);
            fillTop(topThreeModel,rlTopThree,tvTopThreeUserName,tvTopThreeTicketNumber,ivTopThreeAvatar,ivTopThreeGender,tvTopThreeLevel);
        }else{
            // First load: show the refreshing state at once, then start the request, with the
            // refresh indicator added as a filter of that task only.
            listView.setRefreshing(true);
            HAHttpTask task =refreshData(true, null);
            task.addFilter(refreshIndicator);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Maps each header block to its stored model; a block tapped before its model is parsed
        // does nothing, and any other id is ignored.
        switch (view.getId()){
            case R.id.rl_top_one:
                if(topOneModel!=null) {
                    // The personal page takes the user id as a string plus the nickname.
                    pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(topOneModel.id),topOneModel.nickname));
                }
                break;
            case R.id.rl_top_two:
                if(topTwoModel!=null) {
                    pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(topTwoModel.id), topTwoModel.nickname));
                }
                break;
            case R.id.rl_top_three:
                if(topThreeModel!=null){
                    pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(topThreeModel.id),topThreeModel.nickname));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public LocalTyrantsModel requireListModel() {

        // A fresh LocalTyrantsModel is returned on each call.
        LocalTyrantsModel localTyrantsModel=new LocalTyrantsModel();
        return localTyrantsModel;
    }

    @Override
    public void onClickListItem(HAModel model) {
        // Items must be RankingModelItem for this cast to succeed; a null item is ignored.
        RankingModelItem rankingModelItem=(RankingModelItem)model;
        if(rankingModelItem!=null){
            pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(rankingModelItem.id),rankingModelItem.nickname));
        }
    }

    @Override
    public RankingViewHolder requireViewHolder() {
        // Registers this fragment as the holder's RankingListViewHolderListener, whose
        // onClickListItem opens the tapped user's page.
        RankingViewHolder rankingViewHolder=new RankingViewHolder();
        rankingViewHolder.setListener(this);
        return rankingViewHolder;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        // The base class handles the task first; the header is filled only when the result code is
        // 0, so any other code leaves the header and the stored models unchanged.
        super.onHAHttpTaskSucceededFilterExecute(task);
        HttpResult result=(HttpResult)task.result;
        if(result.code==0){
            // optJSONObject yields null when a key is missing or its value is not an object, so
            // each place is handled on its own and a response may carry fewer than three.
            JSONObject userTopOne=result.data.optJSONObject("user1");
            JSONObject userTopTwo=result.data.optJSONObject("user2");
            JSONObject userTopThree=result.data.optJSONObject("user3");

            if(userTopOne!=null){
                // A present entry makes its block visible and replaces the stored model; an absent
                // entry leaves both its block and its stored model as they were.
                rlTopOne.setVisibility(View.VISIBLE);
                topOneModel=new RankingModelItem();
                topOneModel.parseJson(userTopOne);
                tvTopOneUserName.setText(topOneModel.nickname);
                tvTopOneTicketNumber.setText(String.valueOf(topOneModel.contribute_live_coin));
                imageLoader.displayImage(topOneModel.avatar,ivTopOneAvatar,displayImageOptions);
                // Gender 1 shows the boy icon and 2 the girl icon; any other value keeps whatever
                // image the view already had.
                if(topOneModel.gender==1){
                    ivTopOneGender.setImageResource(R.drawable.boy);
                }else if(topOneModel.gender==2){
                    ivTopOneGender.setImageResource(R.drawable.girl);
                }
                tvTopOneLevel.setText(String.valueOf(topOneModel.lvl));
                tvTopOneLevel.setBackgroundResource(userLevelBg(topOneModel));

            }
            if(userTopTwo!=null){
                rlTopTwo.setVisibility(View.VISIBLE);
                topTwoModel=new RankingModelItem();
                topTwoModel.parseJson(userTopTwo);
                tvTopTwoUserName.setText(topTwoModel.nickname);
                tvTopTwoTicketNumber.setText(String.valueOf(topTwoModel.contribute_live_coin));
                imageLoader.displayImage(topTwoModel.avatar,ivTopTwoAvatar,displayImageOptions);
                if(topTwoModel.gender==1){
                    ivTopTwoGender.setImageResource(R.drawable.boy);
                }else if(topTwoModel.gender==2){
                    ivTopTwoGender.setImageResource(R.drawable.girl);
                }
                tvTopTwoLevel.setText(String.valueOf(topTwoModel.lvl));
                tvTopTwoLevel.setBackgroundResource(userLevelBg(topTwoModel));
            }
            if(userTopThree!=null){
                rlTopThree.setVisibility(View.VISIBLE);
                topThreeModel=new RankingModelItem();
                topThreeModel.parseJson(userTopThree);
                tvTopThreeUserName.setText(topThreeModel.nickname);
                tvTopThreeTicketNumber.setText(String.valueOf(topThreeModel.contribute_live_coin));
                imageLoader.displayImage(topThreeModel.avatar, ivTopThreeAvatar, displayImageOptions);
                if(topThreeModel.gender==1){
                    ivTopThreeGender.setImageResource(R.drawable.boy);
                }else if(topThreeModel.gender==2){
                    ivTopThreeGender.setImageResource(R.drawable.girl);
                }
                tvTopThreeLevel.setText(String.valueOf(topThreeModel.lvl));
                tvTopThreeLevel.setBackgroundResource(userLevelBg(topThreeModel));
            }
            // The empty indicator depends only on the top three entries: it shows when all three
            // are missing and hides when at least one is present.
            if(userTopOne==null&&userTopTwo==null&&userTopThree==null){
                emptyIndicator.setVisibility(View.VISIBLE);
            }else{
                emptyIndicator.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Picks one of five badge backgrounds with exclusive thresholds of 20, 40, 60 and 80: level 81
     * gets level_five_default, 61 gets level_four_default, 21 gets level_two_default and 20 gets
     * level_one_default.
     */
    private int userLevelBg(RankingModelItem model){

        return (model.lvl>80?R.drawable.level_five_default:(model.lvl>60?R.drawable.level_four_default:(model.lvl>40?R.drawable.level_three_default:(model.lvl>20?R.drawable.level_two_default:R.drawable.level_one_default))));
    }

    /**
     * Redraws one header block from a stored model; a null model leaves the block as it is.
     */
    private void fillTop(RankingModelItem model,RelativeLayout rl,TextView name,TextView ticket,ImageView avatar,ImageView gender,TextView level){
        if(model==null){
            return;
        }
        rl.setVisibility(View.VISIBLE);
        name.setText(model.nickname);
        ticket.setText(String.valueOf(model.contribute_live_coin));
        imageLoader.displayImage(model.avatar,avatar,displayImageOptions);
        // Uses the same gender and level rules as the success callback, so a redrawn block matches
        // a freshly loaded one.
        if(model.gender==1){
            gender.setImageResource(R.drawable.boy);
        }else if(model.gender==2){
            gender.setImageResource(R.drawable.girl);
        }
        level.setText(String.valueOf(model.lvl));
        level.setBackgroundResource(userLevelBg(model));
    }
}
