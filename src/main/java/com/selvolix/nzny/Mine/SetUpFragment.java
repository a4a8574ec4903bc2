/*
 * Shows the settings screen: it inflates its layout, binds views with ButterKnife, fills the title
 * bar and displays the current cache size. One click handler dispatches on which bound view was
 * tapped. Depending on the view, it pushes a sub-screen onto the fragment stack, pops back, clears
 * the cache and refreshes the shown size, or logs out and restarts MainActivity.
 */
package com.selvolix.nzny.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.selvolix.nzny.MainActivity;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.DataCleanManager;

public class SetUpFragment extends BaseFragment {

	@Bind(R.id.titlebar_title)
	TextView tvTitle;
	@Bind(R.id.titlebar_left)
	ImageView ivLeft;
	@Bind(R.id.rl_account_and_security)
	RelativeLayout rlAccountAndSecurity;
	@Bind(R.id.rl_black_list)
	RelativeLayout rlBlackList;
	@Bind(R.id.rl_clear_cache)
	RelativeLayout rlClearCache;
	@Bind(R.id.rl_feedback)
	RelativeLayout rlFeedBack;
	@Bind(R.id.rl_about_us)
	RelativeLayout rlAboutUs;
	@Bind(R.id.bt_exit)
	Button btExit;
	@Bind(R.id.tv_cache_size)
	TextView tvCacheSize;
	public static SetUpFragment newInstance() {
		SetUpFragment setUpFragment = new SetUpFragment();
		
		return setUpFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_set_up, container, false);
		// Binding has to come first, because initTitleBar and the cache-size text both write to
		// the bound fields.
		ButterKnife.bind(this, view);
		initTitleBar();
		// A failure while reading the cache size is only logged, and the size label is left
		// unchanged.
		try {
			String cacheSize = DataCleanManager.getTotalCacheSize(getActivity());
			tvCacheSize.setText(cacheSize);
		} catch (Exception e){
			e.printStackTrace();
		}
		return view;
	}
	
	private void initTitleBar() {
		tvTitle.setText(R.string.my_set_up);
		ivLeft.setImageResource(R.drawable.back);
	}
	
	@OnClick({R.id.titlebar_left, R.id.rl_account_and_security, R.id.rl_black_list, R.id.rl_clear_cache,
			R.id.rl_feedback, R.id.rl_about_us, R.id.bt_exit}) 
	public void OnClick(View view) 
	{
		// Views are matched with equals against the bound fields, so a tap acts only if its view
		// is one of the seven bound to this handler.
		if ( view.equals(ivLeft))
		{
			popFragment();
			
		} 
		else if (view.equals(rlAccountAndSecurity)) 
		{
			pushFragment(AccountAndSecurityFragment.newInstance());
		} 
		else if (view.equals(rlBlackList)) 
		{
			pushFragment(BlackListFragment.newInstance());
		} 
		else if (view.equals(rlClearCache)) 
		{
			// The size is read again right after clearing so the label shows what remains, with
			// the same log-only error handling as onCreateView.
			DataCleanManager.clearAllCache(getActivity());
			try {
				String cacheSize = DataCleanManager.getTotalCacheSize(getActivity());
				tvCacheSize.setText(cacheSize);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		else if (view.equals(rlFeedBack))
		{
			pushFragment(FeedBackFragment.newInstance());
		}
		else if (view.equals(rlAboutUs))
		{
			pushFragment(AboutUsFragment.newInstance());
		} 
		else if (view.equals(btExit))
		{
			// Logout runs first. Then this activity finishes and a new MainActivity starts, so
			// going back does not return to the finished activity.
			LoginAccountInfo.getInstance().logout();
			getActivity().finish();
			Intent intent = new Intent();
			intent.setClass(getActivity(), MainActivity.class);
			startActivity(intent);
		}
				
	}

}
