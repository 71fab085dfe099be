/*
 * Lets the user search for a city and pick it. Every change of the search text clears the results
 * and posts a signed request for the full city list. On rs_code 1000 the list is filtered on the
 * device, by city name for text made only of Chinese characters and by s_EN otherwise, and the
 * matches are shown with a letter header at the start of each group. A grid of earlier picks, read
 * from the saved "cityList", uses the same pick handler. A pick moves the city to the front of
 * that saved history without duplicate s_EN, sets NetConfigs.city and NetConfigs.CN, and closes
 * the page.
 */
package com.ixtetix.mobileloan.main.activitys;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;
import com.ixtetix.mobileloan.bean.CityListBean;
import com.ixtetix.mobileloan.bean.CityModel;
import com.ixtetix.mobileloan.bean.User;
import com.ixtetix.mobileloan.main.adapter.HotCityGridAdapter;
import com.ixtetix.mobileloan.util.MD5Util;
import com.ixtetix.mobileloan.util.NetConfigs;
import com.ixtetix.mobileloan.util.PackTools;
import com.ixtetix.mobileloan.util.StringUtils;
import com.ixtetix.mobileloan.widget.LoadingDialog;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索城市列表界面
 */
public class SearchActivity extends BaseActivity {

	ListView searchresult;
	private EditText input;
	/**
	 * Holds what the result list shows: cleared on each edit, briefly filled with the full server
	 * list, then replaced by the matches. ListAdapter keeps this same list object, so changes here
	 * reach it after notifyDataSetChanged or a new adapter.
	 */
	private List<CityModel> mCityNames = new ArrayList<CityModel>();
	private BaseAdapter adapter;
	/**
	 * Rebuilt by each ListAdapter: the first row index of every letter group, with sections
	 * holding that letter at the same index.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	private String[] sections;
	private TextView text_notice_null;

	@Override
	protected int getLayout() {
		return R.layout.activity_selectcity;
	}

	@Override
	public void initView() {
		searchresult = (ListView) findViewById(R.id.searchresult);
		input = (EditText) findViewById(R.id.city_search_edittext);
		text_notice_null = (TextView) findViewById(R.id.text_notice_null);
		text_notice_null.setVisibility(View.GONE);
		// One handler serves both the search results and the history grid, so a pick from either
		// is saved and applied the same way.
		AdapterView.OnItemClickListener pick = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				CityModel cityModel = (CityModel) adapterView.getItemAtPosition(position);
				if(cityModel != null) {

					CityListBean c = (CityListBean) PackTools.readObject(getBaseContext(), "cityList");
					// The very first pick finds no saved history and starts an empty one.
					if (c == null) {
						c = new CityListBean();
					}
					List<CityModel> cc = new ArrayList<CityModel>();
					cc = c.getList();
					// The pick goes to the front, so the history runs most recent first.
					cc.add(0, cityModel);
					// 给List去重
					for (int i = 0; i < cc.size() - 1; i++) {
						// Each pass keeps cc[i] and removes every later entry with the same s_EN,
						// walking j downward so a removal does not shift indexes still to be
						// visited. Example: [B new, A, B old] loses index 2 when i = 0, leaving
						// [B, A]; since index 0 is never removed, the new pick is the copy that
						// stays.
						for (int j = cc.size() - 1; j > i; j--) {
							if (StringUtils.equals(cc.get(j).getS_EN(), cc.get(i).getS_EN())) {
								cc.remove(j);
							}
						}
					}
					c.setList(cc);
					// Stored under the key that initView reads for the history grid.
					PackTools.saveObject(getBaseContext(), "cityList", c);
				}
				// Requests read NetConfigs.city into their city query parameter, so this sets the
				// city for what follows; CN takes the model's CN and falls back to its city name
				// when CN is empty.
				NetConfigs.city = cityModel.getS_EN();
				if (StringUtils.isEmpty(cityModel.getCN())) {
					NetConfigs.CN = cityModel.getCityName();
				}else {
					NetConfigs.CN = cityModel.getCN();
				}
				finish();
			}
		};
		searchresult.setOnItemClickListener(pick);
		// The saved history, most recent first, is picked from the same way as a search result.
		GridView history = (GridView) findViewById(R.id.city_history_grid);
		CityListBean saved = (CityListBean) PackTools.readObject(getBaseContext(), "cityList");
		history.setAdapter(new HotCityGridAdapter(this, saved == null ? new ArrayList<CityModel>() : saved.getList()));
		history.setOnItemClickListener(pick);
	}

	@Override
	public void initListener() {}

	@Override
	public void initData() {

		// Each change of the text, including deleting it, clears the results and sends a new
		// request.
		input.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
										  int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {

				// Text trimmed to empty still sends a request: "" is not matched by the Chinese
				// pattern and every s_EN contains "", so the whole list is shown.
				String curCharacter = editable.toString().trim();
				mCityNames.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				getCityNames(curCharacter);
			}
		});
	}

	/**
	 * 从搜索框获取到信息传入网络加载
	 * @param s 搜索内容
	 */
	private void getCityNames(final String s) {
		LoadingDialog.showProgressDialog(SearchActivity.this, "加载中...");
		// Both lists are fresh for each call and, together with s, are captured by this call's
		// callback, so each answer is filtered with the text that sent it.
		final ArrayList<CityModel> names = new ArrayList<CityModel>();
		final List<CityModel> cityModels = new ArrayList<CityModel>();

		//===============公共参数=================
        String authKey = NetConfigs.auth_key;
        // Signed the same way as the progress page: the seconds timestamp followed by the auth
        // key, with characters 8 to 23 of its MD5Util.md5 result sent as auth_dsig.
        String time = ( System.currentTimeMillis() / 1000 ) + "";
        String authknow = time + authKey;
        String id = "0";
		User user = (User) PackTools.readObject(getBaseContext(), "user");
		if (user != null) {
			if (StringUtils.isNotEmpty(user.getUid())) {
				id = user.getUid().toString();
			}
		}else {
			// Same uid rule as the progress page: a stored user sends its uid, and otherwise "0" is
			// sent.
			id = "0";
		}

        //======================================
		String url = NetConfigs.HOST
				+ "xindai/get_xindai_zones_all?"
				+ "source=open.ixtetix"
				+ "&auth=app"
				+ "&ref=hd_110120"
				+ "&city=" + NetConfigs.city;
		try {
			OkHttpUtils.post()
					.addHeader("Authorization", NetConfigs.TOKEN)
					.url(url)
					.tag(this)
					.addParams("auth_did", NetConfigs.auth_did)   		//设备ID
					.addParams("auth_tms", time)        //当前时间戳
					.addParams("auth_dsig", MD5Util.md5(authknow).substring(8, 24)) //动态签名
					.addParams("v", "0")                     			//协议版本
					.addParams("app_v", NetConfigs.VERSION_NAME)  	//APP版本
					.addParams("auth_uid", id)                            //用户ID
					.addParams("auth_debug", "0")                     	//是否调试
					.addParams("letter", "0")                       	//是否需要字母分组
					.addParams("app_no", NetConfigs.APP_NO)
					.addParams("channel", PackTools.getChannelName(this))
					.build()
					.execute(new StringCallback() {

						@Override
						public void onError(Request request, Exception e) {
							Log.d("获取城市失败", "城市失败");
							LoadingDialog.hideProgressDialog();
						}

						@Override
						public void onResponse(String response) {
							// The dialog closes on any response, as on onError.
							LoadingDialog.hideProgressDialog();
							try {
								JSONObject json = new JSONObject(response);
								// Any other code leaves the list as afterTextChanged cleared it
								// and the empty-result notice as it was.
								if (json.optInt("rs_code") == 1000) {
									JSONArray array = json.getJSONArray("items");
									for (int i = 0; i < array.length(); i++) {
										JSONObject o = (JSONObject) array.get(i);
										CityModel cityModel = new CityModel();
										// The JSON key CN fills cityName, letter fills nameSort
										// for the group headers, and s_EN is used both for
										// matching here and for removing duplicates from the
										// history.
										cityModel.setCityName(o.getString("CN"));
										cityModel.setNameSort(o.getString("letter"));
										cityModel.setS_EN(o.getString("s_EN"));
										names.add(cityModel);
									}
									// The full city list from the server is collected first, then
									// filtered against the search text below. What an earlier
									// answer left in the list is dropped first.
									mCityNames.clear();
									mCityNames.addAll(names);

									for (int i = 0; i < mCityNames.size(); i++) {
										CityModel cityModel = mCityNames.get(i);

										// 纯中文输入按城市名匹配，否则按拼音匹配
										Pattern p_str = Pattern.compile("[\\u4e00-\\u9fa5]+");
										Matcher m = p_str.matcher(s);
										// The pattern matches runs of characters from U+4E00 to
										// U+9FA5, and the test passes only when the first run is
										// all of s. "北京" is matched against city names, while "bj"
										// or "北j" (whose first run "北" differs from s) is matched
										// against s_EN; contains is case-sensitive.
										if (m.find() && m.group(0).equals(s)) {
											if (cityModel.getCityName().contains(s)) {
												cityModels.add(cityModel);
											}
										} else {
											if (cityModel.getS_EN().contains(s)) {
												cityModels.add(cityModel);
											}
										}
									}

									// The notice shows only when nothing matched.
									if (cityModels.size() == 0) {
										text_notice_null.setVisibility(View.VISIBLE);
									} else {
										text_notice_null.setVisibility(View.GONE);
									}

									if (mCityNames != null) {
										mCityNames.clear();
										mCityNames.addAll(cityModels);
										// A new adapter is built on each answer, which also
										// rebuilds the letter index for the matches.
										adapter = new ListAdapter(getBaseContext(), mCityNames);
										searchresult.setAdapter(adapter);
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			LoadingDialog.hideProgressDialog();
		}
	}


	@Override
	protected void onStop() {
		// Cancels requests tagged with this activity that are still in flight once the page is no
		// longer visible.
		OkHttpUtils.getInstance().cancelTag(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (mCityNames != null && mCityNames.size() > 0){
			mCityNames.clear();
		}
		super.onDestroy();
	}

	/**
	 * ListView容器
	 */
	private class ListAdapter extends BaseAdapter {

		private List<CityModel> list;
		private LayoutInflater inflater;

		public ListAdapter(Context context, List<CityModel> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			// Records where each letter group starts: nameSorts [A, A, B] give alphaIndexer {A: 0,
			// B: 2} and sections [A, null, B]. Row 0 is compared with a single space, so it starts
			// a group.
			for (int i = 0; i < list.size(); i++) {
				// 当前城市拼音首字母
				String currentStr = list.get(i).getNameSort();
				// 前一个城市拼音首字母
				String previewStr = (i - 1) >= 0 ? list.get(i - 1).getNameSort() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = list.get(i).getNameSort();
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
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
			ViewHolder holder;

			// Rows are recycled: a new row is inflated and its views are cached in a ViewHolder
			// only when no old row is passed in.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.public_cityhot_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.public_cityhot_item_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(list.get(position).getCityName());

			// 当前城市拼音首字母
			String currentStr = list.get(position).getNameSort();
			// 前面城市拼音首字母
			String previewStr = (position - 1) >= 0 ? list.get(position - 1).getNameSort() : " ";
			// The letter header shows on the first row of each group, and row 0 is compared with a
			// space so it gets one. Setting GONE otherwise matters because a recycled row may
			// still show an old header.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
		}
	}
}
