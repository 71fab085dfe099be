package com.ixtetix.mobileloan.main.activitys.find.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CreditInfoEean;
import com.ixtetix.mobileloan.util.StringUtils;

import java.util.List;

/**
 * List adapter for news items, using a different row layout depending on whether the item has an
 * ad image.
 */
public class CreditInfoAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Raw list holding CreditInfoEean items; the casts in getView assume nothing else is put in
     * it.
     */
    private List list;

    public CreditInfoAdapter(Context context, List list) {
        this.context  =context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with and without an ad image use different layouts, so each is only recycled for
        // its own kind.
        return StringUtils.isEmpty(((CreditInfoEean) list.get(position)).getAd_img().trim()) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The layout is chosen when a row is first inflated; the list only hands back a recycled
        // row of the same view type.
        if(convertView == null) {
            // A blank ad image, after trimming, selects the text-only layout (view type 0);
            // getAd_img() is called on the value directly, so it is expected never to be null.
            if(getItemViewType(position) == 0) {
                convertView = layoutInflater.inflate(R.layout.item_card_info2, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_item_title_free = (TextView) convertView.findViewById(R.id.tv_item_title_free);
                viewHolder.tv_item_info_free = (TextView) convertView.findViewById(R.id.tv_item_info_free);
            } else {
                convertView = layoutInflater.inflate(R.layout.item_free_card, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_item_title_free = (TextView) convertView.findViewById(R.id.tv_item_title_free);
                viewHolder.tv_item_info_free = (TextView) convertView.findViewById(R.id.tv_item_info_free);
                viewHolder.tv_item_num_free = (TextView) convertView.findViewById(R.id.tv_item_num_free);
                // The count text in this layout is always hidden for news rows.
                viewHolder.tv_item_num_free.setVisibility(View.GONE);
                viewHolder.item_list_card_free = (ImageView) convertView.findViewById(R.id.item_list_card_free);
            }
            // The holder is stored on the row so recycled views skip the findViewById lookups.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Title, description and image are bound on every call, both for new and recycled rows.
        CreditInfoEean creditInfoEeans = (CreditInfoEean) list.get(position);
        if (viewHolder.item_list_card_free != null) {
            // The image is set from the untrimmed ad image string.
            viewHolder.item_list_card_free.setImageURI(Uri.parse(creditInfoEeans.getAd_img()));
        }

        viewHolder.tv_item_title_free.setText(creditInfoEeans.getTitle().toString());
        viewHolder.tv_item_info_free.setText(creditInfoEeans.getDesc().toString());
        return convertView;
    }
    public class ViewHolder {
        TextView tv_item_title_free;
        TextView tv_item_info_free;
        /**
         * Only set for rows built with item_free_card; holders from item_card_info2 leave these
         * two fields null.
         */
        TextView tv_item_num_free;
        ImageView item_list_card_free;
    }

}
