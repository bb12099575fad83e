/*
 * Lets the user enter one income or expense record and save it to the server, using two pager
 * pages: the first is for income and the second for expense. Tab taps and page swipes both set
 * isIncomeTab, and the header's right button submits whichever page that flag names. EventManager
 * events 10001 to 10004 open the pay-style picker or the date dialog for one page, and
 * onActivityResult fills fields from result codes 100, 102, 103 and 104. submitEntry checks the
 * page's entity, sends it and records the request id; onHttpResult closes the screen with
 * RESULT_OK only for those ids. The listener is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.PeriodDialog;
import com.veldato.kezhansas.activity.dialog.PickerDialog;
import com.veldato.kezhansas.adapter.FinPagerAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.SubHeaderAddFin;
import com.veldato.kezhansas.entity.AddFinEntity;
import com.veldato.kezhansas.entity.PPayType;
import com.veldato.kezhansas.entity.PTeacherEntity;
import com.veldato.kezhansas.entity.VPayPeriodEntity;
import com.veldato.kezhansas.http.HttpRequests;
import com.veldato.kezhansas.listener.IEventListener;
import com.veldato.kezhansas.manager.EventManager;
import com.veldato.kezhansas.msglist.itemview.AddFinInItemView;
import com.veldato.kezhansas.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class AddFinActivity extends BaseTaskActivity {

    ViewPager viewPager;
    SubHeaderAddFin subHeader;

    private FinPagerAdapter pagerAdapter;
    private PeriodDialog periodDialog;
    private PickerDialog pickerDialog;
    /**
     * Ids of the save requests this screen has sent. onHttpResult ignores any result whose id is
     * not in this list.
     */
    private List<Integer> pendingRequestIds = new ArrayList<>();

    // true :收入菜单
    // false:支出菜单
    boolean isIncomeTab = true;

    /**
     * 显示选择弹出框
     * @param type 1:收入 其他:支出
     */
    private void showPickerDialog(final int type){
        // Any picker already open is dismissed first, so only one picker and one confirm listener
        // exist at a time.
        dismissPickerDialog();

        pickerDialog = new PickerDialog(this, R.style.MyDialogBg);
        pickerDialog.show();
        pickerDialog.setType(2);
        pickerDialog.setListener(new PickerDialog.IPickerListener() {
            @Override
            public void onConfirm(int payStyle) {
                // The page is looked up when the user confirms, not when the dialog opens. Type 1
                // fills the income page and any other value fills the expense page; if no matching
                // page is a current pager child, nothing is set.
                AddFinInItemView itemView = findItemView(type == 1);
                if(itemView!=null){
                    itemView.setStyle(payStyle);
                }
            }
        });
    }

    /**
     * 显示时间选择
     * @param tab 1:收入 其他:支出
     */
    private void showPeriodDialog(final int maxLimit, final int tab){
        // Any open date dialog is replaced, as with the picker. The maxLimit argument is not read
        // in this method.
        dismissPeriodDialog();
        periodDialog = new PeriodDialog(this, R.style.MyDialogBg);
        periodDialog.setType(2);
        periodDialog.show();
        periodDialog.setListener(new PeriodDialog.IPeriodListener() {
            @Override
            public void onConfirm(String time) {
                AddFinInItemView addFinInItemView;
                if(tab==1){
                    addFinInItemView = findItemView(true);
                }else{
                    addFinInItemView = findItemView(false);
                }

                if(addFinInItemView!=null){
                    // The dialog's time string is converted with FormatUtil.parseDate before it is
                    // stored on the page.
                    addFinInItemView.setDate(FormatUtil.parseDate(time));
                }
            }
        });
    }


    /**
     * 找到支出/收入页面
     */
    private AddFinInItemView findItemView(boolean isTabIn){
        // Searches the pager's attached child views, not the adapter, and returns the first
        // AddFinInItemView whose getIsAdd equals isTabIn, or null if none matches. ViewPager keeps
        // pages next to the current one attached by default, so with two pages both are normally
        // found.
        AddFinInItemView findItemView = null;
        for(int i=0;i<viewPager.getChildCount();i++){
            View tmpChild =  viewPager.getChildAt(i);
            if(tmpChild instanceof AddFinInItemView){
                AddFinInItemView tmpItem= (AddFinInItemView)tmpChild;
                if(tmpItem.getIsAdd() == isTabIn){
                    findItemView = tmpItem;
                    break;
                }
            }
        }

        return findItemView;
    }

    /**
     * 提交录入
     * @param isInTab
     */
    private void submitEntry(boolean isInTab){

        // Checks run in a fixed order: amount, type, pay style, date. The first failure shows a
        // toast worded for income or expense and returns before any request or loading dialog.
        AddFinInItemView itemView = findItemView(isInTab);
        AddFinEntity addFinEntity = itemView.getVAddFinEntity();
        //1.校验金额
        double vTradePrice = addFinEntity.amount;
        // Zero and negative amounts are rejected. The user always enters a positive value, and the
        // sign is applied when the request is built below.
        if (vTradePrice <= 0) {
            showToast("输入金额");
            return;
        }
        //2.校验类型
        String finType = addFinEntity.typeName;
        if (TextUtils.isEmpty(finType)) {
            String tip_text;
            if (isInTab) {
                tip_text = "收入类型";
            } else {
                tip_text = "支出类型";
            }
            showToast("请选择" + tip_text);
            return;
        }

        //3.校验收款方式
        int finStyle = addFinEntity.style;
        LogUtils.logInfo("trace", "inStyle:" + finStyle);
        // Only styles 2, 3 and 4 pass; any other value asks the user to choose a collection or
        // payment method.
        if (finStyle != 2 && finStyle != 3 && finStyle != 4) {
            String tmpOutStr = "收款方式";
            if(!isInTab){
                tmpOutStr="支出方式";
            }
            showToast("请选择"+tmpOutStr);
            return;
        }

        //4.校验时间
        if (addFinEntity.date==null) {
            String tip = "收款时间";
            if(!isInTab){
                tip = "支出时间";
            }

            showToast("请选择"+tip);
            return;
        }

        String teacherId = addFinEntity.teacherId;
        // 请求保存数据
        showLoadingDialog("数据正在请求中...");
        String reqTime = addFinEntity.date.getReqTime();
        if(isInTab){
            // Income is posted with the positive amount. The expense branch sends the same fields
            // with the amount negated, so an expense of 50.0 is posted as -50.0.
            int requestId = HttpRequests.getInstance().reqAddFin(getHttpCallback(), addFinEntity.studentId, finType, finStyle, vTradePrice, reqTime, "", addFinEntity.teacherId, addFinEntity.remark);
            pendingRequestIds.add(requestId);
        }else{
            int requestId = HttpRequests.getInstance().reqAddFin(getHttpCallback(), addFinEntity.studentId, finType, finStyle, -vTradePrice, reqTime, "", addFinEntity.teacherId, addFinEntity.remark);
            pendingRequestIds.add(requestId);
        }
    }

    private void initView(){
        KeZhanHeader keZhanHeader = (KeZhanHeader) findViewById(R.id.header);
        keZhanHeader.setStyle(2);
        keZhanHeader.setTitle(getResources().getString(R.string.fin_add_title));

        // The left button closes the screen without saving. The right button saves the page that
        // isIncomeTab currently names.
        keZhanHeader.setIBtnListener(new KeZhanHeader.IButtonClickListener() {
            @Override
            public void onClick(int type) {
                if(type == KeZhanHeader.B_LEFT){
                    finish();
                }else if(type == KeZhanHeader.B_RIGHT){
                    if(isIncomeTab){
                        submitEntry(true);
                    }else{
                        submitEntry(false);
                    }
                }
            }
        });

        subHeader = (SubHeaderAddFin) findViewById(R.id.header_sub);
        // A tab tap sets the flag and moves the pager, and the page-change listener then sets the
        // same value again, so both paths agree.
        subHeader.setISubHeaderListener(new SubHeaderAddFin.TabListener() {
            @Override
            public void onInSelected() {
                isIncomeTab = true;
                viewPager.setCurrentItem(0);
            }

            @Override
            public void onOutSelected() {
                isIncomeTab = false;
                viewPager.setCurrentItem(1);
            }
        });

        keZhanHeader.setTxtRight(getResources().getString(R.string.save));
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The adapter receives two entries, 1 and 2, one for each page in pager order.
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);

        pagerAdapter = new FinPagerAdapter(this, list);
        viewPager.setAdapter(pagerAdapter);
        // Swipes update isIncomeTab through this listener, so the flag follows the visible page
        // even when no tab is tapped.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    // 消除选择框
    private void dismissPickerDialog(){
        // Nulling the field lets the show methods and onDestroy call this whether or not a dialog
        // is open.
        if(pickerDialog!=null){
            pickerDialog.dismiss();
            pickerDialog = null;
        }
    }
    private void dismissPeriodDialog(){
        if(periodDialog!=null){
            periodDialog.dismiss();
            periodDialog = null;
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId,
                     int stage) {
        // On success the screen returns RESULT_OK and closes; a caller that used
        // startActivityForResult can use that result to reload. On failure the form stays open so
        // the user can try again.
        if (pendingRequestIds.contains(requestId)) {
            hideLoadingDialog();
            if (success) {
                showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            } else {
                showToast("请求失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. Codes 100 and 102 fill the income page, and
        // codes 103 and 104 fill the expense page.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 100:{
                    // 收入类型
                    PPayType payType = (PPayType)data.getSerializableExtra("key_public");
                    if(payType!=null){
                        // The key_data string travels with the chosen type and is passed to
                        // setInType with it.
                        String tmpBkg = data.getStringExtra("key_data");
                        AddFinInItemView finInItemView = findItemView(true);
                        finInItemView.setInType(payType,tmpBkg);
                    }
                }
                break;
                case 102:{
                    // 收款时间
                    VPayPeriodEntity vPayPeriodEntity = (VPayPeriodEntity) data.getSerializableExtra("key_public");
                    String tmpTime = vPayPeriodEntity.getTime();
                    AddFinInItemView finInItemView = findItemView(true);
                    finInItemView.setPayPeriod(tmpTime);
                }
                break;
                case 104:{
                    // 支出老师
                    PTeacherEntity payType = (PTeacherEntity)data.getSerializableExtra("key_public");
                    if(payType!=null){
                        AddFinInItemView finInItemView = findItemView(false);
                        finInItemView.setTeacher(payType);
                    }
                    break;
                }
                case 103:{
                    // 支出类型
                    PPayType payType = (PPayType)data.getSerializableExtra("key_public");
                    if(payType!=null){
                        String tmpBkg = data.getStringExtra("key_data");
                        AddFinInItemView finInItemView = findItemView(false);
                        finInItemView.setInType(payType,tmpBkg);
                    }
                    break;
                }
            }
        }
    }

    /**
     * viewPager监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // 第一页为收入，第二页为支出
            isIncomeTab = (position == 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 事件分发
     */
    private IEventListener eventListener = new IEventListener() {
        @Override
        public void onEvent(int type, Object obj) {
            // Handles only the four event types registered in onCreate. The pay-style cases pass 1
            // for income and 0 for expense; the date cases pass the same tab values with a
            // maxLimit of 0.
            switch (type){
                case 10001:
                    // 收款方式选择
                    showPickerDialog(1);
                    break;
                case 10002:
                    // 支出方式选择
                    showPickerDialog(0);
                    break;
                case 10003:
                    // 收款时间选择
                    showPeriodDialog(0, 1);
                    break;
                case 10004:
                    // 支出时间选择
                    showPeriodDialog(0, 0);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfin_layout);

        initView();

        // 注册事件监听
        EventManager.getInstance().register(eventListener,10001);
        EventManager.getInstance().register(eventListener,10002);
        EventManager.getInstance().register(eventListener,10003);
        EventManager.getInstance().register(eventListener,10004);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Open dialogs are dismissed and the listener is removed, so none of them outlives the
        // activity.
        dismissPeriodDialog();
        dismissPickerDialog();

        EventManager.getInstance().unregister(eventListener);
    }
}
