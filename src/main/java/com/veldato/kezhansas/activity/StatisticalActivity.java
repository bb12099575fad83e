/*
 * Shows a statistics hub with three tiles (sales, teacher hours, student courses), each opening
 * its detail screen through IntentUtil, and fetches today's sale count to fill in the sales tile.
 * onCreate sets the layout and then calls initViews. initViews wires the header and tiles, shows a
 * loading dialog and sends the request. onHttpResult hides the dialog and, for a tracked request,
 * either updates the sales tile or shows an error toast.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.StatisticalView;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.entityv2.PTodaySaleNumEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.TodaySaleNumResponse;

import java.util.ArrayList;

/**
 * Description:统计
 */
public class StatisticalActivity extends BaseTaskActivity{

  private KeZhanHeader headerView;
  private StatisticalView saleView,teacherView,studentView;

  /**
   * Ids returned by RequestSender for requests sent here; onHttpResult acts only on results whose
   * id is in this list.
   */
  private ArrayList<Integer> requestIds = new ArrayList<Integer>();

  private void initViews(){
    headerView = (KeZhanHeader) findViewById(R.id.statistical_header);
    headerView.setMode(1);
    headerView.setTitle(getResources().getString(R.string.statistical_title));
    headerView.setIBtnListener(new HeaderButtonListener() {
      @Override
      public void onLeftClick() {
        StatisticalActivity.this.finish();
      }
    });

    saleView = (StatisticalView) findViewById(R.id.sale_statistical);
    saleView.setType(0);
    saleView.setTitle(getResources().getString(R.string.statistical_sale));
    // The sales tile starts with the count formatted as 0, so it shows a number before the
    // response arrives.
    saleView.setContent(getResources().getString(R.string.statistical_sale_content,0));
    saleView.setIBtnListener(new ViewAdapter() {
      @Override
      public void onViewClick(View v) {
        IntentUtil.startStatisticalSaleData(StatisticalActivity.this);
      }
    });

    teacherView = (StatisticalView) findViewById(R.id.teacher_statistical);
    teacherView.setType(1);
    teacherView.setTitle(getResources().getString(R.string.statistical_teacher));
    teacherView.setContent(getResources().getString(R.string.statistical_teacher_content));
    teacherView.setIBtnListener(new ViewAdapter() {
      @Override
      public void onViewClick(View v) {
        IntentUtil.startStatisticalTeacherHours(StatisticalActivity.this);
      }
    });

    studentView = (StatisticalView) findViewById(R.id.student_statistical);
    studentView.setType(2);
    studentView.setTitle(getResources().getString(R.string.statistical_student));
    studentView.setContent(getResources().getString(R.string.statistical_student_content));
    studentView.setIBtnListener(new ViewAdapter() {
      @Override
      public void onViewClick(View v) {
          IntentUtil.startStatisticalStuCourse(StatisticalActivity.this);
      }
    });

    // The dialog is shown before the request is sent; onHttpResult hides it for every result,
    // tracked or not.
    showLoadingDialog(getResources().getString(R.string.common_sending));
    int requestId = RequestSender.getInstance().requestTodaySaleNum(getHttpCallback());
    requestIds.add(requestId);
  }

  @Override
  protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
    hideLoadingDialog();
    if(requestIds.contains(requestId)){
      if(result instanceof TodaySaleNumResponse){
        TodaySaleNumResponse res = (TodaySaleNumResponse)result;
        String message = res.message;
        // On failure the server's message is shown if it is non-empty; otherwise the generic
        // request-error string is shown.
        if(res == null || !res.success){
          if(!TextUtils.isEmpty(message)){
            showToast(message);
          }else {
            showToast(getResources().getString(R.string.common_str_request_error));
          }
          return;
        }
        PTodaySaleNumEntity md = res.saleNum;
        // A missing entity or a negative count leaves the tile at its initial 0 text.
        if(md == null || md.num < 0)
          return;
        // Same format string as the initial text, now filled with the server count.
        saleView.setContent(getResources().getString(R.string.statistical_sale_content,md.num));
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_statistical_layout);

    // Must follow setContentView, because initViews finds every view by id in that layout.
    initViews();
  }
}
