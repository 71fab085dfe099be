/*
 * Lists articles fetched from the server and opens a web detail page for the tapped one.
 * onCreateView builds the adapter over creditInfoEeans and attaches it, sets the click listener,
 * then starts the request; the answer refills the shared list and refreshes the adapter. Taps read
 * the same list by position and pass a detail address to CreditInfoDetailActivity, which loads it
 * in a WebView.
 */
package com.ixtetix.mobileloan.main.activitys.find.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CreditInfoEean;
import com.ixtetix.mobileloan.main.activitys.find.CreditInfoDetailActivity;
import com.ixtetix.mobileloan.main.activitys.find.adapter.CreditInfoAdapter;
import com.ixtetix.mobileloan.util.MD5Util;
import com.ixtetix.mobileloan.util.NetConfigs;
import com.ixtetix.mobileloan.util.PackTools;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener{
    private View newsView;
    private CreditInfoAdapter creditInfoAdapter;
    private ListView newsListView;
    /**
     * Backing list shared with CreditInfoAdapter; each answer replaces what it holds.
     */
    private List<CreditInfoEean> creditInfoEeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        newsView = inflater.inflate(R.layout.fragment_news, container, false);
        initView();
        initListener();
        initData();
        return newsView;
    }

    private void initListener() {
        newsListView.setOnItemClickListener(this);
    }

    private void initData() {
        getnNewsData();
    }

    private void initView() {
        // The adapter holds the creditInfoEeans list itself, so rows appear only once that list is
        // filled and notifyDataSetChanged is called.
        creditInfoAdapter = new CreditInfoAdapter(getContext(), creditInfoEeans);
        newsListView = (ListView) newsView.findViewById(R.id.listView_news);
        newsListView.setAdapter(creditInfoAdapter);
    }

    private void getnNewsData() {
        List<CreditInfoEean> mCreditInfoEeans = new ArrayList<CreditInfoEean>();
        // The signature pairs with auth_tms through the same whole-second value: with s = 42, key
        // is "42" followed by auth_key, and auth_tms is "42".
        long s = System.currentTimeMillis() / 1000;
        String key = s + NetConfigs.auth_key;
        String url = NetConfigs.HOST + "article/get_article_list?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {
            // Requests page 1 of category 218 with seven articles; this endpoint takes pg_num and
            // pg_size rather than page and page_size. auth_dsig is characters 8 to 23 of the MD5
            // result, and the connect timeout is 50 seconds.
            OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN).url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", "" + s)
                    .addParams("auth_dsig", MD5Util.md5(key).substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", "0")
                    .addParams("auth_debug", "0")
                    .addParams("cate_id", "218")
                    .addParams("pg_num", "1")
                    .addParams("pg_size", "7")
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(getContext()))
                    .build()
                    .connTimeOut(50000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Every request error logs and shows the same alert, and the list
                            // keeps its earlier rows.
                            Log.d("信用卡优惠", "信用卡优惠失败");
                            PackTools.ShowAlert(getContext(), "请求超时");
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("卡资讯信息成功", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optInt returns 0 when rs_code is missing or not a number, so
                                // only 1000 updates the list.
                                int status = jsonObject.optInt("rs_code");
                                if (status == 1000) {
                                    Gson gson = new Gson();
                                    // getString returns the items value as JSON text, which Gson
                                    // then parses into the list; a missing items key throws
                                    // JSONException, which is caught below.
                                    String items = jsonObject.getString("items");
                                    // CreditInfoAdapter calls trim on every row's ad image, so an
                                    // element without ad_img would fail when its row is drawn.
                                    List<CreditInfoEean> mInfoEeans = gson.fromJson(items, new TypeToken<List<CreditInfoEean>>() {
                                    }.getType());
                                    // The list is kept across a recreated view, so the first page
                                    // replaces what it holds.
                                    creditInfoEeans.clear();
                                    creditInfoEeans.addAll(mInfoEeans);
                                    creditInfoAdapter.notifyDataSetChanged();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception E) {

        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // The position indexes creditInfoEeans, the list the adapter shows; the item's id and the
        // current city go into the detail address.
        String id = creditInfoEeans.get(position).getId();
        String url = "http://info.example/Public/creditinfo&city="+NetConfigs.city
                +"&id="+id;
        Intent intent = new Intent(getContext(), CreditInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        // The address is stored under "h5" as a Serializable String, which
        // CreditInfoDetailActivity reads back with getString.
        bundle.putSerializable("h5",url);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
