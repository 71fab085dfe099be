/*
 * Renders each list entry as a single text row in the item_belong_bank layout, reusing recycled
 * row views through a holder stored as the view's tag. A Boolean fixed at construction decides how
 * every entry is read. When it is true, the entry is a SelectBean and its bank name is shown. When
 * it is false, the entry is a TypeBean and its tag name is shown, so the list must hold only the
 * matching type.
 */
package com.ixtetix.mobileloan.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.AppBaseAdapter;
import com.ixtetix.mobileloan.bean.SelectBean;
import com.ixtetix.mobileloan.bean.TypeBean;

import java.util.List;

public class BankListAdapter extends AppBaseAdapter {
	/**
	 * Must be non-null, because creatView unboxes it in its if test on every bind.
	 */
	private Boolean isBankName;

	public BankListAdapter(Context context, List list,Boolean isBankName) {
		super(context, list);
		this.isBankName=isBankName;
	}

	public BankListAdapter(Context context, List list) {
		super(context, list);
		// Without a flag the rows are bank names.
		this.isBankName=true;
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and given a holder; a recycled convertView already carries
		// its holder as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_belong_bank, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ItemId = position;
		if(isBankName){
			SelectBean selectBean=(SelectBean) list.get(position);
			holder.tv_item_belong.setText(selectBean.getBank_name().toString());
		}else{
			TypeBean  typeBean=(TypeBean) list.get(position);
			holder.tv_item_belong.setText(typeBean.getTag_name().toString());
		}

		return convertView;
	}

	public class ViewHolder {
		public final View root;
		public int ItemId;
		TextView tv_item_belong;
		public ViewHolder(View root) {
			tv_item_belong = (TextView) root
					.findViewById(R.id.tv_item_belong);
			this.root = root;
		}
	}

}
