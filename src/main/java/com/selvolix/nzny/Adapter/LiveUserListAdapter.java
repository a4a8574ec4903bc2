/*
 * Adapter for the audience strip of a live room. Each item is one avatar ImageView, loaded
 * asynchronously by Universal Image Loader from the user's avatar URL with one shared set of
 * display options.
 */
package com.selvolix.nzny.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.R;

import java.util.List;

/**
 * 直播间在线人数列表适配器：每项是一个观众头像
 */
public class LiveUserListAdapter extends BaseMyAdapter<UserModelItem> {

    /**
     * Built once per adapter and reused for every row. A missing or failed avatar falls back to
     * the default drawable, images are cached in memory and on disk, and RGB_565 uses two bytes
     * per pixel with no alpha.
     */
    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_avatar)
            .showImageOnFail(R.drawable.default_avatar)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public LiveUserListAdapter(Activity activity, List<UserModelItem> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView ivAvatar;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_live_user, parent, false);
            ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(ivAvatar);
        } else {
            ivAvatar = (ImageView) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(mList.get(position).avatar, ivAvatar, displayImageOptions);
        return convertView;
    }
}
