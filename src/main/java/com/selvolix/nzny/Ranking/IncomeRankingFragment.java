/*
 * Shows the income ranking as a pull-to-refresh list with a header that highlights the top three
 * users. The list rows come from IncomeRankingModel through the base fragment. The success hook
 * also reads user1, user2 and user3 from the same response, fills the three header blocks and
 * keeps those models. The stored models let onCreateView redraw the header without a new request
 * when the view is rebuilt, and they supply the id and nickname for header taps. Tapping a header
 * block or a list row opens that user's personal home page.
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
import com.selvolix.nzny.Model.IncomeRankingModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.RankingViewHolder;
import com.selvolix.nzny.ViewHolderListener.RankingListViewHolderListener;

import org.json.JSONObject;

public class IncomeRankingFragment extends BaseListViewFragment<IncomeRankingModel, RankingViewHolder> implements RankingListViewHolderListener, View.OnClickListener {
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    /**
     * Shown only when a successful response has none of the three top users.
     */
    @Bind(R.id.empty_indicator)
    LinearLayout emptyIndicator;
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;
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
    private RelativeLayout rlTopOne;
    private RelativeLayout rlTopTwo;
    private RelativeLayout rlTopThree;

    /**
     * Set by the success hook and kept across view rebuilds; each stays null until a response
     * includes that rank.
     */
    private RankingModelItem topOneModel;
    private RankingModelItem topTwoModel;
    private RankingModelItem topThreeModel;

    public static IncomeRankingFragment newInstance() {
        IncomeRankingFragment fragment = new IncomeRankingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Avatars with no URL, or whose load fails, fall back to the default avatar. RGB_565 uses
        // two bytes per pixel instead of four.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_income_ranking, container, false);
        // Binding sets the indicator fields and, through the base binder, the list view used
        // below, so it must happen before any use of listView.
        ButterKnife.bind(this, v);

        // The header sits inside the list, so it needs the list's own layout params type rather
        // than a generic ViewGroup one.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Passing listView as parent without attaching lets the header's layout attributes resolve
        // while the list adds it itself.
        View header = getLayoutInflater(savedInstanceState).inflate(R.layout.ranking_header_view, listView, false);
        tvTopOneUserName = (TextView) header.findViewById(R.id.tv_top_one_user_name);
        tvTopOneTicketNumber = (TextView) header.findViewById(R.id.tv_top_one_ticket_number);
        ivTopOneAvatar = (ImageView) header.findViewById(R.id.iv_top_one_avatar);
        ivTopOneGender = (ImageView) header.findViewById(R.id.iv_top_one_gender);
        tvTopOneLevel = (TextView) header.findViewById(R.id.tv_top_one_level);

        tvTopTwoUserName = (TextView) header.findViewById(R.id.tv_top_two_user_name);
        tvTopTwoTicketNumber = (TextView) header.findViewById(R.id.tv_top_two_ticket_number);
        ivTopTwoAvatar = (ImageView) header.findViewById(R.id.iv_top_two_avatar);
        ivTopTwoGender = (ImageView) header.findViewById(R.id.iv_top_two_gender);
        tvTopTwoLevel = (TextView) header.findViewById(R.id.tv_top_two_level);

        tvTopThreeUserName = (TextView) header.findViewById(R.id.tv_top_three_user_name);
        tvTopThreeTicketNumber = (TextView) header.findViewById(R.id.tv_top_three_ticket_number);
        ivTopThreeAvatar = (ImageView) header.findViewById(R.id.iv_top_three_avatar);
        ivTopThreeGender = (ImageView) header.findViewById(R.id.iv_top_three_gender);
        tvTopThreeLevel = (TextView) header.findViewById(R.id.tv_top_three_level);

        // Each block's click reaches onClick, which picks the stored model for that rank by view
        // id.
        rlTopOne = (RelativeLayout) header.findViewById(R.id.rl_top_one);
        rlTopOne.setOnClickListener(this);
        rlTopTwo = (RelativeLayout) header.findViewById(R.id.rl_top_two);
        rlTopTwo.setOnClickListener(this);
        rlTopThree = (RelativeLayout) header.findViewById(R.id.rl_top_three);
        rlTopThree.setOnClickListener(this);
        header.setLayoutParams(params);
        // The header is added before setAdapter, because older ListView versions reject a header
        // added after the adapter is set.
        listView.getRefreshableView().addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Only pull-down refresh is enabled; pulling from the end does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // When items are already held, for example after the view is rebuilt while the fragment
        // instance stays, the list and header are redrawn from memory instead of sending another
        // request.
        if (adapter.listModel.modelItems.size() > 0) {
            adapter.notifyDataSetChanged();
            fillTop(topOneModel, rlTopOne, tvTopOneUserName, tvTopOneTicketNumber, ivTopOneAvatar, ivTopOneGender, tvTopOneLevel);
            fillTop(topTwoModel, rlTopTwo, tvTopTwoUserName, tvTopTwoTicketNumber, ivTopTwoAvatar, ivTopTwoGender, tvTopTwoLevel);
            fillTop(topThreeModel, rlTopThree, tvTopThreeUserName, tvTopThreeTicketNumber, ivTopThreeAvatar, ivTopThreeGender, tvTopThreeLevel);
        } else {
            // An empty model starts a refresh, and the indicator is attached as a filter on the
            // returned task.
            listView.setRefreshing(true);
            HAHttpTask task = refreshData(true, null);
            task.addFilter(refreshIndicator);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        // Before the first successful response a block's model is null, so a tap on that block
        // does nothing.
        switch (v.getId()) {
            case R.id.rl_top_one:
                if (topOneModel != null) {
                    // The home page takes the id as a string, so the int id is converted with
                    // String.valueOf.
                    pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(topOneModel.id), topOneModel.nickname));
                }
                break;
            case R.id.rl_top_two:
                if (topTwoModel != null) {
                    pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(topTwoModel.id), topTwoModel.nickname));
                }
                break;
            case R.id.rl_top_three:
                if (topThreeModel != null) {
                    pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(topThreeModel.id), topThreeModel.nickname));
                }
                break;
        }
    }

    @Override
    public IncomeRankingModel requireListModel() {
        IncomeRankingModel model = new IncomeRankingModel();
        return model;
    }

    @Override
    public void onClickListItem(HAModel modelItem) {
        // The cast assumes the list holds only RankingModelItem entries; a null item is ignored.
        RankingModelItem rankingModelItem = (RankingModelItem) modelItem;
        if (rankingModelItem != null) {
            pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(rankingModelItem.id), rankingModelItem.nickname));
        }
    }

    @Override
    public RankingViewHolder requireViewHolder() {
        RankingViewHolder holder = new RankingViewHolder();
        // Registering the fragment on each holder routes row events back here, including
        // onClickListItem.
        holder.setListener(this);
        return holder;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        // The base handler runs first; the lines below then read the top-three objects from the
        // same response.
        super.onHAHttpTaskSucceededFilterExecute(task);
        HttpResult result = (HttpResult) task.result;
        // On a nonzero code nothing in the header changes, including the empty indicator.
        if (result.code == 0) {
            JSONObject userTopOne = result.data.optJSONObject("user1");
            JSONObject userTopTwo = result.data.optJSONObject("user2");
            JSONObject userTopThree = result.data.optJSONObject("user3");
            // Each rank that is present makes its block visible and replaces its stored model. A
            // rank that is absent leaves its block and model as an earlier response set them.
            if (userTopOne != null) {
                rlTopOne.setVisibility(View.VISIBLE);
                topOneModel = new RankingModelItem();
                topOneModel.parseJson(userTopOne);
                tvTopOneUserName.setText(topOneModel.nickname);
                tvTopOneTicketNumber.setText(String.valueOf(topOneModel.contribute_live_coin));
                imageLoader.displayImage(topOneModel.avatar, ivTopOneAvatar, displayImageOptions);
                // Gender 1 shows the boy icon and 2 the girl icon; any other value keeps whatever
                // image the view already had.
                if (topOneModel.gender == 1) {
                    ivTopOneGender.setImageResource(R.drawable.boy);
                } else if (topOneModel.gender == 2) {
                    ivTopOneGender.setImageResource(R.drawable.girl);
                }
                tvTopOneLevel.setText(String.valueOf(topOneModel.lvl));
                tvTopOneLevel.setBackgroundResource(userLevelBg(topOneModel));
            }
            if (userTopTwo != null) {
                rlTopTwo.setVisibility(View.VISIBLE);
                topTwoModel = new RankingModelItem();
                topTwoModel.parseJson(userTopTwo);
                tvTopTwoUserName.setText(topTwoModel.nickname);
                tvTopTwoTicketNumber.setText(String.valueOf(topTwoModel.contribute_live_coin));
                imageLoader.displayImage(topTwoModel.avatar, ivTopTwoAvatar, displayImageOptions);
                if (topTwoModel.gender == 1) {
                    ivTopTwoGender.setImageResource(R.drawable.boy);
                } else if (topTwoModel.gender == 2) {
                    ivTopTwoGender.setImageResource(R.drawable.girl);
                }
                tvTopTwoLevel.setText(String.valueOf(topTwoModel.lvl));
                tvTopTwoLevel.setBackgroundResource(userLevelBg(topTwoModel));
            }
            if (userTopThree != null) {
                rlTopThree.setVisibility(View.VISIBLE);
                topThreeModel = new RankingModelItem();
                topThreeModel.parseJson(userTopThree);
                tvTopThreeUserName.setText(topThreeModel.nickname);
                tvTopThreeTicketNumber.setText(String.valueOf(topThreeModel.contribute_live_coin));
                imageLoader.displayImage(topThreeModel.avatar, ivTopThreeAvatar, displayImageOptions);
                if (topThreeModel.gender == 1) {
                    ivTopThreeGender.setImageResource(R.drawable.boy);
                } else if (topThreeModel.gender == 2) {
                    ivTopThreeGender.setImageResource(R.drawable.girl);
                }
                tvTopThreeLevel.setText(String.valueOf(topThreeModel.lvl));
                tvTopThreeLevel.setBackgroundResource(userLevelBg(topThreeModel));
            }
            // For example, user1 present with the other two absent still hides the empty
            // indicator; it is shown only when all three are missing.
            if (userTopOne == null && userTopTwo == null && userTopThree == null) {
                emptyIndicator.setVisibility(View.VISIBLE);
            } else {
                emptyIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the level badge with strict greater-than thresholds in steps of 20: lvl 81 gives level
     * five, 61 gives four, 41 three, 21 two, and 20 or lower gives one. For example, lvl 60 is not
     * above 60, so it falls to the above-40 branch and gets level three.
     */
    private int userLevelBg(RankingModelItem model) {
        return model.lvl > 80 ? R.drawable.level_five_default : model.lvl > 60 ? R.drawable.level_four_default
                : model.lvl > 40 ? R.drawable.level_three_default : model.lvl > 20 ? R.drawable.level_two_default : R.drawable.level_one_default;
    }

    /**
     * Redraws one header block from a stored model; a null model leaves the block as it is.
     */
    private void fillTop(RankingModelItem model, RelativeLayout rl, TextView name, TextView ticket, ImageView avatar, ImageView gender, TextView level) {
        if (model == null) {
            return;
        }
        // Repeats the per-rank steps of the success hook, so a rebuilt header matches what the
        // last response showed, including the gender and level rules.
        rl.setVisibility(View.VISIBLE);
        name.setText(model.nickname);
        ticket.setText(String.valueOf(model.contribute_live_coin));
        imageLoader.displayImage(model.avatar, avatar, displayImageOptions);
        if (model.gender == 1) {
            gender.setImageResource(R.drawable.boy);
        } else if (model.gender == 2) {
            gender.setImageResource(R.drawable.girl);
        }
        level.setText(String.valueOf(model.lvl));
        level.setBackgroundResource(userLevelBg(model));
    }
}
