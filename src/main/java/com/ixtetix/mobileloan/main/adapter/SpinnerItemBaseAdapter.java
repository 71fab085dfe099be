/*
 * Renders entries as text rows in the pop_tiem layout, reading each entry as a SelectBean's bank
 * name or a TypeBean's tag name depending on a flag given at construction. Recycled rows reuse the
 * holder kept in their tag. The holder also looks up an icon view, which binding leaves untouched.
 */
package com.ixtetix.mobileloan.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.AppBaseAdapter;
import com.ixtetix.mobileloan.bean.SelectBean;
import com.ixtetix.mobileloan.bean.TypeBean;

import java.util.List;

public class SpinnerItemBaseAdapter extends AppBaseAdapter {
	/**
	 * Must be non-null, because creatView unboxes it in its if test. It also fixes which bean type
	 * every list entry is cast to.
	 */
	private Boolean isBankName;

	public SpinnerItemBaseAdapter(Context context, List list,Boolean isBankName) {
		super(context, list);
		this.isBankName=isBankName;
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pop_tiem, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ItemId = position;
		if(isBankName){
			SelectBean selectBean=(SelectBean) list.get(position);
			holder.tv_item_pop.setText(selectBean.getBank_name().toString());
		}else{
			TypeBean  typeBean=(TypeBean) list.get(position);
			holder.tv_item_pop.setText(typeBean.getTag_name().toString());
		}

		return convertView;
	}

	public class ViewHolder {
		public int ItemId;
		TextView tv_item_pop;
		ImageView icon_item_pop;
		public final View root;

		public ViewHolder(View root) {
			tv_item_pop=(TextView)root
					.findViewById(R.id.tv_item_pop);
			icon_item_pop=(ImageView)root
					.findViewById(R.id.icon_item_pop);
			this.root = root;
		}
	}
}
