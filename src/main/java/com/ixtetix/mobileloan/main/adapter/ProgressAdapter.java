/*
 * Shows each ProgressBean as a row in item_progress with its bank name and bank image. The holder
 * looks up a title, a detail text and a SimpleDraweeView once per inflated row. Binding fills only
 * the title and the image, and the detail view is left as the layout defines it.
 */
package com.ixtetix.mobileloan.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.AppBaseAdapter;
import com.ixtetix.mobileloan.bean.ProgressBean;
import com.ixtetix.mobileloan.util.StringUtils;

import java.util.List;

/**
 * 办理进度数据列表
 */
public class ProgressAdapter extends AppBaseAdapter {
	public ProgressAdapter(Context context, List list) {
		super(context, list);
	}
	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_progress, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ItemId = position;
		ProgressBean progressBean=(ProgressBean) list.get(position);
		// A row without a bank name or image is cleared, so a recycled row keeps nothing of the
		// previous row.
		if(StringUtils.isNotEmpty(progressBean.getBank_name())){
			holder.tv_title_pro.setText(progressBean.getBank_name());
		} else {
			holder.tv_title_pro.setText("");
		}
		// The emptiness check calls toString on the image value first, so that value must be
		// non-null even when it is empty.
		if(StringUtils.isNotEmpty(progressBean.getBank_img().toString())){
			Uri uri = Uri.parse(progressBean.getBank_img());
		holder.icon_pro.setImageURI(uri);
		} else {
			holder.icon_pro.setImageURI(null);
		}

		return convertView;
	}

	public class ViewHolder {
		public final View root;
		public int ItemId;
		TextView tv_title_pro;
		TextView tv_detal_pro;
        SimpleDraweeView icon_pro;
		public ViewHolder(View root) {
			tv_title_pro = (TextView) root.findViewById(R.id.tv_title_pro);
			tv_detal_pro = (TextView) root.findViewById(R.id.tv_detal_pro);
            icon_pro = (SimpleDraweeView) root.findViewById(R.id.icon_pro);
			this.root = root;
		}
	}
	
}
