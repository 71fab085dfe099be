/*
 * RecyclerView adapter that shows each CreditDetalBean.YouhuiBean as a thumbnail with its title in
 * the item_reduce_adapter layout. onCreateViewHolder looks up the image and text views once per
 * holder, and onBindViewHolder fills them from the list entry. An optional OnItemClickListener
 * receives image taps along with the row's root view and position. Each bind builds a detail
 * address from NetConfigs.city and the item's trimmed id.
 */
package com.ixtetix.mobileloan.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CreditDetalBean;
import com.ixtetix.mobileloan.util.NetConfigs;

import java.util.List;

public class FreeDetalAdapter extends
		RecyclerView.Adapter<FreeDetalAdapter.ViewHolder> {
	private List<Integer> datasResIds;
	private List<String> datasStrLinks;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Only the (Context, List) constructor assigns this list, which getItemCount and
	 * onBindViewHolder both read.
	 */
	private List lists;
	private String url;
	/**
	 * Holds the most recently inflated row; each onCreateViewHolder overwrites it.
	 */
	private View view;

	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView mImg;
		TextView mTxt;

		public ViewHolder(View view) {
			super(view);

		}
	}

	public FreeDetalAdapter(Context context, List<Integer> datats,
			List<String> stringDatas) {
		mInflater = LayoutInflater.from(context);
		this.datasResIds = datats;
		this.datasStrLinks = stringDatas;
		this.context = context;
	}

	public FreeDetalAdapter(Context context, List lists) {
		mInflater = LayoutInflater.from(context);
		this.lists = lists;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return lists.size();
	}

	/**
	 * 自定义的接口
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating with the parent but attachToRoot false applies the RecyclerView's layout
		// params while leaving the attaching to the RecyclerView.
		view = mInflater.inflate(R.layout.item_reduce_adapter, viewGroup,
				false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.mImg = (ImageView) view.findViewById(R.id.screenshot_image);

		viewHolder.mTxt = (TextView) view.findViewById(R.id.tv);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		CreditDetalBean.YouhuiBean youhuiBean = (CreditDetalBean.YouhuiBean) lists
				.get(position);
		String id = youhuiBean.getId().toString().trim();
		url = "http://loan-portal.example/Youhui/detail/city/" + NetConfigs.city
				+ "/id/" + id;
		Uri uri = Uri.parse(youhuiBean.getThumbnail().toString());
		holder.mImg.setImageURI(uri);
		holder.mTxt.setText(youhuiBean.getTitle().toString());

		// 如果设置了回调，则设置点击事件
		if (onItemClickListener != null) {
			// The listener is checked at bind time, so a row bound before setOnItemClickListener
			// is called gets no click handler until it is bound again. The callback reports the
			// position captured at that bind.
			holder.mImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onItemClick(holder.itemView, position);
				}
			});
		}

	}
}
