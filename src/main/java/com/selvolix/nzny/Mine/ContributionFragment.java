/*
 * Shows a user's contribution ranking: a pull-to-refresh list of contributors below a header
 * holding the total received and three highlighted top slots. newInstance stores the uid in the
 * arguments, onCreate reads it back and prepares avatar loading, and requireListModel passes it to
 * each new ContributionModel. onCreateView binds views, builds the header and starts the first
 * load. When a request succeeds, the base handler runs first, then the same result's data fills
 * the total, the three slots and the empty indicator. Tapping a slot or a list row opens that
 * user's home page.
 */
package com.selvolix.nzny.Mine;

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
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseListViewFragment;
import com.prirefen.Request.HttpResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAListView.HAListViewAdapter;
import com.midera.HAModel.HAModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.ContributionModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.ContributionViewHolder;
import com.selvolix.nzny.ViewHolderListener.ContributionViewHolderListener;

import org.json.JSONObject;

public class ContributionFragment extends BaseListViewFragment<ContributionModel , ContributionViewHolder> implements ContributionViewHolderListener, View.OnClickListener{

    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.empty_indicator)
    LinearLayout emptyIndicator;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left)
    ImageView ivLeft;

    /**
     * Shared by all three top-slot avatars; an empty URI or a failed load shows default_avatar
     * instead.
     */
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    /**
     * Header views, found by id in onCreateView and written in onHAHttpTaskSucceededFilterExecute.
     * Each slot has a container, avatar, gender icon, nickname, level, ticket count and divider
     * line.
     */
    private TextView tvTotalLiveCoin;
    private RelativeLayout rlTopOne;
    private ImageView ivTopOneAvatar,ivTopOneGender;
    private TextView tvTopOneNickName,tvTopOneLevel,tvTopOneTicketNumber;
    private View vTopOneLine;
    private RelativeLayout rlTopTwo;
    private ImageView ivTopTwoAvatar,ivTopTwoGender;
    private TextView tvTopTwoNickName,tvTopTwoLevel,tvTopTwoTicketNumber;
    private View vTopTwoLine;
    private RelativeLayout rlTopThree;
    private ImageView ivTopThreeAvatar,ivTopThreeGender;
    private TextView tvTopThreeNickName,tvTopThreeLevel,tvTopThreeTicketNumber;
    private View vTopThreeLine;

    /**
     * Set from successful responses and read by onClick. A slot stays null until its user object
     * first arrives, and keeps its previous item if a later response omits it.
     */
    private ContributionModel.ContributionModelItem topOneModelItem,topTwoModelItem,topThreeModelItem;

    /**
     * The user whose ranking is shown; it is set in onCreate, before requireListModel is called
     * from onCreateView.
     */
    private String uid;

    /**
     * The uid goes through the arguments Bundle, which Android restores when it re-creates the
     * fragment.
     */
    public static ContributionFragment newInstance(String uid) {
        ContributionFragment contributionFragment = new ContributionFragment();

        Bundle args = new Bundle();
        args.putString("uid" , uid);
        contributionFragment.setArguments(args);

        return contributionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires construction through newInstance; without arguments, getArguments() returns
        // null and this call fails.
        uid = getArguments().getString("uid");

        // RGB_565 stores two bytes per pixel instead of four, halving memory for cached avatars.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_avatar) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribution, container, false);
        ButterKnife.bind(this, view);
        initTitleBar();

        // ListView requires AbsListView.LayoutParams on its children, so these are applied to the
        // header before it is added.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inflated against listView but not attached (false), so the header's root params resolve
        // correctly; it is added as a list header below.
        View header = this.getLayoutInflater(savedInstanceState).inflate(R.layout.contribution_header_view, listView, false);
        tvTotalLiveCoin = (TextView) header.findViewById(R.id.tv_total_live_coin);
        rlTopOne = (RelativeLayout) header.findViewById(R.id.rl_top_one);
        // All three slot containers share this fragment as their click listener; onClick tells
        // them apart by view id.
        rlTopOne.setOnClickListener(this);
        ivTopOneAvatar = (ImageView) header.findViewById(R.id.iv_top_one_avatar);
        tvTopOneNickName = (TextView) header.findViewById(R.id.tv_top_one_nickname);
        ivTopOneGender = (ImageView) header.findViewById(R.id.iv_top_one_gender);
        tvTopOneLevel = (TextView) header.findViewById(R.id.tv_top_one_level);
        tvTopOneTicketNumber = (TextView) header.findViewById(R.id.tv_top_one_ticket_number);
        vTopOneLine = (View) header.findViewById(R.id.v_line_top_one);

        rlTopTwo = (RelativeLayout) header.findViewById(R.id.rl_top_two);
        rlTopTwo.setOnClickListener(this);
        ivTopTwoAvatar = (ImageView) header.findViewById(R.id.iv_top_two_avatar);
        tvTopTwoNickName = (TextView) header.findViewById(R.id.tv_top_two_nickname);
        ivTopTwoGender = (ImageView) header.findViewById(R.id.iv_top_two_gender);
        tvTopTwoLevel = (TextView) header.findViewById(R.id.tv_top_two_level);
        tvTopTwoTicketNumber = (TextView) header.findViewById(R.id.tv_top_two_ticket_number);
        vTopTwoLine = (View) header.findViewById(R.id.v_line_top_two);

        rlTopThree = (RelativeLayout) header.findViewById(R.id.rl_top_three);
        rlTopThree.setOnClickListener(this);
        ivTopThreeAvatar = (ImageView) header.findViewById(R.id.iv_top_three_avatar);
        tvTopThreeNickName = (TextView) header.findViewById(R.id.tv_top_three_nickname);
        ivTopThreeGender = (ImageView) header.findViewById(R.id.iv_top_three_gender);
        tvTopThreeLevel = (TextView) header.findViewById(R.id.tv_top_three_level);
        tvTopThreeTicketNumber = (TextView) header.findViewById(R.id.tv_top_three_ticket_number);
        vTopThreeLine = (View) header.findViewById(R.id.v_line_top_three);

        header.setLayoutParams(layoutParams);
        // The header goes onto the inner ListView returned by getRefreshableView, and it is added
        // before setAdapter because older Android versions reject addHeaderView after an adapter
        // is set.
        this.listView.getRefreshableView().addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // A fresh model built with uid is installed, so the first load normally happens through
        // the else branch.
        adapter.listModel = requireListModel();
        if ((((ContributionModel) adapter.listModel).modelItems.size() > 0)){
            adapter.notifyDataSetChanged();
        } else {
            listView.setRefreshing(true);

            // The task is kept only to attach refreshIndicator as a filter.
            HAHttpTask task = refreshData(true , null);
            task.addFilter(refreshIndicator);
        }

        return view;
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.contribute_list);
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick(value = {R.id.titlebar_left})
    public void OnClick(View view) {
        if (view.equals(ivLeft)) {
            popFragment();
        }
    }


    @Override
    public void onClick(View view) {
        // Each case opens a slot's user only after that slot has received data, so a tap on a slot
        // that is still empty does nothing. For example, an id of 1024 is passed on as the String
        // "1024" with its nickname.
        switch (view.getId()){
            case R.id.rl_top_one:
                if (topOneModelItem != null){
                    pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(topOneModelItem.id) , topOneModelItem.nickname));
                }
                break;
            case R.id.rl_top_two:
                if (topTwoModelItem != null){
                    pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(topTwoModelItem.id) , topTwoModelItem.nickname));
                }
                break;
            case R.id.rl_top_three:
                if (topThreeModelItem != null){
                    pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(topThreeModelItem.id) , topThreeModelItem.nickname));
                }
                break;
        }
    }

    /**
     * Adds nothing; it returns the base adapter unchanged.
     */
    @Override
    public HAListViewAdapter requierAdapter() {
        return super.requierAdapter();
    }

    @Override
    public ContributionModel requireListModel() {
        // Uses the uid read in onCreate, so every refresh targets the same user.
        ContributionModel contributionModel =  new ContributionModel(uid);
        return contributionModel;
    }

    @Override
    public ContributionViewHolder requireViewHolder() {
        ContributionViewHolder contributionViewHolder = new ContributionViewHolder();
        contributionViewHolder.setListener(this);
        return contributionViewHolder;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        // The base handler runs first, then this method reads the same task.result as an
        // HttpResult to fill the header.
        super.onHAHttpTaskSucceededFilterExecute(task);
        HttpResult result = (HttpResult) task.result;
        // Only code 0 updates the header; any other code leaves the slots and the empty indicator
        // as they were.
        if (result.code == 0 ){
            // optInt yields 0 when gain_live_ticket is absent, so the total then reads 0.
            int totalTicket = result.data.optInt("gain_live_ticket");
            // optJSONObject returns null for a missing key or a non-object value; a null here
            // skips that slot.
            JSONObject topOneObject = result.data.optJSONObject("user1");
            JSONObject topTwoObject = result.data.optJSONObject("user2");
            JSONObject topThreeObject = result.data.optJSONObject("user3");

            // String.valueOf places the count as decimal text between the two fixed labels.
            tvTotalLiveCoin.setText("总共收到：" + String.valueOf(totalTicket) + "票");


            // A present slot gets a new item and is made visible with its divider, and its avatar
            // is loaded asynchronously. This method only ever makes slots visible, never hides
            // them.
            if (topOneObject != null){
                topOneModelItem = new ContributionModel.ContributionModelItem();
                topOneModelItem.parseJson(topOneObject);
                rlTopOne.setVisibility(View.VISIBLE);
                vTopOneLine.setVisibility(View.VISIBLE);
                imageLoader.displayImage(topOneModelItem.avatar , ivTopOneAvatar , displayImageOptions);
                tvTopOneNickName.setText(topOneModelItem.nickname);
                // Gender 2 selects the girl icon; every other value selects the boy icon.
                if (topOneModelItem.gender == 2){
                    ivTopOneGender.setImageResource(R.drawable.girl);
                } else {
                    ivTopOneGender.setImageResource(R.drawable.boy);
                }
                tvTopOneLevel.setText(String.valueOf(topOneModelItem.lvl));
                // The level number and its colored background both come from lvl; see userLevelBg
                // for the thresholds.
                tvTopOneLevel.setBackgroundResource(userLevelBg(topOneModelItem));
                tvTopOneTicketNumber.setText(String.valueOf(topOneModelItem.contribute_live_coin));
            }
            // Same steps as the first slot, applied to the second user object.
            if (topTwoObject != null) {
                topTwoModelItem = new ContributionModel.ContributionModelItem();
                topTwoModelItem.parseJson(topTwoObject);
                rlTopTwo.setVisibility(View.VISIBLE);
                vTopTwoLine.setVisibility(View.VISIBLE);
                imageLoader.displayImage(topTwoModelItem.avatar , ivTopTwoAvatar , displayImageOptions);
                tvTopTwoNickName.setText(topTwoModelItem.nickname);
                if (topTwoModelItem.gender == 2){
                    ivTopTwoGender.setImageResource(R.drawable.girl);
                } else {
                    ivTopTwoGender.setImageResource(R.drawable.boy);
                }
                tvTopTwoLevel.setText(String.valueOf(topTwoModelItem.lvl));
                tvTopTwoLevel.setBackgroundResource(userLevelBg(topTwoModelItem));
                tvTopTwoTicketNumber.setText(String.valueOf(topTwoModelItem.contribute_live_coin));
            }
            // Same steps again for the third user object.
            if (topThreeObject != null){
                topThreeModelItem = new ContributionModel.ContributionModelItem();
                topThreeModelItem.parseJson(topThreeObject);
                rlTopThree.setVisibility(View.VISIBLE);
                vTopThreeLine.setVisibility(View.VISIBLE);
                imageLoader.displayImage(topThreeModelItem.avatar , ivTopThreeAvatar , displayImageOptions);
                tvTopThreeNickName.setText(topThreeModelItem.nickname);
                if (topThreeModelItem.gender == 2){
                    ivTopThreeGender.setImageResource(R.drawable.girl);
                } else {
                    ivTopThreeGender.setImageResource(R.drawable.boy);
                }
                tvTopThreeLevel.setText(String.valueOf(topThreeModelItem.lvl));
                tvTopThreeLevel.setBackgroundResource(userLevelBg(topThreeModelItem));
                tvTopThreeTicketNumber.setText(String.valueOf(topThreeModelItem.contribute_live_coin));
            }

            // The empty indicator depends only on the three user objects in this response, not on
            // the list rows.
            if (topOneObject == null && topTwoObject ==null && topThreeObject == null){
                emptyIndicator.setVisibility(View.VISIBLE);
            } else {
                emptyIndicator.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Maps a level to one of five backgrounds using strict thresholds: above 80 gives level five,
     * above 60 four, above 40 three, above 20 two, and anything else one. For example, lvl 80 gets
     * level four while lvl 81 gets level five, and 0 or a negative level gets level one.
     */
    private int userLevelBg(ContributionModel.ContributionModelItem model){
        int drawble = model.lvl > 80 ? R.drawable.level_five_default : model.lvl > 60 ? R.drawable.level_four_default : model.lvl
                >40 ? R.drawable.level_three_default : model.lvl > 20 ? R.drawable.level_two_default:R.drawable.level_one_default;
        return  drawble;
    }


    @Override
    public void onClickListItem(HAModel model) {
        // The cast assumes every row model is a ContributionModelItem; a null model opens nothing,
        // and the numeric id is turned into a String for the home page.
        ContributionModel.ContributionModelItem contributionModelItem = (ContributionModel.ContributionModelItem) model;
        if (contributionModelItem != null){
            pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(contributionModelItem.id) , contributionModelItem.nickname));
        }
    }
}
