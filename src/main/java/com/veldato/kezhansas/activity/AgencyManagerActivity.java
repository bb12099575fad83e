/*
 * Shows the agency management menu, where only the basic info and staff entries are visible and
 * the other four item views are hidden. Both visible items report their type to the shared
 * itemClickListener. It checks the user's rights through PermissionController, and for some types
 * also UserController's audit flag, before opening the matching screen through IntentUtil or
 * showing a toast.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.PermissionController;
import com.veldato.kezhansas.account.UserController;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.component.AgencyManagerItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.CountCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.util.IntentUtil;

public class AgencyManagerActivity extends BaseHandlerActivity {

    /**
     * Holds all six item views in layout order; filled at the end of initViews.
     */
    private AgencyManagerItemView[] itemViews;
    private AgencyManagerItemView itemFirst;
    private AgencyManagerItemView itemSecond;
    private AgencyManagerItemView itemThird;
    private AgencyManagerItemView itemFourth;
    private AgencyManagerItemView itemFifth;
    private AgencyManagerItemView itemSixth;

    private void initViews(){
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_agencymanager);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener(){
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        header.setTitle(getResources().getString(R.string.agency_manager_title));

        /**基本信息**/
        itemFirst = (AgencyManagerItemView) findViewById(R.id.item11);
        // The type set here is the value onCountChanged receives and switches on.
        itemFirst.setType(1);
        itemFirst.setIAgencyItemListener(itemClickListener);

        /**员工管理**/
        itemSecond = (AgencyManagerItemView) findViewById(R.id.item12);
        itemSecond.setType(5);
        itemSecond.setIAgencyItemListener(itemClickListener);

        // The remaining four items are hidden and get no type or listener, so they never call
        // itemClickListener.
        itemThird = (AgencyManagerItemView) findViewById(R.id.item21);
        itemThird.setVisibility(View.GONE);

        itemFourth = (AgencyManagerItemView) findViewById(R.id.item22);
        itemFourth.setVisibility(View.GONE);

        itemFifth = (AgencyManagerItemView) findViewById(R.id.item31);
        itemFifth.setVisibility(View.GONE);

        itemSixth = (AgencyManagerItemView) findViewById(R.id.item32);
        itemSixth.setVisibility(View.GONE);

        itemViews = new AgencyManagerItemView[]{itemFirst , itemSecond , itemThird , itemFourth , itemFifth , itemSixth};
        int[] gTypes = new int[]{1 , 5 , 3 , 2 , 4 , 6};
    }

    /**
     * 列表条目回调
     */
    private CountCallback itemClickListener = new CountCallback() {
        // Serves as the item click callback: type is the clicked item's type, and every handled
        // branch either opens a screen or shows a toast.
        @Override
        public void onCountChanged(int type) {
            LogUtils.logInfo(TAG, "[onItemClick] type:" + type);

            switch (type){
                case 1:
                {// 基本信息
                    // Basic info needs the school info list right; without it a no_permission
                    // toast appears.
                    if(PermissionController.getInstance().hasSchInfoList()){
                        IntentUtil.startAgencyInfo(AgencyManagerActivity.this);
                    }else{
                        AgencyManagerActivity.this.showToast(AgencyManagerActivity.this.getString(R.string.no_permission));
                    }
                }
                break;
                case 5:
                {// 员工管理
                    // Staff management needs the employee right; otherwise the same no_permission
                    // toast is shown.
                    if(PermissionController.getInstance().hasSchEmp()){
                        IntentUtil.startStaffManager(AgencyManagerActivity.this);
                    }else{
                        AgencyManagerActivity.this.showToast(AgencyManagerActivity.this.getString(R.string.no_permission));
                    }
                }
                break;
                // Types 3, 2, 4 and 6 belong to the hidden items; with the wiring in initViews
                // only 1 and 5 reach this switch.
                case 3:
                {// 课程管理
                    if(PermissionController.getInstance().hasCoCo()){
                        IntentUtil.startCourseList(AgencyManagerActivity.this);
                    }else{
                        AgencyManagerActivity.this.showToast(AgencyManagerActivity.this.getString(R.string.no_permission));
                    }
                }
                break;
                case 2:
                {// 附属网点管理
                    // Type 2 never navigates; it always shows the common_waiting toast.
                    AgencyManagerActivity.this.showToast(AgencyManagerActivity.this.getString(R.string.common_waiting));
                }
                break;
                case 4:
                {// 员工分组管理
                    // Group and role management check the audit flag first, so an unaudited agency
                    // gets common_sh even with the permission. E.g. an audited agency lacking
                    // hasSchGroup gets no_permission instead.
                    if(UserController.getInstance().isAgencyAudited()){
                        if(PermissionController.getInstance().hasSchGroup()){
                            IntentUtil.startDepartmentManager(AgencyManagerActivity.this);
                        }else{
                            AgencyManagerActivity.this.showToast(AgencyManagerActivity.this.getString(R.string.no_permission));
                        }
                    }else{
                        AgencyManagerActivity.this.showToast(AgencyManagerActivity.this.getString(R.string.common_sh));
                    }
                }
                break;
                case 6:
                {// 员工角色管理
                    if(UserController.getInstance().isAgencyAudited()){
                        if(PermissionController.getInstance().hasSchRole()){
                            IntentUtil.startJobManager(AgencyManagerActivity.this);
                        }else{
                            AgencyManagerActivity.this.showToast(AgencyManagerActivity.this.getString(R.string.no_permission));
                        }
                    }else{
                        AgencyManagerActivity.this.showToast(AgencyManagerActivity.this.getString(R.string.common_sh));
                    }
                }
                break;
            }


        }
    };

    /**
     * This screen sends itself no messages, so there is nothing to handle.
     */
    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_layout);

        initViews();
    }
}
