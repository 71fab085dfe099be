package com.ixtetix.mobileloan.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list the caller keeps; subclasses build each row in creatView.
 */
public abstract class AppBaseAdapter extends BaseAdapter {
	protected Context context;
	protected List list;
	protected LayoutInflater inflater;

	public AppBaseAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return creatView(position, convertView, parent);
	}

	public abstract View creatView(int position, View convertView, ViewGroup parent);
}
