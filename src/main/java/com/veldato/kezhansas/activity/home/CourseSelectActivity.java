/*
 * Shows a paged list of course groups, each holding a nested list of SKU entries, and returns the
 * SKU the user taps to the caller as an activity result. onCreate reads the preselected SKU id,
 * wires the views and requests page 1. Every request id goes into requestIds, so onHttpResult
 * handles only this screen's replies. The isRefreshing flag is set by the footer and refresh
 * callbacks before each request, and it decides whether a successful page replaces the adapter's
 * rows or is appended to them. The page entity stored on the adapter after each reply is what the
 * load-more callback uses to pick the next page number.
 */
package com.veldato.kezhansas.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.CourseSelectAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.HCourseSelectEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.CourseSelectResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseSelectActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private MsgPage listPage;
    private CourseSelectAdapter adapter;

    private BlankEmptyView emptyView;

    /**
     * Ids of every course-list request this screen has sent; the list is never cleared, so a late
     * reply to an earlier request is still accepted.
     */
    private List<Integer> requestIds = new ArrayList<>();

    /**
     * Comes from the "key_id_new" extra; when it is null or empty, no SKU is marked as selected.
     */
    private String skuId;

    /**
     * Starts true because the first request is page 1, whose rows must replace rather than extend
     * the list.
     */
    private boolean isRefreshing = true;

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

        // Replies to requests this screen did not send are ignored without any log.
        if (requestIds.contains(requestId)) {
            // Any matching reply, success or failure, hides the loading view and reveals the list.
            listPage.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyView.stopLoading();
            if (result instanceof CourseSelectResponse) {
                CourseSelectResponse response = (CourseSelectResponse) result;

                // msg stays empty when the server gives no message, so showRequestError falls back
                // to the generic error string.
                String msg = "";
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    msg = response.message;
                }

                if (response != null && response.success) {
                    listPage.onLoadComplete(true);
                    HCourseSelectEntity data = response.courseSelect;
                    /**
                     * .加载数据成功
                     * 2.集合不为空，则加载listView
                     * 3.集合为空，而且刷新列表，则加载空View
                     * */
                    if (data != null && data.list != null && data.list.size() > 0) {
                        // Rows are cleared only on a refresh, so a load-more keeps earlier pages.
                        // The new page is appended in both cases, and the null check covers an
                        // adapter built with no data.
                        if ((isRefreshing && adapter.getData() != null) ) {
                            adapter.getData().clear();
                        }
                        // Marks the matching SKU before the rows reach the adapter, so the first
                        // draw already shows the selection.
                        selectMatchingSku(data.list);
                        adapter.appendData(data.list);

                    } else {
                        // An empty page during load-more leaves the existing rows as they are;
                        // only an empty first page or refresh switches to the empty state.
                        if (isRefreshing) {
                            listPage.setEmpty(40);
                        }
                    }

                    //.第一次加载数据或者刷新后,判断能否加载更多
                    if (data != null && data.page != null) {
                        adapter.setPageEntity(data.page);
                        // The footer is chosen from the reported page and total: for example, page
                        // 2 of 5 gives mode 10, while page 5 of 5 gives mode 11.
                        if (data.page.page < data.page.total) {
                            adapter.setFooterMode(10);
                        } else {
                            adapter.setFooterMode(11);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // On failure the list is told loading failed, so its footer can reset. The
                    // server message, or the fallback string, is then shown.
                    listPage.onLoadComplete(false);
                    showRequestError(msg);
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_select);
        // Extras are read before the first request so that skuId is set when page 1 arrives.
        loadIntentExtras();
        initViews();
        requestCourseList(1);
    }


    private void loadIntentExtras() {
        Intent intent = getIntent();
        this.skuId = intent.getStringExtra("key_id_new");
    }

    private void initViews() {

        header = (KeZhanHeader) findViewById(R.id.header_course_select);
        header.setTitle("\u9009\u62e9\u8bfe\u7a0b");
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                super.onBackClick();
                finish();
            }
        });

        listPage = (MsgPage) findViewById(R.id.lv_container);
        // Pull-down is turned off, so after the first page, further pages come through the auto
        // load-more footer.
        listPage.setEnablePullDown(false);
        listPage.setAutoLoadMore(true);
        // The adapter starts with no data, which is why onHttpResult checks getData() for null
        // before clearing.
        this.adapter = new CourseSelectAdapter(null);
        listPage.setListAdapter(adapter);

        listPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = adapter.getItem(position);
                // Tapping a group row flips its isExpand flag and redraws. Positions holding any
                // other item type are ignored.
                if (o instanceof HCourseSelectEntity.CourseListInfo) {
                    HCourseSelectEntity.CourseListInfo info = (HCourseSelectEntity.CourseListInfo) o;
                    info.isExpand = !info.isExpand;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        this.adapter.setLoadListener(new CourseSelectAdapter.OnChildItemClickListener() {
            @Override
            public void onChildItemClick(HCourseSelectEntity.CourseListInfo parentInfo, HCourseSelectEntity.CourseInfo courseInfo, int position) {
                if (parentInfo != null && courseInfo != null) {
                    // Copies the group's id and name into the chosen SKU, so the caller receives
                    // the course context along with it in the "key_data" extra under RESULT_OK.
                    // This also changes the object still held by the adapter.
                    courseInfo.courseId = parentInfo.id;
                    courseInfo.courseName = parentInfo.name;

                    Intent intent = new Intent();
                    intent.putExtra("key_data", courseInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        this.listPage.setRefreshListener(new ListActionListener() {
            @Override
            public void onBottomClick(int state) {
                super.onBottomClick(state);
                // Load-more turns isRefreshing off so the reply is appended. The page number comes
                // from PageNavUtil.nextPage applied to the last stored page entity.
                isRefreshing = false;
                adapter.updateFooterState(1);
                PPageEntity info = adapter.getPageEntity();
                int page = PageNavUtil.nextPage(info);
                requestCourseList(page);
            }

            @Override
            public void bindRefreshView(NLPullRefreshView v) {
                super.bindRefreshView(v);
                // The refresh path starts again from page 1 and sets the flag so the reply
                // replaces the rows.
                isRefreshing = true;
                requestCourseList(1);
            }
        });

        emptyView = (BlankEmptyView) findViewById(R.id.view_empty);
        // The empty view shows its loading state until the first matching reply hides it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.startLoading();
    }

    private void requestCourseList(int page) {
        // The returned id is recorded so that onHttpResult can recognise the reply.
        int requestId = RequestSender.getInstance().requestStageCourse(page, -1, getHttpCallback());
        requestIds.add(requestId);
    }

    private void showRequestError(String msg) {
        // The server message is preferred; the generic resource string is used only when it is
        // empty.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(getResources().getString(R.string.common_str_request_error));
        }
    }


    /**
     *  选中列表中sku
     */
    private void selectMatchingSku(List<HCourseSelectEntity.CourseListInfo> courseList){
        // Only the first SKU in this page whose id equals skuId is flagged, because the return
        // stops the search across all groups. Flags set on earlier pages are not cleared.
        if (!TextUtils.isEmpty(skuId)) {
            for (HCourseSelectEntity.CourseListInfo courseInfo : courseList) {
                for (HCourseSelectEntity.CourseInfo info : courseInfo.sku_list) {
                    Log.d("ttsy", "skuId:" + skuId + " id:" + info.id);
                    if (skuId.equals(info.id)) {
                        info.isSelect = true;
                        return;
                    }
                }
            }
        }
    }
}
