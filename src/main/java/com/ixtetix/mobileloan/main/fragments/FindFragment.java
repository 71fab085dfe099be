/*
 * Builds the discovery tab: a pager of three child fragments with matching tab titles, four
 * tappable rows that each open another activity, and a pull-to-refresh scroll container around
 * them. onCreateView inflates the layout, initView looks up the views and wires the pager, and
 * initListener attaches the handlers. That order matters because the listeners are set on fields
 * that only initView fills. Pulling down loads nothing here; it stamps the time label and closes
 * the indicator, at once when the network is available, or after a one-second pause and an alert
 * when it is not.
 */
package com.ixtetix.mobileloan.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.main.activitys.ProgressActivity;
import com.ixtetix.mobileloan.main.activitys.SincerityActivity;
import com.ixtetix.mobileloan.main.activitys.find.LoanCalenderActivity;
import com.ixtetix.mobileloan.main.activitys.find.adapter.FindPagerAdapter;
import com.ixtetix.mobileloan.main.activitys.find.fragments.FindCreditFragment;
import com.ixtetix.mobileloan.main.activitys.find.fragments.FindLoanFragment;
import com.ixtetix.mobileloan.main.activitys.find.fragments.NewsFragment;
import com.ixtetix.mobileloan.main.activitys.homepager.ActiveSelectActivity;
import com.ixtetix.mobileloan.util.PackTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面
 */
public class FindFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; every findViewById in initView searches under it, so it has to
     * be assigned before initView runs.
     */
    private View findView;
    private RelativeLayout rl_loan;
    private RelativeLayout rl_select;
    private RelativeLayout rl_credit;
    private PullToRefreshScrollView scrollView_find;
    private RelativeLayout rl_service;
    private ViewPager viewPager;
    private TabLayout fragment_title;
    private FindPagerAdapter adapter;
    /**
     * Parallel to list_title: entry i here is the page shown under the title at index i there, so
     * both lists must keep the same order and length.
     */
    private List<Fragment> fragments;
    private List<String> list_title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        findView = inflater.inflate(R.layout.fragment_find, container, false);
        // initView must come before initListener; the other way round, initListener would call
        // setOnClickListener on null fields and throw NullPointerException.
        initView();
        initListener();
        return findView;
    }

    /**
     * 设置监听事件
     */
    private void initListener() {
        rl_loan.setOnClickListener(this);
        rl_select.setOnClickListener(this);
        rl_credit.setOnClickListener(this);
        rl_service.setOnClickListener(this);
        // OnRefreshListener2 splits pull-down and pull-up into separate callbacks; only pull-down
        // does any work here.
        scrollView_find.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Formats the current moment with both date and time in abbreviated form, and
                // shows it as the last-updated text under the pull indicator.
                String label = DateUtils.formatDateTime(
                        getContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // With a network the indicator is closed straight away; no page data is reloaded
                // by this fragment.
                if (PackTools.isNetworkAcailable(getContext())) {
                    scrollView_find.onRefreshComplete();
                } else {
                    PackTools.ShowAlert(getContext(), "请检查网络");
                    // Without a network the alert is shown first, and the indicator is closed 1000
                    // ms later through a Runnable posted to the scroll view.
                    scrollView_find.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView_find.onRefreshComplete();
                        }
                    }, 1000);
                }
            }

            // Pull-up is left empty, so that gesture triggers nothing.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The order of the adds is the page order, so index 0 is the news page, 1 the loan page
        // and 2 the credit page.
        fragments = new ArrayList<>();
        fragments.add(new NewsFragment());
        fragments.add(new FindLoanFragment());
        fragments.add(new FindCreditFragment());

        list_title = new ArrayList<>();
        list_title.add("资讯");
        list_title.add("贷款");
        list_title.add("信用卡");

        viewPager = (ViewPager) findView.findViewById(R.id.viewpager_find);
        // A limit of 3 with only three pages keeps every page alive once it is created, so
        // switching tabs does not rebuild their views.
        viewPager.setOffscreenPageLimit(3);
        fragment_title = (TabLayout) findView.findViewById(R.id.tablayout_title);
        fragment_title.setTabMode(TabLayout.MODE_FIXED);
        // One tab per title, read by index, so these three calls depend on list_title holding at
        // least three entries.
        fragment_title.addTab(fragment_title.newTab().setText(list_title.get(0)));
        fragment_title.addTab(fragment_title.newTab().setText(list_title.get(1)));
        fragment_title.addTab(fragment_title.newTab().setText(list_title.get(2)));

        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than inside the activity.
        adapter = new FindPagerAdapter(getChildFragmentManager(), fragments, list_title);
        viewPager.setAdapter(adapter);
        // Links the tabs and the pager, so tapping a tab changes the page and swiping a page
        // selects its tab.
        fragment_title.setupWithViewPager(viewPager);
        fragment_title.setTabsFromPagerAdapter(adapter);

        rl_loan = (RelativeLayout) findView.findViewById(R.id.rl_find_loan);
        rl_select = (RelativeLayout) findView.findViewById(R.id.rl_find_select);
        rl_credit = (RelativeLayout) findView.findViewById(R.id.rl_find_credit);
        rl_service = (RelativeLayout) findView.findViewById(R.id.rl_find_service);

        scrollView_find = (PullToRefreshScrollView) findView.findViewById(R.id.scrollView_center_find);
        scrollView_find.setFocusable(true);
        scrollView_find.setFocusableInTouchMode(true);
        scrollView_find.requestFocus();
        ILoadingLayout startLabels = scrollView_find
                .getLoadingLayoutProxy();
        // Empty until the first pull-down replaces it with a formatted time.
        startLabels.setLastUpdatedLabel("");
        startLabels.setPullLabel(getString(R.string.pull_down));
        startLabels.setRefreshingLabel(getString(R.string.pulling_now));
        startLabels.setReleaseLabel(getString(R.string.pull_open));
    }

    @Override
    public void onClick(View v) {
        // Each of the four row ids opens its own activity; a click from any other view falls
        // through to default and does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.rl_find_select:
                openActivity(ProgressActivity.class);
                break;
            case R.id.rl_find_loan:
                openActivity(LoanCalenderActivity.class);
                break;
            case R.id.rl_find_credit:
                openActivity(ActiveSelectActivity.class);
                break;
            case R.id.rl_find_service:
                openActivity(SincerityActivity.class);
                break;
            default:
                break;
        }
    }
    /**
     * obj is cast to Serializable before it is put under key; an object that does not implement it
     * throws ClassCastException, while null passes the cast.
     */
    public void openActivity(Class<?> activity, String key, Object obj) {
        Intent intent = new Intent(getContext(), activity);
        intent.putExtra(key, (Serializable) obj);
        startActivity(intent);
    }

    /**
     * Starts the given activity from this fragment's context with no extras.
     */
    public void openActivity(Class<?> activity) {
        Intent intent = new Intent(getContext(), activity);
        startActivity(intent);
    }

}
