/*
 * Shows every bank from the bank-list endpoint in a ListView and returns the tapped bank to the
 * calling activity as a result. The adapter is bound to the still-empty selectBeans in initView.
 * initData's request then fills that list and calls notifyDataSetChanged, so initView must run
 * first. Gson maps each item to a SelectBean, and its stages_rate_arr is parsed separately into
 * BankArrayBean entries. Result code 1 carries the chosen bean under "s"; a back press gives code
 * 2 with no data.
 */
package com.ixtetix.mobileloan.main.activitys.homepager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;
import com.ixtetix.mobileloan.bean.BankArrayBean;
import com.ixtetix.mobileloan.bean.SelectBean;
import com.ixtetix.mobileloan.bean.User;
import com.ixtetix.mobileloan.main.adapter.BankListAdapter;
import com.ixtetix.mobileloan.util.MD5Util;
import com.ixtetix.mobileloan.util.NetConfigs;
import com.ixtetix.mobileloan.util.PackTools;
import com.ixtetix.mobileloan.util.StringUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BelongBankActivity extends BaseActivity {

	private List<SelectBean> selectBeans = new ArrayList<SelectBean>();
	private BankListAdapter arrayAdapter;
	private ListView list_belong;
	private String adapterData[];

	@Override
	protected int getLayout() {
		return R.layout.activity_belong_bank;
	}

	@Override
	public void initView() {
		list_belong = (ListView) findViewById(R.id.list_belong);

		// The adapter holds selectBeans itself, which is why a later addAll plus
		// notifyDataSetChanged refreshes the list.
		arrayAdapter = new BankListAdapter(getBaseContext(), selectBeans,true);
		list_belong.setAdapter(arrayAdapter);
	}

	@Override
	public void initListener() {
		list_belong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// i indexes selectBeans, the same list the adapter shows.
				SelectBean s=selectBeans.get(i);
				Bundle bundle=new Bundle();
				bundle.putSerializable("s",s);
				Intent intent=new Intent();
				intent.putExtras(bundle);
				// Callers read the bean from extra "s" when the result code is 1.
				setResult(1,intent);
				finish();
			}
		});
	}

	@Override
	public void initData() {
		getBankListData();
	}

	private void getBankListData() {
		String uid = "0";
		User user = (User) PackTools.readObject(getBaseContext(), "user");
		if (user != null) {
			if (StringUtils.isNotEmpty(user.getUid())) {
				uid = user.getUid().toString();// 这里是uid
			}
		} else {
			uid = "0";//未登录时为0
		}
		// Collected during the loop and added to selectBeans only after it, so a JSONException
		// partway through adds nothing.
		final List<SelectBean> list = new ArrayList<SelectBean>();
		String time = "" + System.currentTimeMillis() / 1000;
		// Same signing as the other list request: auth_dsig is characters 8 to 23 of md5(time +
		// auth_key), and the same time is sent as auth_tms.
		String sour = time + NetConfigs.auth_key;
		String url=NetConfigs.HOST+"credit/get_bank_list_all?source=open.ixtetix&auth=app&ref=hd_110120&city="+NetConfigs.city;

		try {
			OkHttpUtils
					.post()
					.addHeader("Authorization", NetConfigs.TOKEN)
					.url(url)
					.tag(BelongBankActivity.this)
					.addParams("auth_did", NetConfigs.auth_did)
					.addParams("auth_tms", time)
					.addParams("auth_dsig", MD5Util.md5(sour).substring(8, 24))
					.addParams("v", "0").addParams("app_v", NetConfigs.VERSION_NAME)
					.addParams("auth_uid", uid).addParams("auth_debug", "0")
					.addParams("app_no",NetConfigs.APP_NO)
					.addParams("channel", PackTools.getChannelName(BelongBankActivity.this))
					.build().execute(new StringCallback() {
				@Override
				public void onError(Request request, Exception e) {
					Log.d("银行列表失败", "银行列表失败");
				}
				@Override
				public void onResponse(String response) {
					Log.d("银行列表成功--------", response);
					try {
						JSONObject json = new JSONObject(response);
						if (json.optInt("rs_code") == 1000) {
							JSONArray arr = json.getJSONArray("items");
							for (int i = 0; i < arr.length(); i++) {
								SelectBean selectBean = new SelectBean();
								Gson gson = new Gson();
								// The empty bean created just above is replaced by the Gson
								// result.
								selectBean = gson.fromJson(arr.get(i).toString(), SelectBean.class);
								JSONObject jj= (JSONObject) arr.get(i);
								JSONArray ja=jj.optJSONArray("stages_rate_arr");
								// optJSONArray returns null when the key is absent or not an
								// array; in that case, or when the array is empty, setList is not
								// called.
								if(ja != null && ja.length()>0) {
									Gson gsons = new Gson();
									List<BankArrayBean> lists = gsons.fromJson(ja.toString(), new TypeToken<List<BankArrayBean>>() {}.getType());
									selectBean.setList(lists);
								}
								list.add(selectBean);
							}
							selectBeans.addAll(list);
							arrayAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		if (selectBeans != null && selectBeans.size() > 0) {
			selectBeans.clear();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Cancels pending requests tagged with this activity, including the bank-list request from
		// initData.
		OkHttpUtils.getInstance().cancelTag(this);
		super.onStop();
	}
	@Override
	public void onBackPressed() {
		// Code 2 lets the caller tell a back press apart from a selection, which uses code 1.
		setResult(2);
		finish();
		super.onBackPressed();
	}
}
