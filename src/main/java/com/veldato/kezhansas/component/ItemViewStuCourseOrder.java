/*
 * Shows a paged list of either a student's course orders or their course schedule, chosen by the
 * type passed to setType. A type of 3 selects orders, 4 selects schedules, and any other value
 * sends no request. setType stores the student id and type and loads page 1. Pull-to-refresh goes
 * back through requestOrders, and the bottom click asks for the next page from the adapter's page
 * entity. Each request id is stored with its PageAction, which the shared callback uses to choose
 * between replacing, prepending or appending rows.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.StuCourseOrderAdapter;
import com.veldato.kezhansas.adapter.StuCourseScheduAdapter;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.StuCourseOrderItemResponse;
import com.veldato.kezhansas.http.response.StuCourseScheduleResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 学生课程订单
 */
public class ItemViewStuCourseOrder extends RelativeLayout {

    private String logTag = getClass().getSimpleName();

    private StuCourseOrderAdapter orderAdapter;
    private StuCourseScheduAdapter subOrderAdapter;


    private MsgPage listPage;

    private int type;
    private String stuId;

    /**
     * Keys are request ids sent by this view; each value tells the callback how to merge that
     * response into the adapter.
     */
    private Map<Integer, PageAction> pageActions = new HashMap<Integer, PageAction>();

    private boolean loaded = false;

    public ItemViewStuCourseOrder(Context context) {
        super(context);
        this.initView();
    }

    public ItemViewStuCourseOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_stu_course_order_layout, this, true);
        this.listPage = (MsgPage) this.findViewById(R.id.msgpage);
        this.listPage.setAutoLoadMore(true);
        // Pull-to-refresh and bottom clicks both go through refreshListener, which reads the type
        // and stuId stored by setType.
        this.listPage.setRefreshListener(refreshListener);
    }

    /**
     * tp picks the list, and isAgain is true for pull-to-refresh and false for the first load. For
     * orders both cases reload page 1 as a plain refresh; only schedules treat a pull differently.
     */
    private void requestOrders(int tp, boolean isAgain) {
        int reqId;
        PPageEntity pageEntity;
        switch (tp) {
            case 3:
                reqId = RequestSender.getInstance().requestStudentOrderList(stuId, 1, requestCallback);
                pageActions.put(reqId, PageAction.TYPE_REFRESH);
                break;

            case 4:
                if (isAgain) {
                    // Before the first schedule result exists, pulling reloads page 1 instead.
                    if (this.subOrderAdapter != null) {
                        pageEntity = this.subOrderAdapter.getPageEntity();
                        // A pull on an existing schedule list requests the page that
                        // PageNavUtil.prevPage computes from the stored page entity. It is tagged
                        // TYPE_REFRESH_PRE so the callback prepends those rows above the current
                        // ones.
                        reqId = RequestSender.getInstance().requestStudentScheduleList(stuId, PageNavUtil.prevPage(pageEntity), requestCallback);
                        pageActions.put(reqId, PageAction.TYPE_REFRESH_PRE);
                    } else {
                        reqId = RequestSender.getInstance().requestStudentScheduleList(stuId, 1, requestCallback);
                        pageActions.put(reqId, PageAction.TYPE_REFRESH);
                    }
                } else {
                    reqId = RequestSender.getInstance().requestStudentScheduleList(stuId, 1, requestCallback);
                    pageActions.put(reqId, PageAction.TYPE_REFRESH);
                }
                break;
        }
    }

    /**
     * This must run before any pull or bottom click, since those reuse the stuId and type stored
     * here.
     */
    public void setType(String stuid, int type) {
        this.type = type;
        this.stuId = stuid;
        this.requestOrders(type, false);

    }

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            //下拉刷新
            requestOrders(type, true);
        }

        // A bottom click does nothing until the adapter for the current type exists, that is,
        // until a first non-empty result has arrived. Otherwise it sets the footer state to 1 and
        // requests the page after the stored page entity, tagged TYPE_LOAD_MORE so the result is
        // appended.
        @Override
        public void onBottomClick(int state) {
            //上拉加载更多
            int reqId;
            PPageEntity pageEntity;
            int page;
            switch (type) {
                case 3:
                    if (orderAdapter != null) {
                        orderAdapter.updateFooterState(1);
                        pageEntity = orderAdapter.getPageEntity();
                        page = PageNavUtil.nextPage(pageEntity);
                        reqId = RequestSender.getInstance().requestStudentOrderList(stuId, page, requestCallback);
                        pageActions.put(reqId, PageAction.TYPE_LOAD_MORE);
                    }
                    break;

                case 4:
                    if (subOrderAdapter != null) {
                        subOrderAdapter.updateFooterState(1);
                        pageEntity = subOrderAdapter.getPageEntity();
                        page = PageNavUtil.nextPage(pageEntity);
                        reqId = RequestSender.getInstance().requestStudentScheduleList(stuId, page, requestCallback);
                        pageActions.put(reqId, PageAction.TYPE_LOAD_MORE);
                    }
                    break;
            }
        }
    };

    private ResultCallback<Object> requestCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            PageAction actionType;
            // Responses for ids this view did not send are ignored; responses of neither known
            // type fall through without any change.
            if (!pageActions.containsKey(requestId)) {
                return;
            }
            actionType = pageActions.get(requestId);
            if (result instanceof StuCourseOrderItemResponse) {
                StuCourseOrderItemResponse response = (StuCourseOrderItemResponse) result;
                boolean isEmpty = false;
                // For order responses the page is marked complete before the result is checked. A
                // failure then reports again with onLoadComplete(false, false).
                listPage.onLoadComplete(true);
                if (success && response.entity != null) {
                    int num_o = response.entity.num_o;
                    int num_s = response.entity.num_s;

                    // If the first order result is empty, orderAdapter stays null and isEmpty is
                    // set, so the next non-empty result creates the adapter instead of merging.
                    if (orderAdapter == null) {
                        if (response != null && response.entity != null && ( response.entity.list == null
                                || response.entity.list.size() <= 0)) {
                            isEmpty = true;
                        } else {
                            orderAdapter = new StuCourseOrderAdapter(response.entity.list);
                            orderAdapter.setActionListener(refreshListener);
                            listPage.setListAdapter(orderAdapter);
                        }
                    } else {
                        // Once the adapter exists, TYPE_REFRESH replaces its rows and any other
                        // action appends the page.
                        if (actionType == PageAction.TYPE_REFRESH) {
                            orderAdapter.setData(response.entity.list);
                        } else {
                            orderAdapter.appendData(response.entity.list);
                        }
                    }

                    if (orderAdapter != null) {
                        orderAdapter.setPageEntity(response.entity.page);
                        // The footer mode follows this page's size: 20 or more items sets mode 10,
                        // and fewer sets 11. For example, a page of 20 gives 10 and a page of 7
                        // gives 11.
                        if (response.entity.list != null && response.entity.list.size() >= 20) {
                            orderAdapter.setFooterMode(10);
                        } else {
                            orderAdapter.setFooterMode(11);
                        }
                    }

                    if (isEmpty) {
                        listPage.onLoadComplete(true);
                        // An empty first order result passes empty type 5 to the page, while the
                        // schedule branch passes 18.
                        int emptyType = 5;
                        listPage.setEmpty(emptyType);
                    } else {
                        listPage.onLoadComplete(true);
                    }
                    if (orderAdapter != null) {
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    listPage.onLoadComplete(false, false);
                }
            }
            else if (result instanceof StuCourseScheduleResponse) {
                StuCourseScheduleResponse response = (StuCourseScheduleResponse) result;
                boolean isEmpty = false;
                // Unlike orders, schedule responses report load completion only after the data has
                // been merged.
                if (success && response.entity != null) {
                    int num_o = response.entity.num_o;
                    int num_s = response.entity.num_s;
                    if (subOrderAdapter == null) {
                        if (response != null && response.entity != null && ( response.entity.list == null
                                || response.entity.list.size() <= 0)) {
                            isEmpty = true;
                        } else {
                            subOrderAdapter = new StuCourseScheduAdapter(response.entity.list);
                            subOrderAdapter.getFlowView();
                            listPage.setListAdapter(subOrderAdapter);
                        }

                    } else {
                        // With an adapter present, TYPE_REFRESH replaces the rows,
                        // TYPE_REFRESH_PRE puts the earlier page above the existing rows, and
                        // TYPE_LOAD_MORE appends.
                        if (actionType == PageAction.TYPE_REFRESH) {
                            subOrderAdapter.setData(response.entity.list);
                            subOrderAdapter.getFlowView();
                        } else if (actionType == PageAction.TYPE_REFRESH_PRE) {
                            subOrderAdapter.prependData(response.entity.list);
                        } else {
                            subOrderAdapter.appendData(response.entity.list);
                        }
                    }

                    if (subOrderAdapter != null) {
                        // The page entity is updated only when the page has rows. An empty earlier
                        // or later page therefore keeps the last known position for the next
                        // prevPage or nextPage call.
                        if (response.entity.list != null && response.entity.list.size() > 0) {
                            subOrderAdapter.setPageEntity(response.entity.page);
                        }
                        // The footer mode is chosen only on a refresh; prepends and load-mores
                        // leave it as it was. A page count from 0 to 19 gives 11, and a count of
                        // 20 or more, a negative count or a missing page gives 10. For example, a
                        // count of 12 gives 11 and 35 gives 10.
                        if (actionType == PageAction.TYPE_REFRESH) {
                            if (response.entity.page != null && response.entity.page.count >= 0 && response.entity.page.count < 20) {
                                subOrderAdapter.setFooterMode(11);
                            } else {
                                subOrderAdapter.setFooterMode(10);
                            }
                        }
                    }

                    if (isEmpty) {
                        int emptyType = 18;
                        listPage.setEmpty(emptyType);
                        listPage.onLoadComplete(true);
                    } else {
                        listPage.onLoadComplete(true);
                    }
                } else {
                    listPage.onLoadComplete(false, false);
                }
            }

        }
    };




}
