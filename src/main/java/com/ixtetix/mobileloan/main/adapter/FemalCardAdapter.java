/*
 * Shows each CreditBean as a card row in the item_free_card layout: name as title, description as
 * a one-line subtitle, applicant count and an image loaded from the bean's image URI. Rows are
 * reused through a holder kept as the view's tag, so each bind overwrites every view it sets.
 */
package com.ixtetix.mobileloan.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.AppBaseAdapter;
import com.ixtetix.mobileloan.bean.CreditBean;

import java.util.List;

public class FemalCardAdapter extends AppBaseAdapter {

	public FemalCardAdapter(Context context, List list) {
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

		CreditBean creditBean = (CreditBean) list.get(position);
		holder.ItemId = position;
		holder.tv_item_title_free.setText(creditBean.getName().toString());
		holder.tv_item_info_free.setText(creditBean.getDescr().toString());
		// The count is followed by a suffix meaning "people applied", so an apply count of 12
		// shows as "12人申请".
		holder.tv_item_num_free
                .setText(creditBean.getApply_count().toString() + "人申请");
		Uri uri = Uri.parse(creditBean.getImg().toString());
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
			// Set once when the row is first inflated; recycled rows keep the single-line,
			// end-ellipsized description without setting it again.
			tv_item_info_free.setSingleLine(true);
			tv_item_info_free.setEllipsize(TextUtils.TruncateAt.END);

			tv_item_num_free = (TextView) root
					.findViewById(R.id.tv_item_num_free);
			item_list_card_free = (ImageView) root.findViewById(R.id.item_list_card_free);
			this.root = root;
		}
	}

}
