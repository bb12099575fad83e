/*
 * Searches students by the header's text and shows paged results in a list that loads further
 * pages from its footer. Each request id is stored in requestActions with the PageAction it
 * serves. search() clears the map before sending page 1, so onHttpResult handles only replies for
 * the current search, then replaces or appends rows by that action. The page entity of each reply
 * drives the next load-more request and the footer mode. Row callbacks open student screens, a
 * dial dialog or the add-student screen.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.MixedStudentAdapter;
import com.veldato.kezhansas.component.SearchHeader;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.StudentSearchListResponse;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.SixActionAdapter;
import com.veldato.kezhansas.listener.StudentStatusCallback;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.listener.TypedItem;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchStudentActivity extends BaseTaskActivity {

    private SearchHeader searchHeader;
    private MsgPage msgPage;
    private MixedStudentAdapter adapter;
    /**
     * Request id to the action it was sent for. Ids not in it are ignored by onHttpResult, and
     * only search() empties it.
     */
    private Map<Integer, PageAction> requestActions = new HashMap<>();
    private ModifyDialog phoneDialog;
    private ImageView searchIcon;

    /**
     * Base request code; onRemove launches with requestCode + 1, which is 0x101.
     */
    private final int requestCode = 0x100;
    /**
     * Empty-state type for the list, also passed to the student book screen.
     */
    private final int emptyType = 16;

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {

        }

        @Override
        public void onBottomClick(int state) {
            // Loads the page after adapter.getPageEntity() for the header's current text.
            if (adapter != null) {
                adapter.updateFooterState(1);
                String key = searchHeader.getStrContent();
                PPageEntity page = adapter.getPageEntity();
                int requestId = RequestSender.getInstance().requestStudentListSearch(key,
                        PageNavUtil.nextPage(page), getHttpCallback(), false);
                // Added without clearing the map, unlike search(), so a pending refresh of the
                // same search still counts.
                requestActions.put(requestId, PageAction.TYPE_LOAD_MORE);
            }
        }
    };

    private StudentStatusCallback itemListener = new StudentStatusCallback() {
        @Override
        public void onAttend(PStudentItemEntity entity, int viewtype) {
            if (entity != null) {
                // viewtype 1 opens the booking detail with the entity's status. Other view types
                // open the student detail with a status taken from type: type 1 gives 2, type 0 or
                // any other type gives 0.
                if (viewtype == 1) {
                    IntentUtil.startStuBookDetail(SearchStudentActivity.this, entity.id, entity.status);
                } else {
                    int status = 0;
                    if (entity.type == 1) {
                        status = 2;
                    } else if (entity.type == 0) {
                        status = 0;
                    }
                    IntentUtil.startStuDetail(SearchStudentActivity.this, entity.id, entity.name, entity.phone, status);
                }
            }
        }

        @Override
        public void onLate(PStudentItemEntity entity, int viewtype) {
            if (entity != null) {
                // Shows the phone number as a dialog button that dials it.
                showPhoneDialog(entity.phone);
            }
        }

        @Override
        public void onAbsent(PStudentItemEntity entity, int viewtype) {

        }

        @Override
        public void onExcused(PStudentItemEntity entity, int viewtype) {

        }

        @Override
        public void onLeave(PStudentItemEntity entity, int viewtype) {

        }

        @Override
        public void onTransfer(PStudentItemEntity entity, int viewtype) {

        }

        @Override
        public void onRemove(PStudentItemEntity entity, int viewtype) {
            String sid = entity.id;
            LogUtils.logInfo(TAG, "[onItemClick] sid:" + sid);
            // viewtype 0 opens the add-student screen for this id with edit true; other view types
            // pass edit false. Its result returns with code 0x101.
            boolean edit = viewtype == 0;
            IntentUtil.startAddStudent(SearchStudentActivity.this, sid, edit, requestCode + 1);
        }
    };

    private ObjectAdapter itemActionListener = new ObjectAdapter() {
        @Override
        public void onObject(Object object) {
            // Objects of other types are ignored.
            if (object instanceof PStudentItemEntity) {
                PStudentItemEntity entity = (PStudentItemEntity) object;
                // emptyType (16) goes along as the third argument.
                IntentUtil.startStudentBook(SearchStudentActivity.this, entity, emptyType);
            }
        }

        @Override
        public void onObjectIndexed(Object object, int viewtype) {
            if (object != null && object instanceof PStudentItemEntity) {
                PStudentItemEntity entity = (PStudentItemEntity) object;
                String sid = entity.id;
                IntentUtil.startStuBookDetail(SearchStudentActivity.this, sid, entity.status);
            }
        }
    };


    /**
     * Both accept and reject of header text call search(), which reads the header's content itself
     * rather than newText.
     */
    private void initViews() {
        searchHeader = (SearchHeader) findViewById(R.id.search_header);
        searchHeader.setSearchListener(new SixActionAdapter() {
            @Override
            public void onAccept() {
                finish();
            }

            @Override
            public void onAcceptText(String newText) {
                search();
            }

            @Override
            public void onRejectText(String newText) {
                search();
            }
        });
        searchHeader.setHintType(1);

        msgPage = (MsgPage) findViewById(R.id.mMsgPage);
        // Pull-down is off, so rows change only through search() and footer load-more.
        msgPage.setEnablePullDown(false);
        msgPage.setRefreshListener(refreshListener);
        msgPage.setAutoLoadMore(true);

        // Marked selected while the search box holds text, as set in search().
        searchIcon = (ImageView) findViewById(R.id.img_search);
    }


    private void showPhoneDialog(final String phone) {
        // Closes any earlier dialog first so only one is kept.
        dismissPhoneDialog();

        phoneDialog = new ModifyDialog(this, R.style.MyDialogBg);
        phoneDialog.applyStyle(4);
        phoneDialog.setButtonTexts(phone, null);
        phoneDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {
                IntentUtil.dialPhone(SearchStudentActivity.this, phone);
            }
        });
        phoneDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_student);
        initViews();
    }

    /**
     * Clearing requestActions first drops every earlier request, including pending load-mores, so
     * their late replies fail the containsKey check. Empty text sends nothing and clears the rows.
     */
    private void search() {
        String key = searchHeader.getStrContent();
        requestActions.clear();
        if (!TextUtils.isEmpty(key)) {
            searchIcon.setSelected(true);
            // A new search always starts at page 1 and is marked as a refresh.
            int requestId = RequestSender.getInstance().requestStudentListSearch(key, 1, getHttpCallback(), false);
            requestActions.put(requestId, PageAction.TYPE_REFRESH);
        } else {
            searchIcon.setSelected(false);
            if (adapter != null) {
                adapter.setData(null);
            }
        }
    }

    private void dismissPhoneDialog() {
        if (phoneDialog != null) {
            phoneDialog.dismiss();
            phoneDialog = null;
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Entries stay in the map after handling; only ids from the current search get through.
        if (requestActions.containsKey(requestId)) {
            hideLoadingDialog();
            if (requestActions.get(requestId) == PageAction.TYPE_LOAD_MORE) {
                // Footer leaves the loading state: 3 again on success, 5 (tap to retry) on failure.
                msgPage.completeLoad(success);
            }
            if (result instanceof StudentSearchListResponse) {
                StudentSearchListResponse response = (StudentSearchListResponse) result;
                if (response != null && success) {
                    // With no adapter yet, the first successful reply builds one from its rows.
                    // With no rows it builds an empty one and shows empty state 16, and either way
                    // it attaches both listeners. onBottomClick needs an adapter, so a reply
                    // reaching this branch comes from a refresh.
                    if (adapter == null) {
                        if (response != null && response.data != null && response.data.list != null && response.data.list.size() > 0) {
                            adapter = new MixedStudentAdapter((List) response.data.list, 3);
                        } else {
                            adapter = new MixedStudentAdapter(null, 3);
                            msgPage.setEmpty(emptyType);
                        }
                        adapter.setIItemListener(itemActionListener);
                        adapter.setBottomClickListener(itemListener);
                        msgPage.setListAdapter(adapter);
                    } else {
                        PageAction action = requestActions.get(requestId);
                        // A refresh replaces the rows, clearing them when the reply has none; a
                        // load-more appends only a non-null list.
                        if (action == PageAction.TYPE_REFRESH) {
                            if (response != null && response.data != null && response.data.list != null && response.data.list.size() > 0) {
                                adapter.setData((List<TypedItem>) (List) response.data.list);
                            } else {
                                adapter.setData(null);
                            }
                        } else if (action == PageAction.TYPE_LOAD_MORE) {
                            if (response.data != null && response.data.list != null) {
                                adapter.appendData((List<TypedItem>) (List) response.data.list);
                            }
                        }
                    }

                    if (response != null && response.data != null && response.data.page != null) {
                        // The page is stored for the next load-more, and on the last one it tells
                        // the list there is no more to load. Example: page=2, total=5 shows footer
                        // 10. page=5, total=5, or a missing page, shows footer 11.
                        adapter.setPageEntity(response.data.page);
                        if (response.data.page.page < response.data.page.total) {
                            adapter.setFooterMode(10);
                        } else {
                            adapter.setFooterMode(11);
                        }
                    } else {
                        adapter.setFooterMode(11);
                    }
                    // Redraws the list after the data and footer changes above.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * The requestCode parameter shadows the field, and the literal 0x100 equals the field's value.
     * An OK result for that code is passed on as RESULT_OK and this screen closes. Other codes,
     * such as 0x101 from onRemove, leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x100) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open phone dialog as the activity goes away.
        dismissPhoneDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns false instead of handing the key to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
