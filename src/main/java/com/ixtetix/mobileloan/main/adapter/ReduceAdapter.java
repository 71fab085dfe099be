/*
 * RecyclerView adapter that shows each FreeCredit as a thumbnail with its title in
 * item_reduce_adapter, the layout FreeDetalAdapter also uses. Holders look up their image and text
 * views once at creation, and each bind fills them from the list entry. Each bind also builds a
 * detail address from the entry's trimmed en and id values. Image taps go to the
 * OnItemClickListener if one was set before the row was bound.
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
import com.ixtetix.mobileloan.bean.FreeCredit;

import java.util.List;

public class ReduceAdapter extends RecyclerView.Adapter<ReduceAdapter.ViewHolder> {
    private List<Integer> datasResIds;
    private List<String> datasStrLinks;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Assigned only by the (Context, List) constructor; getItemCount and onBindViewHolder both
     * read it.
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

    public ReduceAdapter(Context context, List<Integer> datats, List<String> stringDatas) {
        mInflater = LayoutInflater.from(context);
        datasResIds = datats;
        this.datasStrLinks = stringDatas;
        this.context = context;
    }

    public ReduceAdapter(Context context, List lists) {
        mInflater = LayoutInflater.from(context);
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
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
        // attachToRoot is false, so the parent supplies layout params while the RecyclerView does
        // the attaching.
        view = mInflater.inflate(R.layout.item_reduce_adapter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.screenshot_image);
       
        viewHolder.mTxt=(TextView) view.findViewById(R.id.tv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        FreeCredit  freeCredit=(FreeCredit) lists.get(i);
        // Both values are trimmed, so stray spaces from the data do not end up inside the address
        // path.
        String city=freeCredit.getEn().toString().trim();
        String id=freeCredit.getId().toString().trim();
        url="http://loan-portal.example/Youhui/detail/city/"+city+"/id/"+id;
        Uri uri = Uri.parse(freeCredit.getThumbnail().toString());
        viewHolder.mImg.setImageURI(uri);
        viewHolder.mTxt.setText(freeCredit.getTitle().toString());

        // 如果设置了回调，则设置点击事件
        if (onItemClickListener != null) {
            // Only the image carries the click handler. The callback receives the holder's root
            // view and the index i captured at this bind, and a holder bound while no listener was
            // set gets none.
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(viewHolder.itemView, i);
                }
            });
        }

    }

}
