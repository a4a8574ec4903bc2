/*
 * Splits a flat gift list into pages of 8 and returns one view per page. Each page view holds a
 * GridView backed by its own GiftGridViewAdapter. The pages are built once, in the constructor,
 * and they hold the same item objects as the source list, so the isSelected flags set here are
 * what the grids draw. Grid cells report taps back through the Callback this class implements. A
 * selection clears every flag on all pages and then sets one, so at most one gift stays selected;
 * the adapter then refreshes and passes the event on to its own Callback.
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

public class GiftViewFlowAdapter extends BaseAdapter implements GiftGridViewAdapter.Callback {


    /**
     * One inner list per page, each with at most 8 items. The last page holds whatever is left
     * over.
     */
    private List<List<GiftModelItem>> list;
    private Context context;
    private Callback callback;

    /**
     * Read only by initList during construction. Adding to or removing from it later does not
     * change the pages.
     */
    private List<GiftModelItem> giftModelItemList; //新的数据源

    public GiftViewFlowAdapter(Context context, List<GiftModelItem> list, Callback callback) {

        this.list = new ArrayList<List<GiftModelItem>>();
        this.context = context;
        this.giftModelItemList = list;
        this.callback = callback;
        // Must come after giftModelItemList is assigned, because initList pages that field.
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
        // A null source leaves no pages, so getCount returns 0 and nothing is shown.
        if (giftModelItemList != null) {
            int totalCount = giftModelItemList.size();
            int pageCount;
            // Rounds up. For example, 17 items gives 17 / 8 = 2 with remainder 1, so 3 pages; 16
            // items gives 2 pages; 0 items gives 0 pages.
            if (totalCount % 8 == 0) {
                pageCount = totalCount / 8;
            } else {
                pageCount = (totalCount / 8) + 1;
            }
            int currentPage = 1; //当前页码
            // Page numbers start at 1, because getCurrentPageList computes the start index as
            // (pageNum - 1) * 8.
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
            // Page 3 of 17 items has start 16 and end 24. The end is cut down to 17, so the page
            // holds one item.
            int start = (pageNum - 1) * 8;
            int end = start + 8;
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
        // Returns the position itself as an Integer, not the page list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // 将viewflow_gift_page.xml布局文件转成view对象
        ViewHolder viewHolder;
        //判断convertView是否为空
        //如果不空可以复用
        if (convertView == null) {
            // A new page view gets its own grid adapter, with this class as its Callback.
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.viewflow_gift_page, null);
            viewHolder.gridView = (GridView) convertView.findViewById(R.id.grid_view);
            convertView.setTag(viewHolder);
            //每次新建convertView的时候为GridView新建一个适配器
            GiftGridViewAdapter giftGridViewAdapter = new GiftGridViewAdapter(context, this);
            viewHolder.gridView.setAdapter(giftGridViewAdapter);
            giftGridViewAdapter.notifyDataSetChanged(list.get(position));
        }
        // This runs for both new and recycled views. The holder is read back from the tag and the
        // grid adapter is refilled with this position's page, so a reused page view shows the
        // right gifts.
        viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder != null) {
            GiftGridViewAdapter giftGridViewAdapter = (GiftGridViewAdapter) viewHolder.gridView.getAdapter();
            giftGridViewAdapter.notifyDataSetChanged(list.get(position));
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
        // Makes the flow re-render its pages. getView then refills each grid, and the check boxes
        // are redrawn from the new flags.
        notifyDataSetChanged();
        // The outer callback is not checked for null.
        callback.selectedGift(giftModelItem); //把选中的值回传上去
    }

    @Override
    public void cancelSelected(GiftModelItem giftModelItem) {
        // Only the tapped item is cleared, since at most one can be selected at a time.
        giftModelItem.isSelected = false;
        notifyDataSetChanged();
        callback.cancelSelected(giftModelItem);
    }


}
