/*
 * Grid adapter that shows each CityModel's name in a city_hot_item_layout cell, using the list
 * position as both the item id and the lookup index. A cell is inflated only when no recycled view
 * is offered. Its holder is stored as the view's tag, and its single text view is refreshed on
 * every call.
 */
package com.ixtetix.mobileloan.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CityModel;

import java.util.List;

/**
 * 定义热点城市GirdView Adapter
 */
public final class HotCityGridAdapter extends BaseAdapter{
	private List<CityModel> list;
    private Context context;

	public HotCityGridAdapter(Context context , List<CityModel> list) {
		super();
		this.list = list;
        this.context = context;
	}
	@Override
	public final int getCount() {
		return list.size();
	}
	@Override
	public final Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder = null;
		if (null == convertView) {
			holder = new MyHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.city_hot_item_layout, null);
			// Setting the tag before filling holder.textView works because the tag holds the
			// holder object itself, which the next line completes.
			convertView.setTag(holder);
			holder.textView = (TextView) convertView
					.findViewById(R.id.city_hot_text);
		} else {
			holder = (MyHolder) convertView.getTag();
		}

		// 切换显示数据
		holder.textView.setText(list.get(position).getCityName());
		return convertView;
	}
	
	private final class MyHolder {
		TextView textView;
	}

}
