/*
 * Shows each FreeCredit as a card row in the item_free_card layout, which FemalCardAdapter also
 * uses, with a title, a validity line, the bank name and a thumbnail. The validity line depends on
 * the end-time value, and rows are reused through a holder kept as the view's tag.
 */
package com.ixtetix.mobileloan.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.AppBaseAdapter;
import com.ixtetix.mobileloan.bean.FreeCredit;
import com.ixtetix.mobileloan.util.PackTools;
import com.ixtetix.mobileloan.util.StringUtils;

import java.util.List;

public class FreeCardBaseAdapter extends AppBaseAdapter {

	public FreeCardBaseAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_free_card, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FreeCredit freeCredit = (FreeCredit) list.get(position);
		holder.ItemId = position;
		holder.tv_item_title_free.setText(freeCredit.getTitle().toString());
		// An end time of "-1" marks an offer with no end date and shows a label meaning "valid
		// long-term". Any other value is passed to PackTools.formatData and shown after a label
		// meaning "end time:". Both branches set the text, so a recycled row never keeps the
		// previous offer's line.
		if (StringUtils.equals("-1", freeCredit.getEnded_at().toString())) {
			holder.tv_item_info_free.setText("长期有效");
		} else {
			holder.tv_item_info_free.setText("结束时间："
					+ PackTools.formatData(freeCredit.getEnded_at().toString()));
		}
		// The third text view, which FemalCardAdapter fills with the applicant count, holds the
		// bank name here.
		holder.tv_item_num_free.setText(freeCredit.getBank_name().toString());
		Uri uri = Uri.parse(freeCredit.getThumbnail().toString());
		holder.item_list_card_free.setImageURI(uri);
		return convertView;
	}

	public class ViewHolder {
		public final View root;
		public int ItemId;
		TextView tv_item_title_free;
		TextView tv_item_info_free;
		TextView tv_item_num_free;
        ImageView item_list_card_free;

		public ViewHolder(View root) {
			tv_item_title_free = (TextView) root
					.findViewById(R.id.tv_item_title_free);
			tv_item_info_free = (TextView) root
					.findViewById(R.id.tv_item_info_free);
			tv_item_num_free = (TextView) root
					.findViewById(R.id.tv_item_num_free);
			item_list_card_free = (ImageView) root.findViewById(R.id.item_list_card_free);
			this.root = root;
		}
	}

}
