/*
 * List adapter that shows each CreditBean as a product row in item_popular_product: a monthly-rate
 * line, name, description, applicant count and an image. Row views are looked up once on inflation
 * and kept in a tagged holder. Every bind rewrites all five views from the bean at that position.
 */
package com.ixtetix.mobileloan.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CreditBean;

import java.util.List;

public class PopularProductAdapter extends BaseAdapter{

	private List<CreditBean> data;
	private Context context;
	
	public PopularProductAdapter(Context context, List<CreditBean> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent the inflated row takes no layout params from the list; the holder
			// is built only here and reused through the tag afterwards.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_popular_product, null);
			holder = new ViewHolder();
			holder.rate = (TextView) convertView.findViewById(R.id.textView_item_rate);
			holder.tv_name = (TextView) convertView.findViewById(R.id.textView_item_top);
			holder.tv_content = (TextView) convertView.findViewById(R.id.textView_item_center);
			holder.tv_count = (TextView) convertView.findViewById(R.id.textView_item_bottom);
			holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.imageView_item_popularProduct);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		System.out.println(data.get(position).getMonth_rate()+"==="+data.get(position).getMonth_rate_max());
		// An upper rate of "0.00" means there is no range, so only the base rate follows the "月利
		// :" (monthly interest) prefix. For a rate of 1.20 and a maximum of 2.50 the line reads
		// "月利 :1.20%-2.50%", while a maximum of "0.00" gives "月利 :1.20". The comparison needs a
		// non-null maximum.
		if (data.get(position).getMonth_rate_max().equals("0.00"))
			holder.rate.setText("月利 :"+data.get(position).getMonth_rate());
		else
			holder.rate.setText("月利 :"+data.get(position).getMonth_rate()+"%-"+data.get(position).getMonth_rate_max()+"%");
		holder.tv_name.setText(data.get(position).getName());
		holder.tv_content.setText(data.get(position).getDesc());
		holder.tv_count.setText(data.get(position).getApply_count());
		holder.imageView.setImageURI(Uri.parse(data.get(position).getImg()));
		return convertView;
	}
	
	class ViewHolder {
		TextView rate;
		TextView tv_name;
		TextView tv_content;
		TextView tv_count;
		SimpleDraweeView imageView;
	}

}
