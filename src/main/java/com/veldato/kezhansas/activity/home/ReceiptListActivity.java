/*
 * Hosts two fragment pages, a select list and a write list, behind a tab bar, and keeps the tab
 * bar and the pager in step. Selecting a tab moves the pager to the same index, and swiping to a
 * page moves the tab highlight. Results for request code 10000 are forwarded to the select
 * fragment only. Tab positions are used directly as page indices, so the tab order from
 * EnrollTabEntity.buildEnrollTabs must follow the order of pageItems.
 */
package com.veldato.kezhansas.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.fragment.HttpFragment;
import com.veldato.kezhansas.activity.fragment.ReceiptListSelectFragment;
import com.veldato.kezhansas.activity.fragment.ReceiptListWriteFragment;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.EnrollTabEntity;

import java.util.ArrayList;
import java.util.List;

public class ReceiptListActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private CommonTabLayout tabLayout;
    private ViewPager pager;
    /**
     * Order defines the page index: 0 is the select fragment and 1 is the write fragment.
     */
    private List<HttpFragment> pageItems;

    private ReceiptListSelectFragment recordFragment;
    private ReceiptListWriteFragment statFragment;

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    //.activity结果返回处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10000 is forwarded, and only to the select fragment; the write
        // fragment gets no results from here.
        if (recordFragment != null && requestCode == 10000) {
            recordFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_list);
        initViews();
    }


    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_receipt_list);
        header.setTitle("\u62a5\u540d\u6536\u6b3e");
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                super.onBackClick();
                finish();
            }
        });

        tabLayout = (CommonTabLayout) findViewById(R.id.tab_receipt_list);
        tabLayout.setTabData(EnrollTabEntity.buildEnrollTabs());

        //.adapter
        ReceiptPagerAdapter pagerAdapter = new ReceiptPagerAdapter(getSupportFragmentManager());

        pageItems = new ArrayList<>();

        recordFragment = new ReceiptListSelectFragment();
        pageItems.add(recordFragment);
        statFragment = new ReceiptListWriteFragment();
        pageItems.add(statFragment);

        pager = (ViewPager) findViewById(R.id.vp_receipt_list);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);

        bindListeners();
    }

    private void bindListeners() {
        // .tab change listener
        this.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // The tab index is passed straight through as the page index.
                pager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
        //.page change listener
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in line when the user swipes instead of tapping a tab.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class ReceiptPagerAdapter extends FragmentPagerAdapter {

        public ReceiptPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instance built in initViews for this position; the pager calls
            // this only when creating the page.
            return (Fragment) pageItems.get(position);
        }

        @Override
        public int getCount() {
            // Returns 2, matching the two fragments added in initViews.
            return pageItems.size();
        }
    }
}
