/*
 * Installment calculator screen: the user types an amount, picks a bank in BelongBankActivity,
 * then picks a stage count from that bank's options, and the confirm button computes and shows the
 * repayment figures. The bank result fills the shared state that DealMoneyData reads: the stage
 * options, the rule code, the ladder amount and the minimum amount. Picking a stage in the dialog
 * sets fenqi_time, fenqi_rise and s. The result screen must therefore return before the dialog
 * opens, and the dialog must be used before the calculation runs. The button enforces this order
 * by checking the amount, bank and stage labels first.
 */
package com.ixtetix.mobileloan.main.activitys.homepager;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;
import com.ixtetix.mobileloan.bean.BankArrayBean;
import com.ixtetix.mobileloan.bean.SelectBean;
import com.ixtetix.mobileloan.main.adapter.BankArrAdapter;
import com.ixtetix.mobileloan.util.MD5Util;
import com.ixtetix.mobileloan.util.NetConfigs;
import com.ixtetix.mobileloan.util.PackTools;
import com.ixtetix.mobileloan.util.StringUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:分期计算器
 */
public class MathActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Amount input; DealMoneyData reads it with Double.parseDouble, which throws
	 * NumberFormatException for text it cannot read.
	 */
	private EditText et_account_math;
	private RelativeLayout rl_bank_math, rl_data_math;
	private Button btn_login_sure;
	private String bank_id;
	private TextView tv_bank_math_mess, tv_data_math_mess, tv_mon_repay_show,
			tv_all_repay_show, tv_all_rises_show, tv_times_show, tv_all_money_show;
	/**
	 * Stage options of the bank last returned by BelongBankActivity; it is replaced on each
	 * result, is the adapter data for the stage dialog, and is cleared in onDestroy.
	 */
	private List<BankArrayBean> bankArryBeans;
	private BankArrAdapter bankArrAdapter;
	private ListView spinnerListView;
	/**
	 * Text form of the chosen stage count, reused to label the result as "N期".
	 */
	String s;// 分期期数
	/**
	 * Rate taken as a percent applied once per period: with amount 1200, 12 periods and rate 0.5,
	 * the interest is 12*1200*0.5*0.01 = 72.
	 */
	private double fenqi_rise; // 分期利率
	/**
	 * Parsed from the chosen option and used as a divisor; it stays 0 until a stage is picked.
	 */
	private int fenqi_time;// 分期期数
	/**
	 * Compared as a string; a code other than "0" to "3" matches no branch, so nothing is shown
	 * and no alert appears.
	 */
	private String stages_rate_t;// 显示月还款金额的规则,目前有四个值：0:暂不显示 ,1:等额本金 ，2：等额利息 ，3：阶梯等额（阶梯在实体字段stages_rate_ladder）
	private String stages_rate_ladder;// 阶梯数据
	/**
	 * Parsed on every calculation, so it must hold a number once a bank is chosen;
	 * Double.parseDouble(null) throws NullPointerException.
	 */
	private String stages_rate_min;// 最低分期金额
	private String all_repay;// 还款总额
	private  String times_show;// 还款期数
	private String month_repay;// 月还款金额
	private  String all_rises;// 总利息
	@Override
	protected int getLayout() {
		return R.layout.activity_math;
	}

	/**
	 * Binds views and shows the title bar's back arrow, which onClick handles by finishing.
	 */
	public void initView() {
		View view = findViewById(R.id.math_title);
		((TextView) view.findViewById(R.id.title_tv)).setText("分期计算器");
		View ic_back = view.findViewById(R.id.back_title);
		ic_back.setVisibility(View.VISIBLE);
		ic_back.setOnClickListener(this);
		et_account_math = (EditText) findViewById(R.id.et_account_math);
		rl_bank_math = (RelativeLayout) findViewById(R.id.rl_bank_math);
		tv_bank_math_mess = (TextView) findViewById(R.id.tv_bank_math_mess);
		rl_data_math = (RelativeLayout) findViewById(R.id.rl_data_math);
		tv_data_math_mess = (TextView) findViewById(R.id.tv_data_math_mess);
		btn_login_sure = (Button) findViewById(R.id.btn_login_sure);
		tv_mon_repay_show = (TextView) findViewById(R.id.tv_mon_repay_show);// 月均还款
		tv_all_repay_show = (TextView) findViewById(R.id.tv_all_repay_show);// 还款总额
		tv_all_rises_show = (TextView) findViewById(R.id.tv_all_rises_show);// 总利息
		tv_times_show = (TextView) findViewById(R.id.tv_times_show);// 期数
		tv_all_money_show = (TextView) findViewById(R.id.tv_all_money_show);
	}

	public void initListener() {
		rl_bank_math.setOnClickListener(this);
		rl_data_math.setOnClickListener(this);
		btn_login_sure.setOnClickListener(this);
	}

	public void initData() {

	}

	/**
	 * One dispatcher for back, bank row, stage row and confirm button, keyed by view id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_title:
			finish();
			break;
		case R.id.rl_bank_math:
			// Request code 1 must match the check in onActivityResult, which also expects result
			// code 1.
			Intent intent = new Intent(this, BelongBankActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_data_math:
			// The bank label stands in for "bankArryBeans is loaded", because both are set by the
			// same result.
			if (StringUtils
					.isEmpty(tv_bank_math_mess.getText().toString())) {
				PackTools.ShowAlert(this, "请先选择银行");
			} else {
				spinnerListView = (ListView) LayoutInflater.from(this).inflate(
						R.layout.spinner, null);
				bankArrAdapter = new BankArrAdapter(getBaseContext(),
						bankArryBeans);
				spinnerListView.setAdapter(bankArrAdapter);
				final AlertDialog alertDialog = new AlertDialog.Builder(this)
						.setView(spinnerListView).create();
				// With outside touches ignored, the dialog closes by picking an item (or the back
				// key).
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
				
				spinnerListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// position indexes the same list the adapter was built from.
								BankArrayBean bankarr =bankArryBeans.get(position);
								fenqi_time = Integer.parseInt(bankarr
										.getStages_num());
								fenqi_rise = bankarr.getRate();
							     s = String.valueOf(bankarr.getStages_num());
								tv_data_math_mess.setText(s + "期");
								alertDialog.dismiss();
							}
						});
			}
			break;
		case R.id.btn_login_sure:
			// Checks run in order (amount, bank, stage count), and only the first empty field
			// alerts.
			if (StringUtils.isEmpty(et_account_math.getText().toString())) {
				PackTools.ShowAlert(this, "请输入分期金额");
			} else if (StringUtils.isEmpty(tv_bank_math_mess
					.getText().toString())) {
				PackTools.ShowAlert(this, "请选择银行");
			} else if (StringUtils.isEmpty(tv_data_math_mess.getText().toString())) {
				PackTools.ShowAlert(this, "请选择分期期数");
			} else {
				DealMoneyData();
			}
			break;
		}
	}

	/**
	 * 停止时取消本页面发起的网络请求
	 */
	@Override
	protected void onStop() {
		// Cancels every request tagged with this activity, matching .tag(this) in getBankListData.
		OkHttpUtils.getInstance().cancelTag(this);
		super.onStop();
	}

	/**
	 * 销毁时清空分期列表
	 */
	@Override
	protected void onDestroy() {
		// The list is null until a bank result arrives, hence the check.
		if (bankArryBeans != null) {
			if (bankArryBeans.size() > 0) {
				bankArryBeans.clear();
			}
		}
		super.onDestroy();
	}

	/**
	 * 处理分期月均金额
	 */
	private void DealMoneyData() {
		//当前
		String money =et_account_math.getText().toString();
		double moneys = Double.parseDouble(money);
		//设置的最低值
		double stages_rate_mins = Double.parseDouble(stages_rate_min);
		// An amount equal to the minimum is accepted.
		if(moneys>=stages_rate_mins)
		{
			System.out.println(stages_rate_t);
			//规则1：等额本金
			if (StringUtils.equals(stages_rate_t, "1")) {	
				
				// Rule 1 example with 1200, 12 periods, rate 0.5: monthly 100, interest 72, total
				// 1272, first payment 100+72 = 172, since all interest lands on the first
				// instalment.
				double huankuan = moneys / fenqi_time;// 分期金额/分期期数
				// new BigDecimal(double) takes the exact binary value; setScale(2, HALF_UP) rounds
				// to cents, and f1+"" prints a double, so 100 shows as "100.0".
				BigDecimal huankuans = new BigDecimal(huankuan);
				double f1 = huankuans.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				tv_mon_repay_show.setText(f1+"");// 显示月还款

				double all_repay = moneys +( ( fenqi_time  * moneys)* fenqi_rise
						* 0.01);// 分期金额+期数*分期金额*利率*0.01
				BigDecimal all_repays = new BigDecimal(all_repay);
				double f2 = all_repays.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				tv_all_repay_show.setText(f2+"");// 显示还款总额
				
				double all_rise = ( fenqi_time  * moneys)* fenqi_rise
						* 0.01;// 期数*分期金额*利率*0.01
				BigDecimal all_rises = new BigDecimal(all_rise);
				double f3 = all_rises.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				tv_all_rises_show.setText(f3+"");// 显示总利息
				
				double firsr_repay = (moneys / fenqi_time) +( ( fenqi_time  * moneys)* fenqi_rise
						* 0.01);// 分期金额/分期期数+期数*分期金额*利率*0.01
				BigDecimal first_repays = new BigDecimal(firsr_repay);
				double f4 = first_repays.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				tv_all_money_show.setText(f4+"");// 显示首次还款
				
				tv_times_show.setText(s +"期");// 显示期数
			} else if (StringUtils.equals(stages_rate_t, "2")) {//规则2：等额利息
				// Rule 2 spreads interest evenly: with the same numbers, (72+1200)/12 = 106 per
				// month.
				double huankuan = ((fenqi_time  * moneys)* fenqi_rise
						* 0.01+moneys)/ fenqi_time;// (期数*分期金额*利率*0.01+分期金额)/分期期数
				BigDecimal huankuans = new BigDecimal(huankuan);
				double f1 = huankuans.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				tv_mon_repay_show.setText(f1+"");// 显示月还款
				System.out.println("布局应该显示了");
			
				
				double all_repay = moneys +( ( fenqi_time  * moneys)
						* fenqi_rise* 0.01);// 分期金额+期数*分期金额*利率*0.01
				BigDecimal all_repays = new BigDecimal(all_repay);
				double f2 = all_repays.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				tv_all_repay_show.setText(f2+"");// 显示还款总额
				
				double all_rise = ( fenqi_time  * moneys)* fenqi_rise
						* 0.01;// 期数*分期金额*利率*0.01
				BigDecimal all_rises = new BigDecimal(all_rise);
				double f3 = all_rises.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				tv_all_rises_show.setText(f3+"");// 显示总利息
				
				// Under this rule the first payment equals the rounded monthly figure.
				tv_all_money_show.setText(f1+"");// 显示首次还款
				tv_times_show.setText(s +"期");// 显示期数
				
			} else if (StringUtils.equals(stages_rate_t, "0")) {
				// Rule 0 shows an alert and leaves earlier result fields as they were.
				PackTools.ShowAlert(MathActivity.this, "暂时无法计算");
			} else if (StringUtils.equals(stages_rate_t, "3")) {
				// Rule 3 compares the entered amount with the bank's ladder. An amount up to the
				// ladder uses the rule 1 formulas; anything higher uses the rule 2 formulas.
				if(moneys<=Double.parseDouble(stages_rate_ladder)){
					//等额本金
					double huankuan = (moneys / fenqi_time);//等额本金的月均还款=分期金额/分期期数
					BigDecimal huankuans = new BigDecimal(huankuan);
					double f1 = huankuans.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					tv_mon_repay_show.setText(f1+"");// 显示月还款
	
					// Both rule 3 branches copy the rule 1 and rule 2 formulas line for line, so a
					// change to either rule needs the matching branch here changed too.
					double all_repay = moneys + ( fenqi_time  * moneys)* fenqi_rise
							* 0.01;// 分期金额+期数*分期金额*利率*0.01
					BigDecimal all_repays = new BigDecimal(all_repay);
					double f2 = all_repays.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					tv_all_repay_show.setText(f2+"");// 显示还款总额
					
					double all_rise = ( fenqi_time  * moneys)* fenqi_rise
							* 0.01;// 期数*分期金额*利率*0.01
					BigDecimal all_rises = new BigDecimal(all_rise);
					double f3 = all_rises.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					tv_all_rises_show.setText(f3+"");// 显示总利息
					
					double firsr_repay = (moneys / fenqi_time) + ( fenqi_time  * moneys)* fenqi_rise
							* 0.01;// 分期金额/分期期数+期数*分期金额*利率*0.01
					BigDecimal first_repays = new BigDecimal(firsr_repay);
					double f4 = first_repays.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					tv_all_money_show.setText(f4+"");// 显示首次还款
					
					tv_times_show.setText(s +"期");// 显示期数
					
				}else {
					//等额利息
					double huankuan = ((fenqi_time  * moneys)* fenqi_rise
							* 0.01+moneys)/ fenqi_time;// (期数*分期金额*利率*0.01+分期金额)/分期期数
					BigDecimal huankuans = new BigDecimal(huankuan);
					double f1 = huankuans.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					tv_mon_repay_show.setText(f1+"");// 显示月还款
				
					
					double all_repay = moneys + ( fenqi_time  * moneys)* fenqi_rise
							* 0.01;// 分期金额+期数*分期金额*利率*0.01
					BigDecimal all_repays = new BigDecimal(all_repay);
					double f2 = all_repays.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					tv_all_repay_show.setText(f2+"");// 显示还款总额
					
					double all_rise = ( fenqi_time  * moneys)* fenqi_rise
							* 0.01;// 期数*分期金额*利率*0.01
					BigDecimal all_rises = new BigDecimal(all_rise);
					double f3 = all_rises.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					tv_all_rises_show.setText(f3+"");// 显示总利息
					
					tv_all_money_show.setText(f1+"");// 显示首次还款
					tv_times_show.setText(s +"期");// 显示期数
					}
			}
		}else {
			// Below the minimum, the result fields keep their previous values.
			PackTools.ShowAlert(MathActivity.this, "您的金额低于最低分期金额");
		}
		
	}
	
	/**
	 * 获取银行列表数据
	 */
	private void getBankListData() {
		// 银行列表
		final List<SelectBean> list = new ArrayList<SelectBean>();
		// Whole seconds; the same value is sent as auth_tms and used in the signature input.
		final long time = System.currentTimeMillis()/1000;
		// The signature input is the timestamp followed by the auth key; characters 8 to 23 of its
		// MD5Util.md5 result are sent as auth_dsig.
		String str = time+NetConfigs.auth_key;
		String url = NetConfigs.HOST+"credit/get_bank_list?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
		try {				
			// The call is asynchronous: the method returns before the callback fills list.
			OkHttpUtils
			.post()
			.addHeader("Authorization", NetConfigs.TOKEN)
			.url(url )
			.tag(this)
			.addParams("auth_did", NetConfigs.auth_did)
			.addParams("auth_tms", ""+time)
			.addParams("auth_dsig", MD5Util.md5(str).substring(8, 24))
			.addParams("v", "0")
			.addParams("app_v", NetConfigs.VERSION_NAME)
			.addParams("auth_uid", "0")
			.addParams("auth_debug", "0")
			.addParams("app_no", NetConfigs.APP_NO)
			.addParams("channel", PackTools.getChannelName(this))
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Request request, Exception e) {
					Log.d("银行列表失败", "银行列表失败");
				}

				@Override
				public void onResponse(String response) {
					Log.d("银行列表成功--------", response);
					try {
						JSONObject json = new JSONObject(response);
						// Only rs_code 1000 counts as success; any other code leaves list empty
						// without logging.
						if (json.optInt("rs_code") == 1000) {
							JSONArray arr = json.getJSONArray("items");
							for (int i = 0; i < arr.length(); i++) {
								// Each array item is turned back into a JSON string and decoded by
								// Gson into a SelectBean.
								Gson gson = new Gson();
								SelectBean selectBean = gson.fromJson(arr.get(i)
										.toString(), SelectBean.class);
								list.add(selectBean);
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

	/**
	 * The extras key "s" carries the chosen SelectBean. The rule, ladder, minimum and stage list
	 * are replaced even when the bank name is empty, but the labels are reset only when a name is
	 * present.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {

			// 加载银行列表
			SelectBean selectBean = (SelectBean) data.getExtras().getSerializable(
					"s");
			bankArryBeans =selectBean.getList();		// 获取分期列表
			stages_rate_t=selectBean.getStages_rate_t();//处理规则
			stages_rate_ladder=selectBean.getStages_rate_ladder();//阶梯数据
			stages_rate_min=selectBean.getStages_rate_min();//最低分期金额
			if (StringUtils.isNotEmpty(selectBean.getBank_name())) {
				tv_bank_math_mess.setText(selectBean.getBank_name());
				bank_id=selectBean.getBank_id();
				//每次改变银行的时候都清空数据
				tv_all_money_show.setText("");
				tv_mon_repay_show.setText("");
				tv_all_repay_show.setText("");
				tv_all_rises_show.setText("");
				tv_times_show.setText("");
				tv_data_math_mess.setText("");
			}
		}
	}
}
