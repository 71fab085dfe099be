/*
 * Lists quick-loan products from the server. On a tap it posts the product's id to the server and
 * opens the product screen. onCreateView builds the list view and its adapter over productBeans
 * first, then the click listener, then the list request, since the later steps need the list view.
 * The list answer refills productBeans in place and refreshes the adapter, while sendData is a
 * separate post whose answer only reaches standard output.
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
import com.ixtetix.mobileloan.main.activitys.homepager.PopularProductActivity;
import com.ixtetix.mobileloan.main.adapter.PopularProductAdapter;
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

public class FindLoanFragment extends Fragment implements AdapterView.OnItemClickListener{
    private ListView listView_loan_find;
    PopularProductAdapter adapter_product;
    private View loanView;
    /**
     * Backing list handed to PopularProductAdapter and read by position in onItemClick; it is
     * changed only by the clear and addAll in the list answer.
     */
    private List<CreditBean> productBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        loanView = inflater.inflate(R.layout.fragment_find_loan, container, false);
        initView();
        initListener();
        initData();
        return loanView;
    }

    private void initListener() {
        listView_loan_find.setOnItemClickListener(this);
    }

    private void initData() {
        getPopularProductData();
    }

    private void initView() {
        listView_loan_find = (ListView) loanView.findViewById(R.id.listView_find_loan);
        adapter_product = new PopularProductAdapter(getContext(),productBeans);
        listView_loan_find.setAdapter(adapter_product);
    }

    private void getPopularProductData() {
        // auth_tms and the signature use the same whole-second value: with s = 250, key is "250"
        // followed by auth_key, and auth_tms is "250".
        long s = System.currentTimeMillis()/1000;
        String key = s+NetConfigs.auth_key;
        String url= NetConfigs.HOST+"Flashloan/get_list?source=open.ixtetix&auth=app&ref=hd_110120&city="+NetConfigs.city;
        try {
            // Asks for page 1 with ten products; auth_dsig is characters 8 to 23 of the MD5
            // result, and the 50000 ms connect timeout is 50 seconds.
            OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN).url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", "" + s)
                    .addParams("auth_dsig", MD5Util.md5(key).substring(8, 24))
                    .addParams("v","0")
                    .addParams("app_v",NetConfigs.VERSION_NAME)
                    .addParams("auth_uid","0")
                    .addParams("auth_debug","0")
                    .addParams("page","1")
                    .addParams("page_size","10")
                    .addParams("sugest","2")

                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(getContext()))
                    .build()
                    .connTimeOut(50000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Every request error reaches this alert, and productBeans keeps its
                            // earlier rows.
                            PackTools.ShowAlert(getContext(), "请求超时");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optInt yields 0 for a missing or non-numeric rs_code, so only
                                // 1000 replaces the list, and every other code leaves it untouched
                                // without notice.
                                int status = jsonObject.optInt("rs_code");
                                if (status == 1000) {
                                    // A missing or non-array items field throws JSONException,
                                    // which is caught below, so the list stays as it was.
                                    JSONArray array = jsonObject.getJSONArray("items");
                                    List<CreditBean> mProductBean = new ArrayList<CreditBean>();
                                    Gson gson = new Gson();
                                    // Gson maps each array element to a CreditBean through the
                                    // TypeToken's list type; this replaces the empty list made
                                    // above rather than filling it.
                                    mProductBean = gson.fromJson(array.toString(), new TypeToken<List<CreditBean>>() {
                                    }.getType());
                                    // The list is kept across a recreated view, so the first page
                                    // replaces what it holds.
                                    productBeans.clear();
                                    productBeans.addAll(mProductBean);
                                    adapter_product.notifyDataSetChanged();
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


    /**
     * Posts the tapped product's id to the inc_applycount path with the same signed parameters as
     * the list request; page and page_size are sent as well, and the answer never changes the
     * list.
     */
    private void sendData(String count_id) {
        long s = System.currentTimeMillis()/1000;
        String key = s+NetConfigs.auth_key;
        String url= NetConfigs.HOST+"Flashloan/inc_applycount?source=open.ixtetix&auth=app&ref=hd_110120&city="+NetConfigs.city;
        try {
            OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN).url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", "" + s)
                    .addParams("auth_dsig", MD5Util.md5(key).substring(8, 24))
                    .addParams("v","0")
                    .addParams("app_v",NetConfigs.VERSION_NAME)
                    .addParams("auth_uid","0")
                    .addParams("auth_debug","0")
                    .addParams("page","1")
                    .addParams("page_size","4")
                    .addParams("sugest","2")
                    .addParams("id",count_id)
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(getContext()))
                    .build()
                    .connTimeOut(50000)
                    .execute(new StringCallback() {
                        // Errors are ignored, so a failed post shows nothing and does not stop the
                        // product screen from opening.
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.optInt("rs_code");
                                if (status == 1000) {
                                    // Success is only printed to standard output, and no state
                                    // changes.
                                    System.out.println("请求成功");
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
        // sendData does not wait for its answer, so the product screen opens right away; both
        // calls read the same row by position.
        sendData(productBeans.get(position).getId());
        openActivity(PopularProductActivity.class,"productBean",productBeans.get(position));
    }
    public void openActivity(Class<?> activity, String key, Object obj) {
        Intent intent = new Intent(getContext(), activity);
        // The cast needs CreditBean to be Serializable, or ClassCastException is thrown;
        // PopularProductActivity receives the object under "productBean".
        Serializable value = (Serializable) obj;
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void openActivity(Class<?> activity) {
        Intent intent = new Intent(getContext(), activity);
        startActivity(intent);
    }
}
