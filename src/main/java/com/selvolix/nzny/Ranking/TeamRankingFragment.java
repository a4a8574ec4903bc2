/*
 * Shows a ranking of alliances as a pull-to-refresh list beneath a header for the top three.
 * onCreateView builds the header and then either redraws data already held or starts the first
 * request. The success callback parses up to three entries into stored models and fills their
 * header blocks. onClick and fillTop read those stored models, the first to open an alliance's
 * detail page and the second to redraw the header when the view is rebuilt. Taps on list rows
 * arrive through onClickListItem and open the same detail page.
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
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Mine.alliance.AllianceDetailFragment;
import com.selvolix.nzny.Model.AllianceModel;
import com.selvolix.nzny.Model.AllianceModelItem;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.AllianceRankViewHolder;
import com.selvolix.nzny.ViewHolderListener.RankingListViewHolderListener;

import org.json.JSONObject;

public class TeamRankingFragment extends BaseListViewFragment<AllianceModel,AllianceRankViewHolder> implements RankingListViewHolderListener,View.OnClickListener {



    /**
     * Views of the first-place header block, found in onCreateView; the next two groups repeat
     * this for second and third place.
     */
    private TextView tvTopOneAllianceName;
    private TextView tvTopOneTicketNumber;
    private ImageView ivTopOneAllianceLogo;
    private TextView tvTopOneMember;

    private TextView tvTopTwoAllianceName;
    private TextView tvTopTwoTicketNumber;
    private ImageView ivTopTwoAllianceLogo;
    private TextView tvTopTwoMember;

    private TextView tvTopThreeAllianceName;
    private TextView tvTopThreeTicketNumber;
    private ImageView ivTopThreeAllianceLogo;
    private TextView tvTopThreeMember;

    /**
     * Bound in onCreateView by ButterKnife; the refresh indicator is added to the first request,
     * and the empty indicator reflects whether any top-three entry came back.
     */
    @Bind(R.id.refresh_indicator)RefreshIndicator refreshIndicator;
    @Bind(R.id.empty_indicator)LinearLayout emptyIndicator;

    /**
     * Parsed top-three alliances, kept after the views are gone so onCreateView can redraw the
     * header without a new request; null means not loaded yet, and taps on that block do nothing.
     */
    private AllianceModelItem topOneModel;
    private AllianceModelItem topTwoModel;
    private AllianceModelItem topThreeModel;

    /**
     * Clickable header block containers, told apart by id in onClick.
     */
    private RelativeLayout rlTopOne;
    private RelativeLayout rlTopTwo;
    private RelativeLayout rlTopThree;


    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing or failing logo URLs fall back to the default avatar drawable; logos are cached
        // in memory and on disk and decoded as RGB_565, half the memory of ARGB_8888.
        displayImageOptions= new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader=ImageLoader.getInstance();
    }

    public static TeamRankingFragment newInstance() {

        TeamRankingFragment teamRankingFragment=new TeamRankingFragment();
        return teamRankingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_ranking,container,false);
        ButterKnife.bind(this, view);
        // The header lives in a ListView and so needs AbsListView params: full width, height
        // wrapped to its content.
        AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // listView is passed only to resolve layout attributes, since attachToRoot is false.
        View header = getLayoutInflater(savedInstanceState).inflate(R.layout.team_ranking_header_view, listView,false);
        ivTopOneAllianceLogo=(ImageView)header.findViewById(R.id.iv_top_one_alliance_logo);
        tvTopOneAllianceName=(TextView)header.findViewById(R.id.tv_top_one_alliance_name);
        tvTopOneTicketNumber=(TextView)header.findViewById(R.id.tv_top_one_ticket_number);
        tvTopOneMember=(TextView)header.findViewById(R.id.tv_top_one_member);

        ivTopTwoAllianceLogo=(ImageView)header.findViewById(R.id.iv_top_two_alliance_logo);
        tvTopTwoAllianceName=(TextView)header.findViewById(R.id.tv_top_two_alliance_name);
        tvTopTwoTicketNumber=(TextView)header.findViewById(R.id.tv_top_two_ticket_number);
        tvTopTwoMember=(TextView)header.findViewById(R.id.tv_top_two_member);

        ivTopThreeAllianceLogo=(ImageView)header.findViewById(R.id.iv_top_three_alliance_logo);
        tvTopThreeAllianceName=(TextView)header.findViewById(R.id.tv_top_three_alliance_name);
        tvTopThreeTicketNumber=(TextView)header.findViewById(R.id.tv_top_three_ticket_number);
        tvTopThreeMember=(TextView)header.findViewById(R.id.tv_top_three_member);

        rlTopOne=(RelativeLayout)header.findViewById(R.id.rl_top_one);
        rlTopOne.setOnClickListener(this);
        rlTopTwo=(RelativeLayout)header.findViewById(R.id.rl_top_two);
        rlTopTwo.setOnClickListener(this);
        rlTopThree=(RelativeLayout)header.findViewById(R.id.rl_top_three);
        rlTopThree.setOnClickListener(this);

        header.setLayoutParams(params);
        // Added before setAdapter, which older Android releases require for header views.
        listView.getRefreshableView().addHeaderView(header);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

        // Refresh is only by pulling down from the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // When the fragment is recreated with its items still held, the list and the header are
        // redrawn without a new request.
        if(adapter.listModel.modelItems.size()>0){
            adapter.notifyDataSetChanged();
            fillTop(topOneModel,rlTopOne,tvTopOneAllianceName,tvTopOneTicketNumber,ivTopOneAllianceLogo,tvTopOneMember);
            fillTop(topTwoModel,rlTopTwo,tvTopTwoAllianceName,tvTopTwoTicketNumber,ivTopTwoAllianceLogo,tvTopTwoMember);
            fillTop(topThreeModel,rlTopThree,tvTopThreeAllianceName,tvTopThreeTicketNumber,ivTopThreeAllianceLogo,tvTopThreeMember);
        }else{
            // No items held: show the refreshing state and start the first load, with the refresh
            // indicator added as a filter of that task.
            listView.setRefreshing(true);
            HAHttpTask task =refreshData(true, null);
            task.addFilter(refreshIndicator);
        }


        return view;
    }

    @Override
    public void onClick(View v) {
        // A block tapped before its model is parsed does nothing; unknown ids fall through to
        // default.
        switch (v.getId()){
            case R.id.rl_top_one:
                if(topOneModel!=null) {
                    // The detail page is opened with the alliance id alone.
                    pushFragment(AllianceDetailFragment.newInstance(topOneModel.id));
                }
                break;
            case R.id.rl_top_two:
                if(topTwoModel!=null) {
                    pushFragment(AllianceDetailFragment.newInstance(topTwoModel.id));
                }
                break;
            case R.id.rl_top_three:
                if(topThreeModel!=null){
                    pushFragment(AllianceDetailFragment.newInstance(topThreeModel.id));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClickListItem(HAModel model) {

        // List items must be AllianceModelItem for this cast to succeed; a null item is ignored.
        AllianceModelItem modelItem=(AllianceModelItem)model;
        if(modelItem!=null) {
            pushFragment(AllianceDetailFragment.newInstance(modelItem.id));
        }
    }

    @Override
    public AllianceModel requireListModel() {
        // A fresh AllianceModel is returned on each call.
        AllianceModel allianceModel=new AllianceModel();
        return allianceModel;
    }

    @Override
    public AllianceRankViewHolder requireViewHolder() {

        // The holder gets this fragment as its RankingListViewHolderListener, so row taps reach
        // onClickListItem.
        AllianceRankViewHolder viewHolder=new AllianceRankViewHolder();
        viewHolder.setListener(this);
        return viewHolder;
    }
    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        // After the base handling, the header is filled only for result code 0; any other code
        // leaves the header and the stored models untouched.
        super.onHAHttpTaskSucceededFilterExecute(task);
        HttpResult result=(HttpResult)task.result;
        if(result.code==0){
            // Alliance entries use the same user1 to user3 keys; optJSONObject returns null for a
            // missing or non-object value, so each place is optional.
            JSONObject userTopOne=result.data.optJSONObject("user1");
            JSONObject userTopTwo=result.data.optJSONObject("user2");
            JSONObject userTopThree=result.data.optJSONObject("user3");

            if(userTopOne!=null){
                // A present entry shows its block and replaces the stored model, while an absent
                // one keeps its previous block state and model.
                rlTopOne.setVisibility(View.VISIBLE);
                topOneModel=new AllianceModelItem();
                topOneModel.parseJson(userTopOne);
                tvTopOneAllianceName.setText(topOneModel.name);
                tvTopOneTicketNumber.setText(String.valueOf(topOneModel.gain_live_ticket));
                imageLoader.displayImage(topOneModel.icon, ivTopOneAllianceLogo, displayImageOptions);
                // The member count num is placed between two fixed text parts.
                tvTopOneMember.setText("成员"+String.valueOf(topOneModel.num)+"人");
            }
            if(userTopTwo!=null){
                rlTopTwo.setVisibility(View.VISIBLE);
                topTwoModel=new AllianceModelItem();
                topTwoModel.parseJson(userTopTwo);
                tvTopTwoAllianceName.setText(topTwoModel.name);
                tvTopTwoTicketNumber.setText(String.valueOf(topTwoModel.gain_live_ticket));
                imageLoader.displayImage(topTwoModel.icon, ivTopTwoAllianceLogo, displayImageOptions);
                tvTopTwoMember.setText("成员"+String.valueOf(topTwoModel.num)+"人");
            }
            if(userTopThree!=null){
                rlTopThree.setVisibility(View.VISIBLE);
                topThreeModel=new AllianceModelItem();
                topThreeModel.parseJson(userTopThree);
                tvTopThreeAllianceName.setText(topThreeModel.name);
                tvTopThreeTicketNumber.setText(String.valueOf(topThreeModel.gain_live_ticket));
                imageLoader.displayImage(topThreeModel.icon, ivTopThreeAllianceLogo, displayImageOptions);
                tvTopThreeMember.setText("成员"+String.valueOf(topThreeModel.num)+"人");
            }
            // The empty indicator follows only the top three: visible when all are missing, hidden
            // when any one is present.
            if(userTopOne==null&&userTopTwo==null&&userTopThree==null){
                emptyIndicator.setVisibility(View.VISIBLE);
            }else{
                emptyIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws one header block from a stored model; a null model leaves the block as it is.
     */
    private void fillTop(AllianceModelItem model,RelativeLayout rl,TextView name,TextView ticket,ImageView logo,TextView member){
        if(model==null){
            return;
        }
        // Follows the text and image rules of the success callback, so a redrawn block looks like
        // a freshly loaded one.
        rl.setVisibility(View.VISIBLE);
        name.setText(model.name);
        ticket.setText(String.valueOf(model.gain_live_ticket));
        imageLoader.displayImage(model.icon,logo,displayImageOptions);
        member.setText("成员"+String.valueOf(model.num)+"人");
    }
}
