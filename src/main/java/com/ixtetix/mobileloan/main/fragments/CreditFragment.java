/*
 * Builds a credit card home screen from three signed POST requests: a banner pager that rotates
 * every 3 seconds, a horizontal list of bank entries and a horizontal list of card offers.
 * onCreateView binds the views, attaches listeners, then fires the three requests. Each response
 * parses JSON items into a local list, swaps it into a shared list field and notifies the matching
 * adapter. Pull-down refresh clears the shared lists and reissues the requests. Taps on banners,
 * bank entries, offers and category tiles open other activities with an extra, and the rotation
 * handler lives from the first banner response until onDestroyView.
 */
package com.ixtetix.mobileloan.main.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.BannerBean;
import com.ixtetix.mobileloan.bean.BindCreditBean;
import com.ixtetix.mobileloan.bean.FreeCredit;
import com.ixtetix.mobileloan.bean.HotBankBean;
import com.ixtetix.mobileloan.main.activitys.AllPopularCreditActivity;
import com.ixtetix.mobileloan.main.activitys.BannerWebActivity;
import com.ixtetix.mobileloan.main.activitys.FreeCarActivity;
import com.ixtetix.mobileloan.main.activitys.ProgressWebActivity;
import com.ixtetix.mobileloan.main.activitys.find.CreditInfoDetailActivity;
import com.ixtetix.mobileloan.main.activitys.credit.HotBankActivity;
import com.ixtetix.mobileloan.main.adapter.GalleryAdapter;
import com.ixtetix.mobileloan.main.adapter.ReduceAdapter;
import com.ixtetix.mobileloan.util.MD5Util;
import com.ixtetix.mobileloan.util.NetConfigs;
import com.ixtetix.mobileloan.util.PackTools;
import com.ixtetix.mobileloan.util.StringUtils;
import com.ixtetix.mobileloan.widget.CirclePageIndicator;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用卡首页
 * 
 */
public class CreditFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Root of the inflated layout; ininView finds every child view through it, so it must be
	 * assigned before ininView runs.
	 */
	private View creditView;
	private CirclePageIndicator mIndicator;
	private ViewPager mViewPager;
	private RecyclerView mRecyclerView;
	private RecyclerView rlistView;
	private PullToRefreshScrollView scrollView_credit;
	private RelativeLayout larger_credit;
	private RelativeLayout nofee_credit;
	private RelativeLayout cartoon_credit;
	private RelativeLayout owner_credit;
	private RelativeLayout food_credit;
	private RelativeLayout buy_credit;
	private RelativeLayout jointly_credit;
	private RelativeLayout woman_credit;
	private RelativeLayout free_car;
	private ImageView hotBank_change;
	private ImageView freeCar_change;
	/**
	 * Latest absolute horizontal scroll offset of the offer list, written by its scroll listener.
	 */
	private int totalDy_bottom;
	/**
	 * Latest absolute horizontal scroll offset of the bank list, written by its scroll listener.
	 */
	private int totalDy;
	/**
	 * Drives banner rotation; null until the first successful banner response and again after
	 * onDestroyView, and created at most once in between.
	 */
	private Handler mHandler;
	TopNewsAdapter adapters;
	/**
	 * Shared backing list for TopNewsAdapter; getCount, instantiateItem, the rotation handler and
	 * the touch listener all read it by index.
	 */
	private List<BannerBean> bannerBeanList = new ArrayList<>();
	private GalleryAdapter mAdapter;
	/**
	 * Backing list given to GalleryAdapter at construction; the bank click listener indexes it by
	 * adapter position.
	 */
	private List<HotBankBean> hotBankBeans = new ArrayList<>();
	private ReduceAdapter rAdapter;
	/**
	 * Backing list given to ReduceAdapter; offer clicks read the en and id values from it by
	 * position.
	 */
	private List<FreeCredit> freeCredits=new ArrayList<>();
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container itself.
		creditView=inflater.inflate(R.layout.fragment_credit, container, false);
		// Views must be bound first, since initListener and initData dereference the fields and
		// adapters that ininView creates.
		ininView();
		initListener();
		initData();
		return creditView;
	}
	private void initData() {
			getBannerData();
			getHotBank();
			getFreeCardData();
	}

	private void initListener() {
		mIndicator.setOnPageChangeListener(this);
		free_car.setOnClickListener(this);
		larger_credit.setOnClickListener(this);
		nofee_credit.setOnClickListener(this);
		cartoon_credit.setOnClickListener(this);
		owner_credit.setOnClickListener(this);
		food_credit.setOnClickListener(this);
		buy_credit.setOnClickListener(this);
		jointly_credit.setOnClickListener(this);
		woman_credit.setOnClickListener(this);
		scrollView_credit.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Stamps the pull header with the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// With a network, each list is cleared and its request reissued; the adapters are
				// notified right after clearing, so they show no items until the asynchronous
				// responses refill them.
				if (PackTools.isNetworkAcailable(getContext())){
					bannerBeanList.clear();
					getBannerData();
					adapters.notifyDataSetChanged();
					hotBankBeans.clear();
					getHotBank();
					mAdapter.notifyDataSetChanged();
					freeCredits.clear();
					getFreeCardData();
					rAdapter.notifyDataSetChanged();
					scrollView_credit.onRefreshComplete();
				}else{
			   		// Offline, only an alert is shown and the spinner is closed after 1000 ms; the
			   		// lists keep their current items.
			   		PackTools.ShowAlert(getContext(),"请检查网络");
			   		scrollView_credit.postDelayed(new Runnable() {
						@Override
						public void run() {
							scrollView_credit.onRefreshComplete();
						}
			   		}, 1000);
				}
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// The offset is the recycler's total horizontal scroll in pixels, not the
				// per-event dx. Below 275 the bank indicator shows one drawable, at or above it
				// the other; an offset of 300, for example, selects zcarousel3x.
				totalDy = recyclerView.computeHorizontalScrollOffset();
				System.out.println(totalDy+"=====");
				if (totalDy < 275) {
					hotBank_change.setBackgroundResource(R.mipmap.zcarouseh3x);
				} else {
					hotBank_change.setBackgroundResource(R.mipmap.zcarousel3x);
				}
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		rlistView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Same logic as the bank list listener, applied to the offer list's indicator
				// image with the same 275 pixel threshold.
				totalDy_bottom = recyclerView.computeHorizontalScrollOffset();
				if (totalDy_bottom < 275) {
					freeCar_change.setBackgroundResource(R.mipmap.zcarouseh3x);
				} else {
					freeCar_change.setBackgroundResource(R.mipmap.zcarousel3x);
				}
				super.onScrolled(recyclerView, dx, dy);
			}

		});
	}

	private void ininView() {
		larger_credit=(RelativeLayout) creditView.findViewById(R.id.rl_credit_larger_credit);
		nofee_credit=(RelativeLayout) creditView.findViewById(R.id.rl_credit_nofee);
		cartoon_credit=(RelativeLayout) creditView.findViewById(R.id.rl_credit_cartoo_credit);
		owner_credit=(RelativeLayout) creditView.findViewById(R.id.rl_credit_owner_credit);
		food_credit=(RelativeLayout) creditView.findViewById(R.id.rl_credit_food_credit);
		buy_credit=(RelativeLayout) creditView.findViewById(R.id.rl_credit_buy_credit);
		jointly_credit=(RelativeLayout) creditView.findViewById(R.id.rl_credit_jointly_credit);
		woman_credit=(RelativeLayout) creditView.findViewById(R.id.rl_credit_woman_credit);
		
		scrollView_credit=(PullToRefreshScrollView)creditView.findViewById(R.id.scrollView_center_credit);
		hotBank_change=(ImageView)creditView.findViewById(R.id.imageView_hot_bank_change);
		freeCar_change=(ImageView)creditView.findViewById(R.id.imageView_free_car_change);
		free_car=(RelativeLayout)creditView.findViewById(R.id.rl_free_car);
		mIndicator = (CirclePageIndicator) creditView.findViewById(R.id.indicator);
		mViewPager = (ViewPager) creditView.findViewById(R.id.viewPager);
		// The pager adapter is attached before any banner arrives, so its count starts at zero.
		adapters = new TopNewsAdapter();
		mViewPager.setAdapter(adapters);
		rlistView = (RecyclerView) creditView.findViewById(R.id.reduce_listView);
		mRecyclerView = (RecyclerView) creditView.findViewById(R.id.id_recyclerview_horizontal);
		// Two layout managers are needed because a LinearLayoutManager can be attached to only one
		// RecyclerView at a time.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getContext());
		linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mAdapter = new GalleryAdapter(getContext(), hotBankBeans);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				HotBankBean hotBankBean = hotBankBeans.get(position);
				// An is_h5 value of 1 sends the whole bean to the web activity. Otherwise, a bean
				// whose name equals the fixed label string opens the popular list with a theme
				// name, and any other bean opens the bank page with itself as the extra.
				if (hotBankBean.getIs_h5()==1) {
					Intent intent=new Intent(getContext(),ProgressWebActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("bank",hotBankBean);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					if(StringUtils.isEquals(hotBankBean.getBank_name(), "全部银行")){
						openActivity(AllPopularCreditActivity.class, "name", "主题");
					}else{
						openActivity(HotBankActivity.class, "bank", hotBankBean);
					}
				}
			}
		});
		rlistView.setLayoutManager(linearLayoutManagers);
		rAdapter=new ReduceAdapter(getContext(), freeCredits);
		rlistView.setAdapter(rAdapter);
	}
	// 信用卡优惠
	private void getFreeCardData() {
		// Cleared here, before the call on refresh and again when the answer arrives, so an earlier
		// answer still in flight is never shown twice.
		freeCredits.clear();
		String url;
		// Filled later by the callback, which captures it; each call gets its own list, so
		// overlapping responses do not share one.
		List<FreeCredit> freeLists=new ArrayList<FreeCredit>();
		// The signature source is the current time in whole seconds followed by the auth key.
		// auth_dsig sends characters 8 to 23 of its MD5, the middle 16 characters of the
		// 32-character hex digest. auth_tms sends the same time.
		long time = System.currentTimeMillis() / 1000;
		String signSource = time + NetConfigs.auth_key;
		url = NetConfigs.HOST
				+ "credit/get_youhui_list?source=open.ixtetix&auth=app&ref=hd_110120&city="
				+ NetConfigs.city;
		try {
			// URL query fields name the list and city, while the body carries the signing fields
			// and asks for page 1 with page_size 5. The connection timeout is 50000 ms, and
			// tag(this) labels the request with the fragment.
			OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN).url(url).tag(this)
					.addParams("auth_did", NetConfigs.auth_did)
					.addParams("auth_tms", "" + time)
					.addParams("auth_dsig", MD5Util.md5(signSource).substring(8, 24)).addParams("v", "0")
					.addParams("app_v", NetConfigs.VERSION_NAME).addParams("auth_uid", "0").addParams("auth_debug", "0")
					.addParams("page", "1").addParams("page_size", "5")
					.addParams("app_no", NetConfigs.APP_NO).addParams("channel",PackTools.getChannelName(getContext())).build().connTimeOut(50000).execute(new StringCallback() {
						@Override
						public void onError(Request request, Exception e) {
							// Failure only logs, and the offer list stays empty after the clear at
							// the top of the method.
							Log.d("信用卡优惠", "信用卡优惠失败");
						}

						@Override
						public void onResponse(String response) {
							Log.d("信用卡成功",response);
							try {
								JSONObject json = new JSONObject(response);
								// Items are parsed only when rs_code equals 1000; optInt yields 0
								// for a missing key, so such a response changes nothing.
								if (json.optInt("rs_code") == 1000) {
										JSONArray arr = json.getJSONArray("items");
									for (int j= 0; j < arr.length(); j++) {
										JSONObject obj = (JSONObject) arr.get(j);
										FreeCredit freeCredit=new FreeCredit();
										// getString throws JSONException for any missing field,
										// which leaves the loop before the shared list is touched,
										// so one bad item drops the whole batch.
										freeCredit.setTitle(obj.getString("title"));
										freeCredit.setThumbnail(obj.getString("thumbnail"));
										freeCredit.setEn(obj.getString("en"));
										freeCredit.setZone_name(obj.getString("zone_name"));
										freeCredit.setId(obj.getString("id"));
										freeCredit.setCid(obj.getString("cid"));
										freeCredit.setBank_id(obj.getString("bank_id"));
										freeCredit.setBank_name(obj.getString("bank_name"));
										freeCredit.setThumbnail(obj.getString("thumbnail"));
										freeCredit.setSummary(obj.getString("summary"));
										freeCredit.setStarted_at(obj.getString("started_at"));
										freeCredit.setEnded_at(obj.getString("ended_at"));
										freeLists.add(freeCredit);
									}
									// Results are gathered in the local list first and replace
									// the shared list in one step, so the adapter never sees a
									// partly parsed batch.
									freeCredits.clear();
									freeCredits.addAll(freeLists);
									rAdapter.notifyDataSetChanged();
									// The click listener is replaced on every successful response.
									rAdapter.setOnItemClickListener(new ReduceAdapter.OnItemClickListener() {
										@Override
										public void onItemClick(View view, int position) {
											// The city segment and the id both come from the shared
											// list the adapter shows.
											String city = freeCredits.get(position).getEn().toString();
											String id = freeCredits.get(position).getId();
											// The detail address puts the offer's en value and id
											// into path segments and is passed to the detail
											// screen under the h5 key.
											String url="http://promo.example/Youhui/detail/city/"+city+"/id/"+id;
											Intent intent=new Intent(getContext(),CreditInfoDetailActivity.class);
											Bundle bundle=new Bundle();
											bundle.putString("h5", url);
											intent.putExtras(bundle);
											startActivity(intent);
										}
									});
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {

		}
	}
	// 热门银行
	private void getHotBank() {
		List<HotBankBean> list = new ArrayList<>();
		String url;
		long time = System.currentTimeMillis() / 1000;
		String signSource = time + NetConfigs.auth_key;
		url = NetConfigs.HOST
				+ "credit/get_online_bank_list?source=open.ixtetix&auth=app&ref=hd_110120&city="
				+ NetConfigs.city;
		try {
			OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN).url(url).tag(this)
					.addParams("auth_did", NetConfigs.auth_did)
					.addParams("auth_tms", "" + time)
					.addParams("auth_dsig", MD5Util.md5(signSource).substring(8, 24)).addParams("v", "0")
					.addParams("app_v", NetConfigs.VERSION_NAME).addParams("auth_uid", "0").addParams("auth_debug", "0")
					.addParams("app_no", NetConfigs.APP_NO).addParams("channel", PackTools.getChannelName(getContext())).build().connTimeOut(50000).execute(new StringCallback() {
						@Override
						public void onError(Request request, Exception e) {
							// On failure an alert is shown and the refresh spinner is closed after
							// 1000 ms, the same as the offline path of pull-down refresh.
							PackTools.ShowAlert(getContext(),"请求超时");
							scrollView_credit.postDelayed(new Runnable() {
								@Override
								public void run() {
									scrollView_credit.onRefreshComplete();
								}
							}, 1000);
						}

						@Override
						public void onResponse(String response) {
							try {
								JSONObject json = new JSONObject(response);
								if (json.optInt("rs_code") == 1000) {
										JSONArray arr = json.getJSONArray("items");
									for (int j= 0; j < arr.length(); j++) {
										HotBankBean h=new HotBankBean();
										JSONObject obj = (JSONObject) arr.get(j);
										// bank_id and is_h5 are read as ints; is_h5 later chooses
										// between the web page and the native bank screen on
										// click.
										h.setBank_id(obj.getInt("bank_id"));
										h.setBank_img(obj.getString("bank_img"));
										h.setIs_h5(obj.getInt("is_h5"));
										h.setBank_name(obj.getString("bank_name"));
										h.setApply_count(obj.getString("apply_count"));
										h.setLabel(obj.getString("label"));
										list.add(h);
									}
									// The same pattern applies here. Beans are collected locally
									// and replace the list only after every item has parsed.
									hotBankBeans.clear();
									hotBankBeans.addAll(list);
									mAdapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
		}
	}

	// 广告banner
	private void getBannerData() {
		// The pager is told at once, as a new view's pager already counts the banners kept.
		bannerBeanList.clear();
		adapters.notifyDataSetChanged();
		String url;
		List<BannerBean> bannerBeans = new ArrayList<>();
		long time = System.currentTimeMillis() / 1000;
		String signSource = time + NetConfigs.auth_key;
		url = NetConfigs.HOST
				+ "credit/get_banner_list?source=open.ixtetix&auth=app&ref=hd_110120&city="
				+ NetConfigs.city;
		try {
			OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN).url(url).tag(this)
					.addParams("auth_did", NetConfigs.auth_did)
					.addParams("auth_tms", "" + time)
					.addParams("auth_dsig", MD5Util.md5(signSource).substring(8, 24)).addParams("v", "0")
					.addParams("app_v", NetConfigs.VERSION_NAME).addParams("auth_uid", "0").addParams("auth_debug", "0")
					.addParams("banner_type", "1").addParams("app_no", NetConfigs.APP_NO).addParams("channel", PackTools.getChannelName(getContext())).build().connTimeOut(50000).execute(new StringCallback() {
						@Override
						public void onError(Request request, Exception e) {
							PackTools.ShowAlert(getContext(),"请检查网络");
						}

						@Override
						public void onResponse(String response) {
							try {
								JSONObject json = new JSONObject(response);
								if (json.optInt("rs_code") == 1000) {
									JSONArray arr = json.getJSONArray("items");
									for (int j= 0; j < arr.length(); j++) {
										JSONObject obj = arr.getJSONObject(j);
										// Each item object is turned back into a string and mapped
										// by Gson onto BannerBean by field name, with a new Gson
										// instance for every item.
										Gson gson = new Gson();
										BannerBean b=gson.fromJson(obj.toString(),BannerBean.class);					
										bannerBeans.add(b);
									}
									bannerBeanList.clear();
									bannerBeanList.addAll(bannerBeans);
									// The indicator is bound to the pager on every successful
									// load, then the adapter is notified and page 0 reported as
									// selected, so the dots start at the first banner.
									mIndicator.setViewPager(mViewPager);
									mIndicator.setSnap(true);
									adapters.notifyDataSetChanged();
									mIndicator.onPageSelected(0);
									// The handler is created once per view, so a later refresh that
									// reloads the banners reuses the running rotation instead of
									// starting a second 3-second loop.
									if(mHandler==null){
										mHandler = new Handler() {
											@Override
											public void handleMessage(Message msg) {
												int currentItem = mViewPager.getCurrentItem();
												// Advances one page and wraps to 0 after the last;
												// with 3 banners the order is 0, 1, 2, 0. With an
												// empty list, size minus one is -1, so the item is
												// set to 0.
												if (currentItem < bannerBeanList.size() - 1) {
													++currentItem;
												} else {
													currentItem = 0;
												}
												mViewPager.setCurrentItem(currentItem);
												// Each tick schedules the next one, which keeps the
												// rotation going until the touch listener or
												// onDestroyView removes the pending messages.
												mHandler.sendEmptyMessageDelayed(0, 3000);
											}
										};
										mHandler.sendEmptyMessageDelayed(0, 3000);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {

		}
	}



	@Override
	public void onDestroyView() {
		// The banner rotation belongs to this view; a new view starts its own.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}


	/**
	 * Page change callbacks arrive through the indicator, which initListener wires to this
	 * fragment; all three are empty, so page changes have no effect here beyond the indicator's
	 * own.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	/**
	 * The cast throws ClassCastException for an object that is not Serializable; the strings and
	 * beans passed within this class take this path.
	 */
	public void openActivity(Class<?> activity, String key, Object obj) {
		Intent intent = new Intent(getContext(), activity);
		intent.putExtra(key, (Serializable) obj);
		startActivity(intent);
	}

	/**
	 * Starts the activity with no extras.
	 */
	public void openActivity(Class<?> activity) {
		Intent intent = new Intent(getContext(), activity);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
	 // Each category tile opens the same popular-card list with a different name extra; the
	 // free-car tile opens its own screen with a freshly constructed BindCreditBean.
	 int id=v.getId();
	 switch (id) {
	    case R.id.rl_credit_larger_credit:
	    	openActivity(AllPopularCreditActivity.class, "name", "高额提现");
			break;
	    case R.id.rl_credit_nofee:
	    	openActivity(AllPopularCreditActivity.class, "name", "旅游卡");
			break;
        case R.id.rl_credit_cartoo_credit:
        	openActivity(AllPopularCreditActivity.class, "name", "卡通卡");
			break;
        case R.id.rl_credit_owner_credit:
        	openActivity(AllPopularCreditActivity.class, "name", "车主卡");
			break;
        case R.id.rl_credit_food_credit:
        	openActivity(AllPopularCreditActivity.class, "name", "美食卡");
        	break;
        case R.id.rl_credit_buy_credit:
        	openActivity(AllPopularCreditActivity.class, "name", "购物卡");
			break;
        case R.id.rl_credit_jointly_credit:
        	openActivity(AllPopularCreditActivity.class, "name", "联名卡");
			break;
        case R.id.rl_credit_woman_credit:
        	openActivity(AllPopularCreditActivity.class, "name", "女性卡");
			break;
        case R.id.rl_free_car:
        	System.out.println("8");
        	openActivity(FreeCarActivity.class,"bindCreditBean", new BindCreditBean());
			break;
		default:
			break;
		}
	}
	
	//动态实现ViewPager主题轮播图

	class TopNewsTouchListener implements View.OnTouchListener {
		/**
		 * Index of the banner shown by this listener's page, set once in instantiateItem.
		 */
		private int position;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A press pauses rotation by removing pending ticks. A release restarts it after 3000
			// ms and opens the banner, while a cancel only restarts it, so a swipe the pager takes
			// over is not treated as a tap.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("按下");
				mHandler.removeCallbacksAndMessages(null);
				break;

			case MotionEvent.ACTION_UP:
				mHandler.sendEmptyMessageDelayed(0, 3000);
				BannerBean b = bannerBeanList.get(position);
				// 首先要判断是该banner是跳H5还是原生代码
				hotBankBean=new HotBankBean();
				hotBankBean.setBank_name(b.getBank_name());
				if(StringUtils.equals("1", b.getIs_h5())){
					String url = b.getUrl();
					openActivity(BannerWebActivity.class, "banner", url);
					System.out.println("点击了banner");
				}else{
				// 原生跳转时url为银行id
				hotBankBean.setBank_id(Integer.parseInt(b.getUrl()));
				openActivity(HotBankActivity.class, "bank", hotBankBean);
				System.out.println("点击了banne23232r"+hotBankBean.toString());
				}				
				break;

			case MotionEvent.ACTION_CANCEL:
				mHandler.sendEmptyMessageDelayed(0, 3000);
				break;
			}
			// 返回true才能监听到UP事件，false监听不到
			return true;
		}
	}

	/**
	 * Holds the bean built by the most recent banner tap.
	 */
	HotBankBean hotBankBean;

	class TopNewsAdapter extends PagerAdapter {
		public TopNewsAdapter() {
		}

		@Override
		public int getCount() {
			// The count follows bannerBeanList, so the list must change before
			// notifyDataSetChanged is called.
			return bannerBeanList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a new drawee view that loads the banner's image URL, stretched to fill
			// the pager.
			SimpleDraweeView image = new SimpleDraweeView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// 根据position获取数据
			BannerBean topNewsData = bannerBeanList.get(position);
			image.setImageURI(Uri.parse(topNewsData.getImg()));
			container.addView(image);
			// A new touch listener per page carries that page's index, which is how a tap is
			// mapped back to its banner.
			TopNewsTouchListener t = new TopNewsTouchListener();
			t.setPosition(position);
			image.setOnTouchListener(t);
			return image;
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages are rebuilt whenever the banners change, so none keeps a stale position.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view added by instantiateItem; isViewFromObject works because that view
			// itself is the key object.
			container.removeView((View) object);
		}

	}

	// 轮播图结束

}
