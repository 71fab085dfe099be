/*
 * Loads the full bank list from the server, keeps only the banks that have an activation web
 * address, and shows them in a grid. Tapping a bank opens ProgressWebActivity with that bank's
 * bean. initView binds the grid before initListener attaches the item listener. initData then
 * starts the request, and its callback builds the adapter over progressBeans, so grid positions
 * and that list stay in step.
 */
package com.ixtetix.mobileloan.main.activitys.homepager;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;
import com.ixtetix.mobileloan.bean.ProgressBean;
import com.ixtetix.mobileloan.bean.User;
import com.ixtetix.mobileloan.main.activitys.ProgressWebActivity;
import com.ixtetix.mobileloan.main.adapter.ProgressAdapter;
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

public class ActiveSelectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Backing list for both the adapter and onItemClick; each successful response appends to it
	 * rather than replacing it.
	 */
	private List<ProgressBean> progressBeans = new ArrayList<ProgressBean>();
	/**
	 * Created only after a successful response, so the grid has no adapter until the data arrives.
	 */
	private ProgressAdapter progressAdapter;
	private GridView grid_progress;

	@Override
	protected int getLayout() {
		return R.layout.activity_progress;
	}

	@Override
	public void initView() {
		View view_title = findViewById(R.id.pro_title);
		TextView tv_title = (TextView) view_title.findViewById(R.id.title_tv);
		tv_title.setText("信用卡激活");
		View icon_back = view_title.findViewById(R.id.back_title);
		icon_back.setVisibility(View.VISIBLE);
		icon_back.setOnClickListener(this);
		grid_progress = (GridView) findViewById(R.id.grid_progress);
	}

	@Override
	public void initListener() {
		grid_progress.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		getProgressData();
	}

	/**
	 * A saved user with a uid sends it; otherwise "0" is sent.
	 */
	private void getProgressData() {
		String uid = "0";
		User user = (User) PackTools.readObject(getBaseContext(), "user");
		if (user != null) {
			if (StringUtils.isNotEmpty(user.getUid())) {
				uid = user.getUid().toString();// 这里是uid
			}
		} else {
			uid = "0";//未登录时为0
		}
		// Filled inside the callback and merged into progressBeans only after the whole loop, so a
		// JSONException partway through leaves the shown list unchanged.
		final List<ProgressBean> progBeans = new ArrayList<ProgressBean>();
		// The signature source is the current Unix time in seconds followed by the auth key;
		// auth_tms below sends the same time.
		String time = "" + System.currentTimeMillis() / 1000;
		String sour = time + NetConfigs.auth_key;
		String url = NetConfigs.HOST
				+ "credit/get_bank_list_all?source=open.ixtetix&auth=app&ref=hd_110120&city="
				+ NetConfigs.city;

		try {
			OkHttpUtils
					.post()
					.addHeader("Authorization", NetConfigs.TOKEN)
					.url(url)
					.tag(ActiveSelectActivity.this)
					.addParams("auth_did", NetConfigs.auth_did)
					.addParams("auth_tms", time)
					.addParams("auth_dsig", MD5Util.md5(sour).substring(8, 24))
					.addParams("v", "0").addParams("app_v", NetConfigs.VERSION_NAME)
					.addParams("auth_uid", uid).addParams("auth_debug", "0")
					.addParams("app_no", NetConfigs.APP_NO)
					.addParams("channel", PackTools.getChannelName(ActiveSelectActivity.this))
					.build().execute(new StringCallback() {

						@Override
						public void onError(Request request, Exception e) {
							Log.d("进度查询", "进度查询失败");
						}

						@Override
						public void onResponse(String response) {
							Log.d("进度查询成功", response);
							try {
								JSONObject json = new JSONObject(response);
								// Any rs_code other than 1000, or a missing one (optInt then gives
								// 0), leaves the grid untouched.
								if (json.optInt("rs_code") == 1000) {
									JSONArray arr = json.getJSONArray("items");
									for (int i = 0; i < arr.length(); i++) {
										JSONObject object = (JSONObject) arr.get(i);
										// getString throws JSONException when a key is missing,
										// which ends the whole parse; entries whose
										// wap_activate_url is empty are skipped.
										if (StringUtils.isNotEmpty(object.getString("wap_activate_url"))) {
											ProgressBean progressBean = new ProgressBean();
											progressBean.setBank_name(object.getString("bank_name"));
											progressBean.setBank_id(object.getString("bank_id"));
											progressBean.setBank_img(object
													.getString("bank_img"));
											progressBean.setPrg_url(object
													.getString("prg_url"));
											// The activation address is stored in the wap_prg_url
											// field, not in prg_url.
											progressBean.setWap_prg_url(object
													.getString("wap_activate_url"));
											progBeans.add(progressBean);
										}

									}
									progressBeans.addAll(progBeans);
									// A new adapter over the shared list is set on each response
									// instead of notifying an existing one.
									progressAdapter = new ProgressAdapter(
											getBaseContext(), progressBeans);
									grid_progress.setAdapter(progressAdapter);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_title:
			finish();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// position maps straight into progressBeans because the adapter was built over that same
		// list.
		ProgressBean progressBean = progressBeans.get(position);
		String prg_url = progressBean.getPrg_url().toString();
		// Banks are listed by activation URL, but opening requires a non-empty prg_url; a tap on
		// an item without one does nothing.
		if (StringUtils.isNotEmpty(prg_url)) {
			openActivity(ProgressWebActivity.class, "progressBean",
					progressBean);
		}
	}
}
