/*
 * Lists credit cards fetched from the server and opens a detail screen for the tapped card.
 * onCreateView inflates the layout, then binds the list to an adapter over creditBeans, attaches
 * the click listener and starts the request, in that order because the later steps use the list
 * view built first. The asynchronous answer fills creditBeans in place and tells the adapter to
 * refresh, and taps read the same list by position.
 */
package com.ixtetix.mobileloan.main.activitys.find.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.main.activitys.DetalsActivity;
import com.ixtetix.mobileloan.main.adapter.FemalCardAdapter;
import com.ixtetix.mobileloan.util.MD5Util;
import com.ixtetix.mobileloan.util.NetConfigs;
import com.ixtetix.mobileloan.util.PackTools;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCreditFragment extends Fragment implements AdapterView.OnItemClickListener{
    private ListView listView_credit;
    FemalCardAdapter adapter_credit;
    private View creditView;
    /**
     * Shared with the adapter; an answer replaces what it holds and the adapter is told to refresh.
     */
    private List<CreditBean> creditBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        creditView = inflater.inflate(R.layout.fragment_find_credit, container, false);
        ininView();
        initListener();
        initData();
        return creditView;
    }

    private void initListener() {
        listView_credit.setOnItemClickListener(this);
    }

    private void initData() {
        getPopularCreditData();
    }

    private void ininView() {
        listView_credit = (ListView) creditView.findViewById(R.id.listView_find_credit);
        // The adapter is given the creditBeans list itself, so rows appear only when that list is
        // filled and notifyDataSetChanged is called.
        adapter_credit = new FemalCardAdapter(getContext(), creditBeans);
        listView_credit.setAdapter(adapter_credit);
    }

    private void getPopularCreditData() {
        // The signature is built from whole seconds: for s = 100, key is "100" followed by
        // auth_key, and auth_tms carries the same 100, so both values match.
        long s = System.currentTimeMillis() / 1000;
        String key = s + NetConfigs.auth_key;
        String url = NetConfigs.HOST + "credit/get_card_list?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {
            // Sends a request for the first page of up to six cards as form parameters, with the
            // token in the Authorization header and the request tagged with this fragment;
            // auth_dsig keeps characters 8 to 23 of the MD5 result, which is 16 characters, and
            // the 50000 ms connect timeout is 50 seconds.
            OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN).url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", "" + s)
                    .addParams("auth_dsig", MD5Util.md5(key).substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", "0")
                    .addParams("auth_debug", "0")
                    .addParams("page", "1")
                    .addParams("page_size", "6")
                    .addParams("sugest", "2")
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(getContext()))
                    .build()
                    .connTimeOut(50000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Every request error reaches this alert, and the list keeps its
                            // earlier contents.
                            PackTools.ShowAlert(getContext(), "请求超时");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optInt gives 0 when rs_code is missing or not a number, so only
                                // an explicit 1000 updates the list; other codes are ignored
                                // without notice.
                                int status = jsonObject.optInt("rs_code");
                                if (status == 1000) {
                                    // getJSONArray throws JSONException when items is absent or
                                    // not an array; that is caught below and the list is left
                                    // unchanged.
                                    JSONArray array = jsonObject.getJSONArray("items");

                                    List<CreditBean> mCreditBeans = new ArrayList<CreditBean>();
                                    Gson gson = new Gson();
                                    mCreditBeans = gson.fromJson(array.toString(), new TypeToken<List<CreditBean>>() {
                                    }.getType());
                                    // The list is kept across a recreated view, so the first page
                                    // replaces what it holds.
                                    creditBeans.clear();
                                    creditBeans.addAll(mCreditBeans);
                                    adapter_credit.notifyDataSetChanged();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes creditBeans, which is the list the adapter was built over.
        Class activity = DetalsActivity.class;
        CreditBean cardBean = creditBeans.get(position);
        openActivity(activity,"hot1",cardBean);
    }
    public void openActivity(Class<?> activity, String key, Object obj) {
        Intent intent = new Intent(getContext(), activity);
        // The cast requires CreditBean to be Serializable, otherwise ClassCastException is thrown
        // before the activity starts; the detail screen receives the object under the given key,
        // here "hot1".
        Serializable value = (Serializable) obj;
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void openActivity(Class<?> activity) {
        Intent intent = new Intent(getContext(), activity);
        startActivity(intent);
    }

}
