package com.ixtetix.mobileloan.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.AppBaseAdapter;
import com.ixtetix.mobileloan.bean.BankArrayBean;

import java.util.List;

/**
 * 分期期数列表：one row per BankArrayBean, shown as its stage count and "期".
 */
public class BankArrAdapter extends AppBaseAdapter {

	public BankArrAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_belong_bank, null);
		}
		BankArrayBean bankArrayBean = (BankArrayBean) list.get(position);
		((TextView) convertView.findViewById(R.id.tv_item_belong)).setText(bankArrayBean.getStages_num() + "期");
		return convertView;
	}
}
