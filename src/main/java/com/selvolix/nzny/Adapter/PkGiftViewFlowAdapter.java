/*
 * Splits a flat gift list into pages of 12, and each page is shown as a GridView with its own
 * PkGiftGridViewAdapter. The pages are built once when the object is constructed and share item
 * objects with the source list. The isSelected flags are therefore common to the pages here and
 * the grids that draw them. Cell taps come back through the PkGiftGridViewAdapter.Callback this
 * class implements. It keeps at most one gift selected, refreshes its pages, and forwards the
 * event to its own Callback.
 */
package com.selvolix.nzny.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.selvolix.nzny.Common.Model.GiftModelItem;
import com.selvolix.nzny.R;

import java.util.ArrayList;
import java.util.List;

public class PkGiftViewFlowAdapter extends BaseAdapter implements PkGiftGridViewAdapter.Callback {


    /**
     * One inner list per page, each with up to 12 items. The last page may hold fewer.
     */
    private List<List<GiftModelItem>> list;
    private Context context;
    private Callback callback;

    /**
     * Read only once, by initList in the constructor. Later changes to this list are not reflected
     * in the pages.
     */
    private List<GiftModelItem> giftModelItemList; //新的数据源

    public PkGiftViewFlowAdapter(Context context, List<GiftModelItem> list, Callback callback) {

        this.list = new ArrayList<List<GiftModelItem>>();
        this.context = context;
        this.giftModelItemList = list;
        this.callback = callback;
        // Must follow the assignment of giftModelItemList, because initList reads that field.
        initList(); //分装新的数据源

    }

    public interface Callback {

        public void selectedGift(GiftModelItem giftModelItem);

        public void cancelSelected(GiftModelItem giftModelItem);
    }

    public static class ViewHolder {

        public GridView gridView;

    }

    /**
     * 初始化List数据
     */
    private void initList() {
        // With a null source no pages are added, and getCount reports 0.
        if (giftModelItemList != null) {
            int totalCount = giftModelItemList.size();
            int pageCount;
            // Rounds up. For example, 25 items gives 25 / 12 = 2 with remainder 1, so 3 pages; 24
            // items gives 2 pages; 0 items gives none.
            if (totalCount % 12 == 0) {
                pageCount = totalCount / 12;
            } else {
                pageCount = (totalCount / 12) + 1;
            }
            int currentPage = 1; //当前页码
            // Counts from 1 to pageCount inclusive, matching the (pageNum - 1) * 12 start used in
            // getCurrentPageList.
            for (currentPage = 1; currentPage < (pageCount + 1); currentPage++) {
                list.add(getCurrentPageList(currentPage, giftModelItemList));
            }
        }
    }

    /**
     * 分装页面数据
     */
    private List<GiftModelItem> getCurrentPageList(int pageNum, List<GiftModelItem> memoBeanList) {
        List<GiftModelItem> list = new ArrayList<GiftModelItem>();
        if (memoBeanList != null && memoBeanList.size() > 0) {
            int totalCount = memoBeanList.size();
            // Page 3 of 25 items has start 24 and end 36. The end is cut down to 25, so the page
            // holds a single item.
            int start = (pageNum - 1) * 12;
            int end = start + 12;
            if (end > totalCount) {
                end = totalCount;
            }
            for (int i = start; i < end; i++) {
                list.add(memoBeanList.get(i));
            }
        }

        return list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the page contents.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // 将viewflow_pk_gift_page.xml布局文件转成view对象
        ViewHolder viewHolder;
        //判断convertView是否为空
        //如果不空可以复用
        if (convertView == null) {
            // A new page view is given its own grid adapter, with this class set as its Callback.
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.viewflow_pk_gift_page, null);
            viewHolder.gridView = (GridView) convertView.findViewById(R.id.grid_view);
            convertView.setTag(viewHolder);
            //每次新建convertView的时候为GridView新建一个适配器
            PkGiftGridViewAdapter pkGiftGridViewAdapter = new PkGiftGridViewAdapter(context, this);
            viewHolder.gridView.setAdapter(pkGiftGridViewAdapter);
            pkGiftGridViewAdapter.notifyDataSetChanged(list.get(position));
        }
        // This runs for both new and reused views. The holder is read from the tag and the grid is
        // refilled with the page for this position.
        viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder != null) {
            PkGiftGridViewAdapter pkGiftGridViewAdapter = (PkGiftGridViewAdapter) viewHolder.gridView.getAdapter();
            pkGiftGridViewAdapter.notifyDataSetChanged(list.get(position));
        }


        return convertView;
    }


    @Override
    public void selectedGift(GiftModelItem giftModelItem) {
        //置空其他选框
        for (List<GiftModelItem> itemList : list) {
            for (GiftModelItem item : itemList) {
                item.isSelected = false;
            }
        }
        giftModelItem.isSelected = true;
        // Re-renders the pages. Their grids are refilled and the check boxes redraw from the
        // updated flags.
        notifyDataSetChanged();
        // The outer callback is called without a null check.
        callback.selectedGift(giftModelItem); //把选中的值回传上去
    }

    @Override
    public void cancelSelected(GiftModelItem giftModelItem) {
        // Only this item's flag is cleared. No other item can be selected at the same time.
        giftModelItem.isSelected = false;
        notifyDataSetChanged();
        callback.cancelSelected(giftModelItem);
    }


}
