/*
 * Shows a pull-to-refresh, auto-paging list of sign-in statistics fetched through
 * RequestSender.requestSignAll, with a BlankEmptyView covering it until the first answer arrives.
 * setInfoType picks the request type and starts the first load. After that, pull-down, footer
 * clicks and the retry button all go through loadPage, which records for each request id whether
 * it was a refresh or a load-more. responseCallback looks that action up to replace or append the
 * adapter's rows. It also passes class and course counts and error messages to the tab listener,
 * and switches to a retry view on failure.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.ClassSignAdapter;
import com.veldato.kezhansas.entityv2.PClassSignEntity;
import com.veldato.kezhansas.entityv2.PClassSignListEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.ClassSignListResponse;
import com.veldato.kezhansas.listener.ClassSignCallback2;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Function：签到列表统计自定义view
 */
public class ClassSignView extends RelativeLayout {
    /**
     * Hidden until a successful response arrives; until then emptyView shows its loading state in
     * its place.
     */
    private MsgPage msgPage;
    private BlankEmptyView emptyView;
    private ClassSignAdapter adapter;
    /**
     * Request type chosen by setInfoType; loadPage only sends requests for 0 and 1, so any other
     * value sends nothing.
     */
    private int infoType;
    private Context context;

    /**
     * Receives the class and course counts on success and the server message on failure; may be
     * null, in which case both calls are skipped.
     */
    private MultiValueAdapter refreshTabListener;
    /**
     * Handed to the adapter only when the adapter is created, so it must be set before the first
     * non-empty response to reach the rows.
     */
    private ClassSignCallback2 classSignItemClickListener;

    /**
     * Maps each request id returned by RequestSender to the action that started it; responses
     * whose id is not in this map are ignored.
     */
    private Map<Integer, PageAction> pageActions = new HashMap<Integer, PageAction>();

    /**
     * Needs an Activity context, since responseCallback casts getContext() to Activity.
     */
    public ClassSignView(Context c) {
        super(c);
        this.context = c;
        initView();
    }

    /**
     * Inflates the layout into this view and wires the list; the list starts hidden behind the
     * loading view, and no request is sent until setInfoType is called.
     */
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_class_sign_layout, this, true);
        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);
        // The auto-load count of 20 matches the page size that loadPage passes to requestSignAll.
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    /**
     * 上拉下拉刷新事件监听
     */
    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            if(adapter != null) {
                msgPage.updateFooterState(1);
                PPageEntity page = adapter.getPageEntity();
                loadPage(page);
            }
        }

        @Override
        public void bindRefreshView(NLPullRefreshView view) {
            msgPage.onRefreshComplete(true);
            loadPage(null);
        }
    };

    /**
     * 请求数据
     * @param page
     */
    private void loadPage(PPageEntity page){
        int currenP = 1;
        if (infoType == 0){
            if(page != null) {
                currenP = PageNavUtil.nextPage(page);
            }
            int requestIDOne = RequestSender.getInstance().requestSignAll(0, currenP, 20, responseCallback);
            if(page != null) {
                pageActions.put(requestIDOne, PageAction.TYPE_LOAD_MORE);
            } else {
                pageActions.put(requestIDOne, PageAction.TYPE_REFRESH);
            }
        } else if (infoType == 1) {
            if(page != null) {
                currenP = PageNavUtil.nextPage(page);
            }
            int requestIDOne = RequestSender.getInstance().requestSignAll(1, currenP, 20, responseCallback);
            if(page != null) {
                pageActions.put(requestIDOne, PageAction.TYPE_LOAD_MORE);
            } else {
                pageActions.put(requestIDOne, PageAction.TYPE_REFRESH);
            }
        }
    }

    private ResultCallback<Object> responseCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            // Drops the answer once the host Activity is finishing, so views of a closing screen
            // are not touched.
            if (((Activity) getContext()).isFinishing()) {
                return;
            } else {
                // Only requests issued by loadPage are handled.
                if(pageActions.containsKey(requestId)) {
                    if (result instanceof ClassSignListResponse) {
                        boolean noData = false;
                        ClassSignListResponse response = (ClassSignListResponse) result;
                        String msg = response.message;
                        if (response != null && response.success) {
                            msgPage.onRefreshComplete(true);
                            msgPage.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            emptyView.stopLoading();

                            // Counts go to the tab listener on every successful response, refresh
                            // and load-more alike.
                            PClassSignListEntity mm = response.signList;
                            if(mm != null) {
                                int class_count = mm.class_count;
                                int course_count = mm.course_count;
                                if(refreshTabListener != null) {
                                    refreshTabListener.onRangeChanged(class_count, course_count);
                                }
                            }

                            ArrayList<PClassSignEntity> recommandTeachers = mm != null ? mm.result : null;
                            // The first successful response builds the adapter only if it has
                            // rows. With zero rows the list shows its empty state (setEmpty(17))
                            // and the adapter stays null, so the next response tries creation
                            // again.
                            if (adapter == null) {
                                if (response.signList != null && response.signList.result.size() > 0) {
                                    adapter = new ClassSignAdapter(response.signList.result);
                                    adapter.setClassSignItemClickListener(classSignItemClickListener);
                                    msgPage.setListAdapter(adapter);
                                } else {
                                    //没有数据
                                    msgPage.setEmpty(17);
                                    noData = true;
                                }
                            } else if (mm != null) {
                                // With an existing adapter the recorded action decides: a refresh
                                // replaces the rows, a load-more appends them.
                                PageAction pageAction = pageActions.get(requestId);
                                if(pageAction == PageAction.TYPE_REFRESH) {
                                    adapter.setData(response.signList.result);
                                } else if(pageAction == PageAction.TYPE_LOAD_MORE) {
                                    adapter.appendData(response.signList.result);
                                }
                            }

                            // An adapter always exists here: with mm non-null and noData false, it
                            // was either already present or just created above.
                            if(!noData && mm != null) {
                                if(response.signList.page != null) {
                                    adapter.setPageEntity(response.signList.page);
                                }
                                if(response.signList != null && response.signList.page != null) {
                                    PPageEntity mPageEntity = response.signList.page;
                                    int currenPage = mPageEntity.page;
                                    int totalPage = mPageEntity.total;
                                    // Footer mode 10 while the current page is below the total, 11
                                    // otherwise; for example page 2 of total 5 gives 10, page 5 of
                                    // 5 gives 11.
                                    if(currenPage < totalPage) {
                                        adapter.setFooterMode(10);
                                    } else {
                                        adapter.setFooterMode(11);
                                    }
                                }
                            }
                        } else {
                            // Failure path, also taken for a ClassSignListResponse whose success
                            // flag is false: the message goes to the tab listener and the blank
                            // view offers a retry.
                            if (refreshTabListener != null) {
                                refreshTabListener.onStringChanged(msg);
                            }
                            msgPage.onRefreshComplete(false);
                            showBlankView();
                        }
                    }
                }
            }

        }
    };

    /**
     * 展示refresh view
     */
    private void showBlankView(){
        emptyView.showRetry();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                loadPage(null);
            }
        });
    }

    /**
     * 签到情况统计与查看色该效果listener实例
     * @param listener
     */
    public void setClassSignItemClickListener(ClassSignCallback2 listener) {
        this.classSignItemClickListener = listener;
    }

    /**
     * 统计班级和课程刷新页面listener
     * @param listener
     */
    public void setIRefreshTabListener(MultiValueAdapter listener) {
        this.refreshTabListener = listener;
    }

    /**
     * 签到统计类型
     * @param type
     */
    public void setInfoType(int type) {
        // Each type change starts a page-1 refresh without clearing the adapter, so rows of the
        // new type replace the old ones via setData when the answer arrives.
        this.infoType = type;
        loadPage(null);
    }
}
