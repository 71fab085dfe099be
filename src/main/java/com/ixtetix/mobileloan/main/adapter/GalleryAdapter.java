/*
 * RecyclerView adapter for a carousel of HotBankBean entries, each shown in item_hot_bank_adapter
 * as a bank image, bank name, applicant count and an optional label badge. onCreateViewHolder
 * looks up the four views once per holder, and onBindViewHolder fills them from the entry at the
 * bound index. A null list yields zero items. Image taps go to the OnItemClickListener if one was
 * set before binding.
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
import com.ixtetix.mobileloan.bean.HotBankBean;
import com.ixtetix.mobileloan.util.StringUtils;

import java.util.List;

/**
 * 轮播菜单adapter
 */
public class GalleryAdapter extends
		RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
	private LayoutInflater mInflater;
	private Context context;
	private List datats;
	View view;
	/**
	 * Overwritten with the current entry on every bind, so it holds whichever item was bound last,
	 * not a selection.
	 */
	HotBankBean hotBankBean;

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

	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView id_index_gallery_item_image;
		TextView id_index_gallery_item_text;
		TextView id_index_gallery_item_text_num;
		TextView tv_chat_new_msg;

		public ViewHolder(View view) {
			super(view);
		}
	}

	public GalleryAdapter(Context context, List datats) {
		mInflater = LayoutInflater.from(context);
		this.datats = datats;
		this.context = context;

	}

	@Override
	public int getItemCount() {
		return datats != null ? datats.size() : 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		view = mInflater.inflate(R.layout.item_hot_bank_adapter, viewGroup,
				false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.id_index_gallery_item_image = (ImageView) view
				.findViewById(R.id.id_index_gallery_item_image);

		viewHolder.id_index_gallery_item_text = (TextView) view
				.findViewById(R.id.id_index_gallery_item_text);
		viewHolder.id_index_gallery_item_text_num = (TextView) view
				.findViewById(R.id.id_index_gallery_item_text_num);
		viewHolder.tv_chat_new_msg = (TextView) view
				.findViewById(R.id.tv_chat_new_msg);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
		hotBankBean = (HotBankBean) datats.get(i);
		// The badge is shown only for a non-empty label. The else branch hides it again, so a
		// recycled holder does not keep a previous bank's badge.
		if (StringUtils.isNotEmpty(hotBankBean.getLabel())) {
			viewHolder.tv_chat_new_msg.setVisibility(View.VISIBLE);
			viewHolder.tv_chat_new_msg.setText(hotBankBean.getLabel());
		} else {
			viewHolder.tv_chat_new_msg.setVisibility(View.GONE);
		}
		viewHolder.id_index_gallery_item_image.setImageURI(Uri
				.parse(hotBankBean.getBank_img().toString()));
		// Concatenating with "" turns a null bank name into the text "null" instead of passing
		// null to setText.
		viewHolder.id_index_gallery_item_text.setText("" + hotBankBean.getBank_name());
		// With an apply count of 80 the line reads "80申请", the suffix meaning "applied".
		viewHolder.id_index_gallery_item_text_num.setText(hotBankBean
				.getApply_count().toString() + "申请");

		// 如果设置了回调，则设置点击事件
		if (onItemClickListener != null) {
			// Only the image is clickable; the callback gets the holder's root view and the index
			// i captured at this bind, and a holder bound while no listener was set gets no
			// handler.
			viewHolder.id_index_gallery_item_image
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onItemClickListener.onItemClick(
									viewHolder.itemView, i);
						}
					});
		}
	}

}
