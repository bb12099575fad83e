/*
 * Filter screen that returns a date range plus either a branch school or a name to its caller. The
 * int extra "key_public" (default 4) sets the mode. The mode decides the title, the branch-school
 * row's visibility and item type, and what onClick packs into the result: modes 4 and 5 send the
 * chosen school, mode 6 sends the row text as "key_name", and other modes send neither. Except in
 * mode 7, onCreate asks the server whether branch schools exist, and in mode 4 the answer shows or
 * hides the row. On back, the field texts are compared with the snapshot from initDefaultDates,
 * and a confirm dialog appears if anything differs.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.StaffItemView;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.SelectCallback;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.entityv2.PBranchSchoolEntity;
import com.veldato.kezhansas.entityv2.PIsBranchSchoolEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.BranchSchoolResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description:统计搜索/筛选项页
 */
public class StatisticalSearchFilterActivity extends BaseTaskActivity implements View.OnClickListener{

  private KeZhanHeader headerView;
  private StaffItemView startTimeView, endTimeView,branchSchoolView;
  private Button searchButton;
  private CityDatePickerDialog dateDialog;
  private TipsConfirmDialog confirmDialog;


  /**
   * startDate/endDate are the values returned to the caller. The init values are the field texts
   * right after defaults are set. The now values are read when back is pressed.
   */
  private String startDate,endDate; //出参
  private String initStartDate,initEndDate,initBranchSchool; //初始化值
  private String nowStartDate,nowEndDate, nowBranchSchool; //当前值
  private boolean unchanged;

  private String logTag = getClass().getSimpleName();


  private PBranchSchoolEntity selectedBranchSchool;

  private List<Integer> requestIds = new ArrayList<Integer>();

  private int mode;
  /**
   * Type 100 fills the start date and 101 the end date; both use picker mode 7. Any open picker is
   * dismissed first, so only one is showing at a time.
   */
  private void showDatePicker(final int type) {
    dismissDateDialog();
    dateDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
    dateDialog.show();
    if (type == 100) {
      dateDialog.setMode(7);
    } else if (type == 101) {
      dateDialog.setMode(7);
    }

    dateDialog.setListener(new DateAdapter() {
      @Override
      public void onDateSelected(VDateEntity data) {
        if (type == 100) {
          // The picked parts are joined with '-' as VDateEntity holds them; any zero padding
          // depends on those fields, while the defaults use yyyy-MM-dd.
          startDate = data.year + "-" + data.month + "-" + data.date;
          startTimeView.setContent(startDate);
        } else if (type == 101) {
          endDate = data.year + "-" + data.month + "-" + data.date;
          endTimeView.setContent(endDate);
        }
      }
    });
  }

  private void readIntent() {
    // A caller that passes no mode gets 4; StatisticalSaleDataActivity passes 4 explicitly.
    mode = getIntent().getIntExtra("key_public",4);

  }

  private void initViews(){
    headerView = (KeZhanHeader) findViewById(R.id.statistical_search_filter_header);
    headerView.setMode(1);
    if(mode == 7){
      headerView.setTitle(getResources().getString(R.string.common_filter));
    }else{
      headerView.setTitle(getResources().getString(R.string.statistical_sale_data_search_title));
    }
    headerView.setIBtnListener(new HeaderButtonListener() {
      @Override
      public void onLeftClick() {
        // Field texts are captured at the moment of the press so isUnchanged compares what the
        // user currently sees.
        nowStartDate = startTimeView.getInputTxt();
        nowEndDate = endTimeView.getInputTxt();
        nowBranchSchool = branchSchoolView.getInputTxt();
        if(!isUnchanged()){
          showExitDialog();
        }else{
          finish();
        }
      }
    });

    startTimeView = (StaffItemView) findViewById(R.id.start_time);
    startTimeView.setItemType(8);
    startTimeView.setStaffListener(new SelectCallback() {
      @Override
      public void onSelected() {
        showDatePicker(100);
      }
    });

    endTimeView = (StaffItemView) findViewById(R.id.end_time);
    endTimeView.setItemType(9);
    endTimeView.setStaffListener(new SelectCallback() {
      @Override
      public void onSelected() {
        showDatePicker(101);
      }
    });


    branchSchoolView = (StaffItemView) findViewById(R.id.branch_school);
    // Mode 4 starts hidden and may be shown by onHttpResult. Mode 7 stays hidden because no
    // request is sent. Other modes keep the layout's visibility and get no item type.
    if(mode == 4){
      branchSchoolView.setItemType(10);
      branchSchoolView.setVisibility(View.GONE);
    }else if(mode == 5){
      branchSchoolView.setVisibility(View.VISIBLE);
      branchSchoolView.setItemType(11);
    }else if(mode == 6){
      branchSchoolView.setVisibility(View.VISIBLE);
      branchSchoolView.setItemType(12);
    }else if(mode == 7){
      branchSchoolView.setVisibility(View.GONE);
    }

    branchSchoolView.setStaffListener(new SelectCallback() {
      @Override
      public void onSelected() {
        // Tapping the row opens the branch-school picker only in modes 4 and 5, with request code
        // 102. In mode 6 the row text itself is used as the name in onClick.
        if(mode == 4){
          IntentUtil.startSelectBranchSchool(StatisticalSearchFilterActivity.this,102,4);
        }else if(mode == 5){
          IntentUtil.startSelectBranchSchool(StatisticalSearchFilterActivity.this,102,5);
        }

      }
    });

    searchButton = (Button) findViewById(R.id.btn_search);
    searchButton.setOnClickListener(this);
    // In mode 6 no defaults are set: the dates stay null until picked, and the init values stay
    // null, so isUnchanged compares the field texts against null.
    if(mode != 6){
      initDefaultDates();
    }

  }

  /**
   * 默认起始结束时间
   */
  private void initDefaultDates(){
    // End is today and start is one month earlier, for example a one-month window ending today.
    // Calendar.add moves the day to the previous month's last day when that day does not exist
    // there.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();

    endDate = sdf.format(calendar.getTime());
    endTimeView.setContent(endDate);

    calendar.add(Calendar.MONTH,-1);
    startDate = sdf.format(calendar.getTime());
    startTimeView.setContent(startDate);


    // The snapshot is read back from the views rather than from the strings, so it matches what
    // getInputTxt returns on back press.
    initStartDate = startTimeView.getInputTxt();
    initEndDate = endTimeView.getInputTxt();
    initBranchSchool = branchSchoolView.getInputTxt();
  }

  /**
   * 退出提示
   */
  private void showExitDialog(){
    dismissConfirmDialog();
    confirmDialog = new TipsConfirmDialog(this,R.style.MyDialogBg);
    confirmDialog.show();
    // The dialog can't be dismissed by back or an outside touch. onData finishes without
    // setResult, so the caller gets RESULT_CANCELED and keeps its current filter.
    confirmDialog.setCancelable(false);
    confirmDialog.setCanceledOnTouchOutside(false);
    confirmDialog.setType(103);
    confirmDialog.setCallback(new ResultCallback() {
      @Override
      public void onData(Object entry) {
        finish();
      }

      @Override
      public void onComplete() {

      }
    });
  }

  private void dismissConfirmDialog(){
    if(confirmDialog != null){
      confirmDialog.dismiss();
      confirmDialog = null;
    }
  }

  //隐藏
  private void dismissDateDialog() {
    if (dateDialog != null) {
      dateDialog.dismiss();
      dateDialog = null;
    }
  }

  @Override
  protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
    // The loading dialog is hidden only for requests sent by this screen.
    if(requestIds.contains(requestId)){
      hideLoadingDialog();
      if(result instanceof BranchSchoolResponse){
        BranchSchoolResponse res = (BranchSchoolResponse)result;
        if(res == null || !res.success){
          showToast(getResources().getString(R.string.common_str_request_error));
          return;
        }
        PIsBranchSchoolEntity md = res.branchSchool;
        if(md != null && mode == 4){
          // Only an isBSch of exactly "1" shows the row in mode 4; an empty or other value hides
          // it.
          if(!TextUtils.isEmpty(md.isBSch) && TextUtils.equals(md.isBSch,"1")){
            branchSchoolView.setVisibility(View.VISIBLE);
          }else{
            branchSchoolView.setVisibility(View.GONE);
          }
        }
      }
    }
  }

  /**
   * 是否未修改
   */
  public boolean isUnchanged(){

    // Returns true only when all three texts equal the snapshot, and the first difference decides
    // false. TextUtils.equals treats two nulls as equal.
    if(!TextUtils.equals(initStartDate,nowStartDate)){
      unchanged = false;
    }else{
      if(!TextUtils.equals(initEndDate,nowEndDate)){
        unchanged = false;
      }else{
        if(!TextUtils.equals(initBranchSchool,nowBranchSchool)){
          unchanged = false;
        }else{
          unchanged = true;
        }
      }
    }
    return unchanged;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(resultCode == RESULT_OK && requestCode == 102){
      // Stores the school for onClick and shows its short name in the row.
      selectedBranchSchool = (PBranchSchoolEntity)data.getSerializableExtra("key_public");
      branchSchoolView.setContent(selectedBranchSchool.sb_short_name);
    }
  }

  @Override
  public void onClick(View v) {
    if(v == searchButton){
      Intent intent = new Intent();
      // Empty dates are left out, so the caller's getStringExtra returns null for them.
      if(!TextUtils.isEmpty(startDate)){
        intent.putExtra("key_start_time",startDate);
      }
      if(!TextUtils.isEmpty(endDate)){
        intent.putExtra("key_end_time",endDate);
      }
      if(mode == 4 || mode == 5){
        if(selectedBranchSchool != null){
          intent.putExtra("key_public",selectedBranchSchool);
        }
      }else if(mode == 6){
        String stuName = branchSchoolView.getInputTxt();
        if(!TextUtils.isEmpty(stuName)){
          LogUtils.logInfo(logTag,"[onClick:]stuName"+stuName);
          intent.putExtra("key_name",stuName);
        }
      }
      // Search always returns RESULT_OK, even with no extras, so the caller switches to filtered
      // mode.
      setResult(RESULT_OK,intent);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_statistical_search_filter_layout);

    readIntent();

    initViews();

    // Mode 7 never uses the branch-school row, so no request is sent and no loading dialog is
    // shown.
    if(mode != 7){
      showLoadingDialog(getResources().getString(R.string.common_sending));
      int requestId = RequestSender.getInstance().requestIsBranchSchool(getHttpCallback());
      requestIds.add(requestId);
    }
  }
}
