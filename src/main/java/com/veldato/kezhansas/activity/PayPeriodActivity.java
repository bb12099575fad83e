/*
 * Pay-period settings screen built from AddFinItem rows. Types 9 and 10 make the start and end
 * time rows, which open a PeriodDialog through their listeners. Types 6, 7 and 8 make the week,
 * month and year alarm rows, which act as one radio group through setCheckedItem and
 * getCheckedIndex. Only one PeriodDialog is kept open at a time, and onDestroy dismisses it.
 * payPeriod starts as an empty VPayPeriodEntity built in initView.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseActivity;
import com.veldato.kezhansas.activity.dialog.PeriodDialog;
import com.veldato.kezhansas.component.AddFinItem;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.VPayPeriodEntity;

/**
 * Entry：PayPeriodActivity
 **/

public class PayPeriodActivity extends BaseActivity {

    AddFinItem startTimeItem;
    AddFinItem endTimeItem;
    private AddFinItem alarmWeekItem;
    private AddFinItem alarmMonthItem;
    private AddFinItem alarmYearItem;
    /**
     * Order defines the alarm index used by getCheckedIndex and setCheckedItem: 0 week, 1 month, 2
     * year.
     */
    private AddFinItem[] alarmItems;

    private PeriodDialog periodDialog;

    VPayPeriodEntity payPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payperiod_layout);

        initView();
    }

    private void initView() {
        KeZhanHeader kezhanHeader = (KeZhanHeader) findViewById(R.id.header);
        kezhanHeader.setStyle(1);
        kezhanHeader.setIBtnListener(new PayPeriodHeaderListener(this));
        String title = getResources().getString(R.string.pay_period_title);
        kezhanHeader.setTitle(title);

        startTimeItem = (AddFinItem) findViewById(R.id.item_starttime);
        startTimeItem.setType(9);
        startTimeItem.setIBtnListener(new StartTimeListener(this));
        endTimeItem = (AddFinItem) findViewById(R.id.item_endtime);
        endTimeItem.setType(10);
        endTimeItem.setIBtnListener(new EndTimeListener(this));

        alarmWeekItem = (AddFinItem) findViewById(R.id.item_alarm_w);
        alarmWeekItem.setType(6);
        alarmWeekItem.setIBtnListener(new AlarmWeekListener(this));
        alarmMonthItem = (AddFinItem) findViewById(R.id.item_alarm_m);
        alarmMonthItem.setType(7);
        alarmMonthItem.setIBtnListener(new AlarmMonthListener(this));
        alarmYearItem = (AddFinItem) findViewById(R.id.item_alarm_y);
        alarmYearItem.setType(8);
        alarmYearItem.setIBtnListener(new AlarmYearListener(this));

        alarmItems = new AddFinItem[]{alarmWeekItem, alarmMonthItem, alarmYearItem};
        payPeriod = new VPayPeriodEntity();
    }

    /**
     * @return -1 none selected
     */
    final int getCheckedIndex() {
        for (int i = 0; i < alarmItems.length; i++) {
            AddFinItem item = alarmItems[i];
            if (item.getIsCheck()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Toggles the chosen row and clears the others. Example: index 2 with year unchecked checks
     * year and unchecks week and month. Tapping a checked row again unchecks it, leaving none
     * checked, so getCheckedIndex returns -1. An index outside 0..2 clears every row.
     */
    void setCheckedItem(int index) {
        for (int i = 0; i < alarmItems.length; i++) {
            AddFinItem item = alarmItems[i];
            if (index == i) {
                item.setRadioCheck(!item.getIsCheck());
            } else {
                item.setRadioCheck(false);
            }
        }
    }

    /**
     * Dismisses any open dialog first so only one exists, then passes the start flag on to
     * PeriodDialogListener along with this activity.
     */
    void showPeriodDialog(boolean start) {
        dismissPeriodDialog();
        periodDialog = new PeriodDialog(this, R.style.MyDialogBg);
        periodDialog.show();
        periodDialog.setType(2);
        periodDialog.setListener(new PeriodDialogListener(this, start));
    }

    private void dismissPeriodDialog() {
        // The reference is nulled after dismissing, so repeated calls from showPeriodDialog and
        // onDestroy do nothing extra.
        if (periodDialog != null) {
            periodDialog.dismiss();
            periodDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPeriodDialog();
    }
}
