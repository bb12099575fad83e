/*
 * Sales data screen: a tab row drives a ViewPager of sale-data pages, and the header's filter
 * button opens the search filter screen. initViews binds the tab selector's underline indicator to
 * the pager. Each tab tap rebuilds the full page set and jumps to that page. A successful filter
 * result stores the dates and school id, swaps the pager to a single page, greys the tabs and
 * pushes the search info into the page views. onHttpResult does nothing here.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldato.common.component.UnderlinePageIndicator;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.SaleDataPagerAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.OrderTabViewV2;
import com.veldato.kezhansas.component.SaleDataView;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.QuadActionAdapter;
import com.veldato.kezhansas.entityv2.PBranchSchoolEntity;
import com.veldato.kezhansas.util.IntentUtil;

/**
 * Description:销售统计-数据
 */
public class StatisticalSaleDataActivity extends BaseTaskActivity{

  private KeZhanHeader headerView;
  private TextView courseTotalMoneyView, realReceiveMoneyView, notReceiveMoneyView;
  private View lineView;

  private OrderTabViewV2 tabSelector; // 切换view
  private ViewPager dataPager;

  private SaleDataPagerAdapter adapter;

  private String logTag = getClass().getSimpleName();


  /**
   * Filter values taken from the filter screen's result in onActivityResult; a date is null when
   * the filter screen sent none.
   */
  private String startDate;
  private String endDate;
  private String schoolId;
  private PBranchSchoolEntity branchSchool;

  private UnderlinePageIndicator indicator;

  private boolean enabled = true;

  /**
   * 顶部tab切换监听
   */
  private QuadActionAdapter tabListener = new QuadActionAdapter() {
    @Override
    public void onFirst() {
      selectTab(0);
    }

    @Override
    public void onSecond() {
      selectTab(1);
    }

    @Override
    public void onThird() {
      selectTab(2);
    }

    @Override
    public void onFourth() {
      selectTab(3);
    }
  };

  private void initViews(){
    headerView = (KeZhanHeader) findViewById(R.id.sale_data_header);
    headerView.setMode(6);
    headerView.setTitle(getResources().getString(R.string.statistical_sale_data_title));
    headerView.setRightImage(getResources().getDrawable(R.drawable.filter_img));
    headerView.setIBtnListener(new HeaderButtonListener() {
      @Override
      public void onLeftClick() {
        StatisticalSaleDataActivity.this.finish();
      }

      @Override
      public void onRightClick() {
        // Request code 256 is the one onActivityResult matches. The 4 becomes the filter screen's
        // mode, in which its branch-school row starts hidden until the server reports branch
        // schools.
        IntentUtil.startStatisticalSearchFilter(StatisticalSaleDataActivity.this, 256,4);
      }
    });

    courseTotalMoneyView = (TextView) findViewById(R.id.txt_course_total_money);
    realReceiveMoneyView = (TextView) findViewById(R.id.txt_real_receive_money);
    notReceiveMoneyView = (TextView) findViewById(R.id.txt_not_receive_money);
    lineView = findViewById(R.id.line);

    tabSelector = (OrderTabViewV2) findViewById(R.id.tab_selector);
    dataPager = (ViewPager) findViewById(R.id.viewPager);

    tabSelector.setType(1);
    tabSelector.setOrderTabSelectListener(tabListener);
    tabSelector.setVisibility(View.VISIBLE);

    // Full page-type set. A filter result replaces it with the single-page set, and the next tab
    // tap restores it.
    adapter = new SaleDataPagerAdapter(this,SaleDataPagerAdapter.getPageTypes());
    dataPager.setAdapter(adapter);

    indicator = tabSelector.getUnderLineIndicator();
    indicator.setViewPager(dataPager);
  }

  /**
   * tab切换
   */
  private void selectTab(int selectIndex) {
    // The adapter is rebuilt on every tap so a filtered single-page pager gets its full page set
    // back before setCurrentItem. For example, tapping the third tab installs a new adapter and
    // then shows item 2.
    adapter = new SaleDataPagerAdapter(this, SaleDataPagerAdapter.getPageTypes());
    dataPager.setAdapter(adapter);

    // Undoes the filtered look set in onActivityResult: the indicator reappears and the separator
    // line is hidden.
    tabSelector.showIndicator();
    dataPager.setCurrentItem(selectIndex);

    lineView.setVisibility(View.GONE);
  }

  @Override
  protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a 256 result with RESULT_OK is handled. The filter screen's back and exit paths finish
    // without setResult, so they arrive as RESULT_CANCELED and leave the current pages untouched.
    if(resultCode == RESULT_OK && requestCode == 256){
        startDate = data.getStringExtra("key_start_time");
        endDate = data.getStringExtra("key_end_time");

        branchSchool = (PBranchSchoolEntity) data.getSerializableExtra("key_public");
        // schoolId is only overwritten by a non-empty id; otherwise it keeps its previous value.
        if(!(branchSchool == null || branchSchool.id == null || TextUtils.isEmpty(branchSchool.id))){
          schoolId = branchSchool.id;
        }

        adapter = new SaleDataPagerAdapter(this, SaleDataPagerAdapter.getSinglePageTypes());
        dataPager.setAdapter(adapter);

        // Hides the indicator, greys the tab titles and shows the line, so no tab looks selected
        // while filtered results are shown.
        tabSelector.hideIndicator();
        tabSelector.setTitleColorGrey();
        lineView.setVisibility(View.VISIBLE);

        // Each page view currently attached to the pager gets the dates and school id; the cast
        // expects every child to be a SaleDataView.
        for(int i=0; i<dataPager.getChildCount(); i++){
          SaleDataView saleDataView = (SaleDataView) dataPager.getChildAt(i);
          saleDataView.setSearchInfo(startDate,endDate, schoolId);
        }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sale_data_statistical_layout);

    initViews();
  }
}
