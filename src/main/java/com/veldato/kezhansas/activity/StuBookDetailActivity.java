/*
 * Shows a student's detail in a swipeable pager whose page types come from StuDetailPagerAdapter
 * for mode 1 and the status passed in. The tab view and the pager drive each other: a tab callback
 * selects page 0 or 1, and a page change highlights the matching tab. The intent extras must be
 * read before the views are built, because both the tab visibility and the pager adapter depend on
 * them.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veldato.common.component.UnderlinePageIndicator;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.StuDetailPagerAdapter;
import com.veldato.kezhansas.component.CourseTabView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.CrudAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;

public class StuBookDetailActivity extends BaseTaskActivity {

    private ViewPager viewPager;
    private CourseTabView tabView;

    private StuDetailPagerAdapter pagerAdapter;

    private String stuId;
    private int status;

    private void readIntentExtras() {
        stuId = getIntent().getStringExtra("key_public");
        // A missing status becomes -1.
        status = getIntent().getIntExtra("key_type", -1);
        LogUtils.logInfo(TAG, "stuId:" + stuId);
        LogUtils.logInfo(TAG, "status:" + status);
    }

    private void initViews() {
        /** header. */
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        header.setTitle(getString(R.string.stu_book_detail_title));
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        tabView = (CourseTabView) findViewById(R.id.tab_view);
        // Status 0 hides the tabs, which leaves swiping as the only way between pages. Any other
        // status, including the -1 default, shows them.
        if (status == 0) {
            tabView.setVisibility(View.GONE);
        } else {
            tabView.setVisibility(View.VISIBLE);
        }
        tabView.setType(12);
        tabView.setTabSelectedListener(tabListener);
        UnderlinePageIndicator underLineIndicator = tabView.getUnderLineIndicator();

        viewPager = (ViewPager) findViewById(R.id.vp_student);
        pagerAdapter = new StuDetailPagerAdapter(this, StuDetailPagerAdapter.getTypesByModeAndIndex(1, status), stuId);
        viewPager.setAdapter(pagerAdapter);
        underLineIndicator.setViewPager(viewPager);
        underLineIndicator.setOnPageChangeListener(pageChangeListener);
    }


    /**
     * onCreate selects page 0 and onUpdate selects page 1.
     */
    private CrudAdapter tabListener = new CrudAdapter() {
        @Override
        public void onCreate() {
            viewPager.setCurrentItem(0);
        }

        @Override
        public void onUpdate() {
            viewPager.setCurrentItem(1);
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight in step with swipes; positions past 1 leave the highlight
            // unchanged.
            if (position == 0) {
                tabView.highlightOnTab();
            } else if (position == 1) {
                tabView.highlightOffTab();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_book_detail_layout);
        readIntentExtras();
        initViews();
    }

    /**
     * This activity's own code sends no requests, so results are ignored.
     */
    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }
}
