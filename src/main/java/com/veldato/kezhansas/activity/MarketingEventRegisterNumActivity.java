/*
 * Shows one marketing event's data in a two-page ViewPager under a header titled with the event
 * name. The event id and name come from the launching intent and must be read before initViews,
 * which uses both. Tab taps move the pager, and the tab view's underline indicator follows the
 * pager.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veldato.common.component.UnderlinePageIndicator;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.MarketingEventPagerAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.OrderTabViewV2;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.QuadActionAdapter;

public class MarketingEventRegisterNumActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private OrderTabViewV2 tabView;
    private ViewPager viewPager;
    private MarketingEventPagerAdapter adapter;
    private UnderlinePageIndicator pageIndicator;

    private String eventId;
    private String eventName;

    /**
     * Back in the header only finishes this screen.
     */
    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onBack() {
            finish();
        }
    };

    /**
     * Tab taps switch to pages 0 and 1; only the first two actions are overridden.
     */
    private QuadActionAdapter tabListener = new QuadActionAdapter() {
        @Override
        public void onFirst() {
            viewPager.setCurrentItem(0);
        }

        @Override
        public void onSecond() {
            viewPager.setCurrentItem(1);
        }
    };

    /**
     * key_public holds the event id and key_name the title; a missing extra leaves the field null.
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        eventId = intent.getStringExtra("key_public");
        eventName = intent.getStringExtra("key_name");
    }

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.register_num_header);
        header.setMode(1);
        header.setTitle(eventName);
        header.setIBtnListener(headerListener);

        tabView = (OrderTabViewV2) findViewById(R.id.tab_selector);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabView.setType(2);
        tabView.setOrderTabSelectListener(tabListener);
        tabView.setVisibility(View.VISIBLE);

        adapter = new MarketingEventPagerAdapter(this, MarketingEventPagerAdapter.defaultInfoTypes());
        // 设置事件ID
        adapter.setEventName(eventId);
        viewPager.setAdapter(adapter);

        // The underline indicator comes from the tab view and is bound to the pager, so it follows
        // swipes as well as tab taps.
        pageIndicator = tabView.getUnderLineIndicator();
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_event_register_num_layout);
        readIntentExtras();
        initViews();
    }
}
