/*
 * Renders one entry of the video PK waiting queue as a list row with a left and a right side, and
 * turns taps on the row into listener callbacks. getResId names the row layout, and init binds its
 * widget fields, which must happen before onModelToUI reads them. onModelToUI fills in the viewer
 * count and each side from the inherited model, switching a side to its no-join hint when that
 * side's alliance id is 0. OnClick finds which of four views was tapped and forwards the model to
 * the inherited listener.
 */
package com.selvolix.nzny.ViewHolder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midera.HAListView.HAListItemViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Model.LiveModelItem;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.LiveListViewHolderListener;

/**视频PK等待队列ViewHolder*/
public class WaitPKViewHolder extends HAListItemViewHolder<LiveModelItem,LiveListViewHolderListener>{

	@Bind(R.id.tv_viewer_count)
	TextView	tvViewerCount;			//在看人数
	@Bind(R.id.rl_left_alliance)
	RelativeLayout rlLeftAlliance;		//左联盟区
	@Bind(R.id.tv_left_alliance_name)
	TextView tvLeftAllianceName;		//左联盟名称
	@Bind(R.id.iv_left_alliance_bg)
	ImageView ivLeftAllianceBg;			//左联盟背景
	@Bind(R.id.rl_left_no_join)
	RelativeLayout rlLeftNoJoin;		//左未结盟提示区（未结盟时显示）
	@Bind(R.id.iv_left_avatar)
	ImageView ivLeftAvatar;				//左边演员头像
	@Bind(R.id.ll_left_info)
	LinearLayout llLeftInfo;			//左演员信息（未参盟则隐藏此版块）
	@Bind(R.id.tv_left_actor_name)
	TextView tvLeftActorName;			//左演员名称
	@Bind(R.id.tv_left_address)
	TextView tvLeftAddress;				//左演员地点
	@Bind(R.id.bt_left_challenge)
	Button btLeftChallenge;				//挑战左按钮
	@Bind(R.id.rl_right_alliance)
	RelativeLayout rlRightAlliance;		//右联盟区
	@Bind(R.id.tv_right_alliance_name)
	TextView tvRightAllianceName;		//右联盟名称
	@Bind(R.id.iv_right_alliance_bg)
	ImageView ivRightAllianceBg;		//右联盟背景
	@Bind(R.id.rl_right_no_join)
	RelativeLayout rlRightNoJoin;		//右未结盟提示区（未结盟时显示）
	@Bind(R.id.iv_right_avatar)
	ImageView ivRightAvatar;			//右边演员头像
	@Bind(R.id.ll_right_info)
	LinearLayout llRightInfo;			//右演员信息（未参盟则隐藏此版块）
	@Bind(R.id.tv_right_actor_name)
	TextView tvRightActorName;			//右演员名称
	@Bind(R.id.tv_right_address)
	TextView tvRightAddress;			//右演员地点
	@Bind(R.id.bt_right_challenge)
	Button btRightChallenge;			//挑战右按钮
	
	/**
	 * This is assigned in onModelToUI, not at construction, so it stays null until the first model
	 * has been shown.
	 */
	private ImageLoader imageLoader;				//图片加载器
	/**
	 * This is rebuilt on every onModelToUI call. Both option sets fall back to a placeholder
	 * drawable for a missing URI or a failed load.
	 */
	private DisplayImageOptions backgroundOptions;	//背景图片配置
	private DisplayImageOptions avatarOptions;		//头像图片配置
	
	@Override
	public int getResId() {
		return R.layout.list_item_wait_pk;
	}

	@Override
	public void init(View view){
		// This must run before onModelToUI, since every widget field stays null until ButterKnife
		// fills it from this view.
		ButterKnife.bind(this, view);
	}
	
	/**
	 * Because a holder can show one model after another, each branch below sets the visibility of
	 * all four side views explicitly; otherwise an entry whose alliance id is 0 could keep the
	 * avatar of the entry shown before it.
	 */
	@Override
	protected void onModelToUI(){
		//图片显示配置
		backgroundOptions=new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.live_default_bg)	//URI为null时显示
		.showImageOnFail(R.drawable.live_default_bg)		//加载失败时显示
		.cacheInMemory(true)								//启用内存缓存
		.cacheOnDisc(true)									//启用磁盘缓存
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// It uses the same caching and RGB_565 format as the background but a different
		// placeholder, because the avatar and background views load one URI.
		avatarOptions=new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_avatar)	//URI为null时显示
		.showImageOnFail(R.drawable.default_avatar)			//加载失败时显示
		.cacheInMemory(true)								//启用内存缓存
		.cacheOnDisc(true)									//启用磁盘缓存
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		imageLoader = ImageLoader.getInstance();
		
		// For example, a viewercount of 35 shows "35在看", and a count of 0 shows "0在看".
		tvViewerCount.setText(String.valueOf(model.viewercount)+"在看");
		tvLeftAllianceName.setText(model.alliancename1);
		tvRightAllianceName.setText(model.alliancename2);
		// For a side without an alliance, only the hint area is shown. The actor name, avatar and
		// address keep whatever they held before, but their views are hidden.
		if(model.allianceid1==0){
			rlLeftNoJoin.setVisibility(View.VISIBLE);
			ivLeftAllianceBg.setVisibility(View.GONE);
			ivLeftAvatar.setVisibility(View.GONE);
			llLeftInfo.setVisibility(View.GONE);
		}else{
			rlLeftNoJoin.setVisibility(View.GONE);
			ivLeftAllianceBg.setVisibility(View.VISIBLE);
			ivLeftAvatar.setVisibility(View.VISIBLE);
			llLeftInfo.setVisibility(View.VISIBLE);
			
			// avatar1 loads into both the background and the avatar view, and only the options
			// differ, so a null or failing URL shows live_default_bg behind default_avatar.
			imageLoader.displayImage(model.avatar1, ivLeftAllianceBg, backgroundOptions);
			imageLoader.displayImage(model.avatar1, ivLeftAvatar, avatarOptions);
			tvLeftActorName.setText(model.nickname1);
			tvLeftAddress.setText(model.live_location1);
		}
		// The right side applies the same rule with allianceid2 and the second set of model
		// fields, independently of the left side, so neither, either or both sides can show the
		// hint.
		if(model.allianceid2==0){
			rlRightNoJoin.setVisibility(View.VISIBLE);
			ivRightAllianceBg.setVisibility(View.GONE);
			ivRightAvatar.setVisibility(View.GONE);
			llRightInfo.setVisibility(View.GONE);
		}else{
			rlRightNoJoin.setVisibility(View.GONE);
			ivRightAllianceBg.setVisibility(View.VISIBLE);
			ivRightAvatar.setVisibility(View.VISIBLE);
			llRightInfo.setVisibility(View.VISIBLE);
			
			imageLoader.displayImage(model.avatar2, ivRightAllianceBg, backgroundOptions);
			imageLoader.displayImage(model.avatar2, ivRightAvatar, avatarOptions);
			tvRightActorName.setText(model.nickname2);
			tvRightAddress.setText(model.live_location2);
		}
	}

	@Override
	public void destroy(){
		// This only defers to the base holder; the image options and bound views are not released
		// here.
		super.destroy();
	}
	
	//******************************************事件处理************************************************************************//
	@OnClick({R.id.bt_left_challenge,R.id.bt_right_challenge,R.id.rl_left_alliance,R.id.rl_right_alliance})
	public void OnClick(View v){
		// View does not override equals, so this is an identity check against each bound field; a
		// view matching none of the four does nothing.
		if(v.equals(btLeftChallenge)){
			// With no listener attached, the tap is ignored.
			if(listener!=null)
				listener.OnClickChallenge(model, 1);//左挑战
		}else if(v.equals(btRightChallenge)){
			// The right challenge reports side 2 through the same callback as the left, so the
			// listener tells the two apart by that number alone.
			if(listener!=null)
				listener.OnClickChallenge(model, 2);//右挑战
		}else if(v.equals(rlLeftAlliance)){
			// Alliance taps use a separate callback for each side instead of a side number.
			if(listener!=null)
				listener.OnClickLeftAlliance(model);//左联盟
		}else if(v.equals(rlRightAlliance)){
			if(listener!=null)
				listener.OnClickRightAlliance(model);//右联盟
		}
		
	}
	
}
