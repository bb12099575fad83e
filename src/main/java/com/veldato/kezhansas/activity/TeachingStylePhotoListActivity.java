/*
 * Shows one teaching-style photo album as a paged list of date groups, and lets the user add,
 * share, select and delete photos. The album comes from the intent's "key_public" extra. Every
 * list or delete request goes through RequestSender with getHttpCallback(), and its id is stored
 * in events with a page action, so onHttpResult knows whether to replace the list or extend it.
 * Loaded data is kept twice: the adapter holds the grouped entities, and picList holds a flat list
 * of every photo, which is used to open the viewer at the tapped photo. Select mode is entered
 * from the header or by a long press, and left by cancelling or by a successful delete; each
 * switch updates the header, the add button, the adapter's select buttons and pull-down refresh
 * together.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.CameraPathHelper;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.TeachingStylePhotoListAdapter;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.activity.dialog.DeletePhotoDialog;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.HeaderTeachingStylePhototList;
import com.veldato.kezhansas.component.KeZhanTeachingStylePhotoHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.PairResultAdapter;
import com.veldato.kezhansas.listener.ValueAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.entityv2.PPhotoAlbumIndexEntity;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoListEntity;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.DeletePhotoResponse;
import com.veldato.kezhansas.http.response.TeachingStylePhotoSelectResponseA;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeachingStylePhotoListActivity extends BaseTaskActivity implements View.OnClickListener {

    /**
     * Log tag for the page and count messages below, taken from the runtime class name.
     */
    private String tag = getClass().getSimpleName();

    private KeZhanTeachingStylePhotoHeader headerView;
    private TeachingStylePhotoListAdapter adapter;
    private MsgPage pageView;
    /**
     * Album passed in through the intent; it is kept so that its class_id can be read later, when
     * an upload is started from a capture or pick result.
     */
    private PPhotoAlbumIndexEntity albumIndex;
    private ModifyDialog photoMenuDialog;
    private DeletePhotoDialog operationDialog;
    private ImageView addButton;
    private HeaderTeachingStylePhototList listHeader;
    private BlankEmptyView emptyView;

    /**
     * Maps each request id returned by RequestSender to TYPE_REFRESH (replace the list) or
     * TYPE_LOAD_MORE (extend it). onHttpResult ignores any result whose id is not a key here.
     */
    private Map<Integer, PageAction> events = new HashMap<Integer, PageAction>();
    /**
     * Flat list of every photo item across all date groups loaded so far. The viewer is opened on
     * this list, so it is cleared on refresh and extended with each page in the same order the
     * adapter shows them.
     */
    private ArrayList<TeachingStylePhotoItemEntity> picList = new ArrayList<TeachingStylePhotoItemEntity>();
    private String mAlblumId;
    /**
     * The filter key and value are sent with every list request but stay empty strings throughout
     * this class.
     */
    private String filterKey = "";
    private String filterValue = "";
    /**
     * Comma-separated ids of the photos chosen for deletion, rebuilt from an empty string each
     * time the delete dialog confirms.
     */
    private String photoid = "";
    /**
     * Id of the last photo in the most recent page, sent as the cursor with the next load-more
     * request; page-1 requests pass an empty string instead.
     */
    private String lastPhotoId = "";
    private String albumName;
    private String intro;
    private String total;
    private String className;
    private boolean isclassend;
    private int isdefault;
    /**
     * True while select mode is on. It decides whether newly appended groups get select buttons,
     * and whether pull-down refresh is allowed.
     */
    private boolean isShowSelectBtn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_style_photo_alblum_layout);
        // Intent data must be read before initViews, because initViews fills the list header from
        // albumName, intro, total and className.
        initIntentData();
        initViews();
    }

    private void initIntentData() {
        // Only non-empty strings are copied, so a blank album field leaves the matching field null
        // here; the two flags are copied as they are.
        albumIndex = (PPhotoAlbumIndexEntity) getIntent().getSerializableExtra("key_public");
        if (null != albumIndex) {
            if (!TextUtils.isEmpty(albumIndex.albumid)) {
                mAlblumId = albumIndex.albumid;
            }
            if (!TextUtils.isEmpty(albumIndex.name)) {
                albumName = albumIndex.name;
            }
            if (!TextUtils.isEmpty(albumIndex.intro)) {
                intro = albumIndex.intro;
            }
            if (!TextUtils.isEmpty(albumIndex.total)) {
                total = albumIndex.total;
            }
            if (!TextUtils.isEmpty(albumIndex.classname)) {
                className = albumIndex.classname;
            }
            isclassend = albumIndex.isclassend;
            isdefault = albumIndex.isdefault;
        }

        // Without an album id no request is made here, and later refreshes and load-more calls are
        // skipped for the same reason.
        if (!TextUtils.isEmpty(mAlblumId)) {
            int httpId = RequestSender.getInstance()
                                      .requestTeachStylePhotoList(mAlblumId, null, 1, filterKey, filterValue, "", getHttpCallback());
            events.put(httpId, PageAction.TYPE_REFRESH);
        }
    }

    /**
     * Builds a new add-photo menu each time, dismissing any earlier one first. onStart starts
     * image capture into the given path with request code 8, which onActivityResult handles;
     * onStop opens the album picker.
     */
    private void showPhotoMenu(final String path) {
        dismissPhotoMenu();
        photoMenuDialog = new ModifyDialog(this, R.style.MyDialogBg);
        photoMenuDialog.applyStyle(1);
        photoMenuDialog.setListener(new ActionHandler() {

            @Override
            public void onStart() {
                IntentUtil.startImageCapture(TeachingStylePhotoListActivity.this, 8, path);
            }

            @Override
            public void onStop() {
                IntentUtil.startPhotoAlbumWithLimit(TeachingStylePhotoListActivity.this, 9, 8);
            }
        });
        photoMenuDialog.show();
    }

    /**
     * Called only when a list request fails. It puts the empty view into its error state, and
     * retry switches it to loading and asks for page 1 again as a refresh.
     */
    private void setupBlankView() {

        emptyView.showErrorView();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onRetry() {
                emptyView.showLoadingView();
                if (!TextUtils.isEmpty(mAlblumId)) {
                    int httpId = RequestSender.getInstance()
                                              .requestTeachStylePhotoList(mAlblumId, null, 1, filterKey, filterValue, "",
                                                                  getHttpCallback());
                    events.put(httpId, PageAction.TYPE_REFRESH);
                }
            }
        });
    }

    private void dismissPhotoMenu() {
        if (null != photoMenuDialog) {
            photoMenuDialog.dismiss();
            photoMenuDialog = null;
        }
    }

    private void initViews() {
        headerView = (KeZhanTeachingStylePhotoHeader) findViewById(R.id.teaching_style_photo_alblum_header);
        headerView.setMode(6);
        headerView.setRightImage(getResources().getDrawable(R.drawable.filter_img));
        headerView.setRightOfLeftImage(getResources().getDrawable(R.drawable.teaching_style_photo_edit));
        headerView.setTitle("");
        headerView.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBack() {
                // The header's back action reports RESULT_OK to the caller and finishes, the same
                // as the hardware back key.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onAddPhoto() {
                if (!TextUtils.isEmpty(mAlblumId)) {
                    IntentUtil.startTeachingStylePhotoFilter(TeachingStylePhotoListActivity.this, mAlblumId, 256);
                }

            }

            @Override
            public void onSelectMode() {
                // The flag and the pull-down lock change at once, but the header, add button and
                // list only change when an adapter exists, which is after the first page with
                // photos arrives.
                isShowSelectBtn = true;
                if (null != adapter) {
                    if (!isclassend) {
                        // When the class has ended, initViews has already hidden the add button,
                        // so it is left untouched here and on cancel.
                        addButton.setVisibility(View.GONE);
                    }
                    headerView.showSecondHeader();
                    adapter.showSelectButtons();
                }
                setPullDownEnabled(isShowSelectBtn);
            }

            @Override
            public void onCancelSelect() {
                isShowSelectBtn = false;
                // Resets the selected-count title to zero before the header returns to its first
                // form.
                headerView.setTxtNumTitle(0);
                if (null != adapter) {
                    headerView.showFirstHeader();
                    if (!isclassend) {
                        addButton.setVisibility(View.VISIBLE);
                    }
                    adapter.hideSelectButtons();
                }
                setPullDownEnabled(isShowSelectBtn);
            }

            @Override
            public void onShare() {
                // Only a non-empty selection goes to the share editor, along with the class name;
                // an empty one shows a toast instead.
                if (null != adapter) {
                    ArrayList<PTeachingStylePhotoListEntity> selectTitleList
                            = (ArrayList<PTeachingStylePhotoListEntity>) adapter.getSelectedItems();
                    if (null != selectTitleList && selectTitleList.size() > 0) {
                        IntentUtil.startEditShareInfo(TeachingStylePhotoListActivity.this, selectTitleList, className);
                    } else {
                        showToast(getResources().getString(R.string.teaching_style_share_pic_empty));
                    }
                }
            }

            @Override
            public void onOperation() {
                showOperationDialog();
            }
        });

        addButton = (ImageView) findViewById(R.id.img_btn_add);
        addButton.setOnClickListener(this);

        pageView = (MsgPage) findViewById(R.id.msgpage);

        listHeader = new HeaderTeachingStylePhototList(this);
        pageView.addHeader(listHeader);
        // Header text uses the intent values read before initViews. A null field is passed through
        // as null.
        listHeader.setData(albumName, intro, total, className);
        if (isdefault == 1) {
            listHeader.hideThumbnail();
        }

        // The list starts with no adapter; onHttpResult creates one when the first page with
        // photos arrives.
        pageView.setListAdapter(null);
        pageView.setEnablePullDown(true);
        pageView.setAutoloadItemCnt(20);
        pageView.setAutoLoadMore(true);
        pageView.setListViewScrollBar(true);
        pageView.setAutoloadItemCnt(20);
        pageView.setRefreshListener(refreshListener);
        pageView.setNeedPageScrollListener(true);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        // For an ended class the add button is hidden and loses its click listener, so onClick
        // never receives it.
        if (isclassend) {
            addButton.setVisibility(View.GONE);
            addButton.setOnClickListener(null);
        }
    }

    private void showOperationDialog() {
        // Number of selected photos shown in the confirmation dialog; it stays 0 when there is no
        // adapter or no selection. The dialog cannot be dismissed by back or by an outside touch.
        int size = 0;
        if (null != adapter) {
            List<TeachingStylePhotoItemEntity> selectPhotoList = adapter.getSelectedPhotos();
            if (null != selectPhotoList && selectPhotoList.size() > 0) {

                size = selectPhotoList.size();
            }
        }
        dismissOperationDialog();
        operationDialog = new DeletePhotoDialog(this, R.style.MyDialogBg);
        operationDialog.show();
        operationDialog.setCancelable(false);
        operationDialog.setCanceledOnTouchOutside(false);
        operationDialog.setPhotoCount(size);
        operationDialog.setListener(new ResultCallback() {

            @Override
            public void onData(Object result) {
                // On confirm, ids are joined with commas in selection order; for example, photos
                // with ids a, b and c give "a,b,c".
                photoid = "";
                if (null != adapter) {
                    List<TeachingStylePhotoItemEntity> selectPhotoList = adapter.getSelectedPhotos();
                    if (null != selectPhotoList && selectPhotoList.size() > 0) {
                        for (int i = 0; i < selectPhotoList.size(); i++) {
                            TeachingStylePhotoItemEntity entity = selectPhotoList.get(i);
                            if (null != entity && !TextUtils.isEmpty(entity.photoid)) {
                                if (i == selectPhotoList.size() - 1) {
                                    photoid = photoid + entity.photoid;
                                } else {
                                    photoid = photoid + entity.photoid + ",";
                                }
                            }
                        }
                    }
                }

                showLoadingDialog(getResources().getString(R.string.common_sending));
                // The delete is recorded in events so that onHttpResult handles its
                // DeletePhotoResponse; the stored page action is not read on that branch.
                int httpId = RequestSender.getInstance().requestTeachStylePhotoDelete(mAlblumId, photoid, getHttpCallback());
                events.put(httpId, PageAction.TYPE_REFRESH);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void dismissOperationDialog() {
        if (null != operationDialog) {
            operationDialog.dismiss();
            operationDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            // Each tap on the add button creates a fresh file path for a possible camera capture.
            showPhotoMenu(ImageFileUtil.createPhotoPath());
        }
    }

    private ListActionListener refreshListener = new ListActionListener() {

        @Override
        public void bindRefreshView(NLPullRefreshView view) {
            // The pull-down indicator is closed at once; the page-1 request below replaces the
            // list when its result comes back.
            pageView.onRefreshComplete(true);

            if (!TextUtils.isEmpty(mAlblumId)) {
                int httpId = RequestSender.getInstance()
                                          .requestTeachStylePhotoList(mAlblumId, null, 1, filterKey, filterValue, "", getHttpCallback());
                events.put(httpId, PageAction.TYPE_REFRESH);
            }
        }

        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            // Load-more asks for the page after the adapter's current page entity and passes
            // lastPhotoId as the cursor. This uses the adapter directly, which exists once a page
            // with photos has loaded.
            adapter.updateFooterState(1);
            PPageEntity pageEntity = adapter.getPageEntity();
            LogUtils.logInfo(tag, "page==" + pageEntity.page);
            if (!TextUtils.isEmpty(mAlblumId)) {
                int httpId = RequestSender.getInstance()
                                          .requestTeachStylePhotoList(mAlblumId, null, PageNavUtil.nextPage(pageEntity), filterKey,
                                                              filterValue, lastPhotoId, getHttpCallback());
                events.put(httpId, PageAction.TYPE_LOAD_MORE);
            }
        }

        @Override
        public void onStateChanged(int newState) {
            // show the album name in the header once the list has scrolled far enough
            if (newState >= 35) {
                headerView.setTitle(albumName);
            } else {
                headerView.setTitle("");
            }
        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, final int requestId, int stage) {
        // For known request ids, the loading dialog and empty view are hidden and the list is
        // shown before the response type is checked.
        if (events.containsKey(requestId)) {
            hideLoadingDialog();
            emptyView.setVisibility(View.GONE);
            emptyView.hideLoadingView();
            pageView.setVisibility(View.VISIBLE);
            PageAction pageAction = events.get(requestId);
            if (result instanceof TeachingStylePhotoSelectResponseA) {
                TeachingStylePhotoSelectResponseA selectResponseA = (TeachingStylePhotoSelectResponseA) result;
                String errorStr = selectResponseA.message;
                if (null != selectResponseA && selectResponseA.success) {
                    pageView.onRefreshComplete(true);
                    // A page counts as data only when its group list is non-empty and it carries
                    // page info; anything else takes the empty branch below.
                    if (null != selectResponseA.photoList && selectResponseA.photoList.list.size() > 0 && null != selectResponseA.photoList.page) {
                        if (pageAction == PageAction.TYPE_REFRESH) {
                            // picList is cleared only on refresh, so loading more keeps earlier
                            // photos and viewer indexes stay in step with the whole list.
                            picList.clear();
                        }

                        appendPhotos(selectResponseA.photoList.list);
                        // The cursor is taken from the page as received, before any merging below
                        // removes a group.
                        updateLastPhotoId(selectResponseA.photoList.list);
                        if (null == this.adapter) {
                            // The first page with photos creates the adapter and wires the tap,
                            // long-press and date-title listeners to it.
                            this.adapter = new TeachingStylePhotoListAdapter(selectResponseA.photoList.list, null, null, null);
                            this.adapter.setItemListener(itemClickListener);
                            this.adapter.setLongItemListener(loadListener);
                            this.adapter.setPhotoTitleDateListener(selectListener);
                            pageView.setListAdapter(this.adapter);
                        } else if (pageAction == PageAction.TYPE_REFRESH) {
                            this.adapter.setData(selectResponseA.photoList.list);
                        } else if (pageAction == PageAction.TYPE_LOAD_MORE) {
                            // New groups get select buttons shown or hidden to match the current
                            // mode, so appended rows look like the ones already shown.
                            if (isShowSelectBtn) {
                                selectResponseA.showSelectButtons(selectResponseA.photoList.list);
                            } else {
                                selectResponseA.hideSelectButtons(selectResponseA.photoList.list);
                            }
                            // When the new page's first group has the same ctime as the group from
                            // adapter.getFlowView(), its photos are moved into that group and the
                            // incoming group is dropped. For example, an existing group of 6
                            // photos and an incoming first group of 4 with the same ctime leave
                            // one group of 10, and the page list shrinks by one.
                            if (null != selectResponseA.photoList.list.get(0)) {
                                PTeachingStylePhotoListEntity selectEntity = adapter.getFlowView();
                                PTeachingStylePhotoListEntity selectEntityMore = selectResponseA.photoList.list.get(0);
                                selectEntityMore.vIsFirst = false;
                                selectEntityMore.vIsSelectTitleDate = false;
                                if (null != selectEntity && !TextUtils.isEmpty(selectEntity.ctime) && !TextUtils.isEmpty(selectEntityMore.ctime)) {
                                    if (TextUtils.equals(selectEntity.ctime, selectEntityMore.ctime)) {
                                        selectEntity.list.addAll(selectEntityMore.list);
                                        selectResponseA.photoList.list.remove(selectEntityMore);
                                    }
                                }
                            }
                            LogUtils.logInfo(tag, "SIZE====" + selectResponseA.photoList.list.size());
                            this.adapter.appendData(selectResponseA.photoList.list);
                        }
                        if (null != this.adapter) {
                            this.adapter.setPageEntity(selectResponseA.photoList.page);
                        }
                        LogUtils.logInfo(tag, "page====" + selectResponseA.photoList.page);
                        // The footer mode depends on whether more pages remain: page 2 of 5 sets
                        // 10, while page 5 of 5 sets 11 and refreshes the list.
                        if (selectResponseA.photoList.page.page < selectResponseA.photoList.page.total) {
                            this.adapter.setFooterMode(10);
                        } else {
                            this.adapter.setFooterMode(11);
                            this.adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty refresh shows the empty state and clears the adapter's data; an
                        // empty load-more only switches the footer to its final mode.
                        if (pageAction != PageAction.TYPE_LOAD_MORE) {
                            pageView.setEmpty(28);
                            if (null != this.adapter) {
                                this.adapter.setData(null);
                            }
                        } else if (null != this.adapter) {
                            this.adapter.setFooterMode(11);
                            this.adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A failed list request closes the pull-down as unsuccessful and switches the
                    // empty view to its error and retry state.
                    pageView.onRefreshComplete(false);
                    setupBlankView();
                }
            } else if (result instanceof DeletePhotoResponse) {
                DeletePhotoResponse deleteResponse = (DeletePhotoResponse) result;
                String errorStr = "";
                if (null != deleteResponse && !TextUtils.isEmpty(deleteResponse.message)) {
                    errorStr = deleteResponse.message;
                }
                // A successful delete leaves select mode with the same steps as cancel, then
                // reloads page 1 under a loading dialog so that removed photos disappear.
                if (null != deleteResponse && deleteResponse.success) {
                    showToast(getResources().getString(R.string.teaching_style_edit_photo_delete_sucess));
                    isShowSelectBtn = false;
                    headerView.setTxtNumTitle(0);
                    if (null != adapter) {
                        headerView.showFirstHeader();
                        adapter.hideSelectButtons();
                    }
                    if (!isclassend) {
                        addButton.setVisibility(View.VISIBLE);
                    }
                    setPullDownEnabled(isShowSelectBtn);

                    showLoadingDialog(getResources().getString(R.string.common_loading));
                    if (!TextUtils.isEmpty(mAlblumId)) {
                        int httpId = RequestSender.getInstance()
                                                  .requestTeachStylePhotoList(mAlblumId, null, 1, filterKey, filterValue, "", getHttpCallback());
                        events.put(httpId, PageAction.TYPE_REFRESH);
                    }
                } else {
                    // The server's message is preferred; without one, a generic request-error text
                    // is shown.
                    if (!TextUtils.isEmpty(errorStr)) {
                        showToast(errorStr);
                    } else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }
            }
        }
    }

    /**
     * Finds the last photo of the last group; for example, groups [p1,p2] and [p3,p4,p5] give
     * lastPhotoId p5. If the last group, its list or its last item is null, or the id is empty,
     * the earlier cursor is kept.
     */
    private void updateLastPhotoId(List<PTeachingStylePhotoListEntity> list) {
        if (null != list && list.size() > 0) {
            int size = list.size();
            if (size > 0 && null != list.get(size - 1)) {
                size = size - 1;
                PTeachingStylePhotoListEntity entity = list.get(size);
                if (null != entity && null != entity.list && entity.list.size() > 0) {
                    size = entity.list.size();
                    if (size > 0 && null != entity.list.get(size - 1)) {
                        TeachingStylePhotoItemEntity photoItemEntity = entity.list.get(size - 1);
                        if (null != photoItemEntity && !TextUtils.isEmpty(photoItemEntity.photoid)) {
                            lastPhotoId = photoItemEntity.photoid;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that come back with RESULT_OK are acted on.
        if (resultCode == RESULT_OK) {
            // Return from the viewer started with 257. The number of entries in the returned list
            // becomes the header total, for example 3 entries give "3", and null or empty gives
            // "0"; then page 1 is reloaded.
            if (requestCode == 257) {
                List<PTeachingStylePhotoListEntity> teachingStylePhoteList = (List<PTeachingStylePhotoListEntity>) data
                        .getSerializableExtra("key_public");
                if (null != teachingStylePhoteList && teachingStylePhoteList.size() > 0) {
                    total = "" + teachingStylePhoteList.size();
                } else {
                    total = "0";
                }
                listHeader.setData(albumName, intro, total, className);
                if (!TextUtils.isEmpty(mAlblumId)) {
                    int httpId = RequestSender.getInstance()
                                              .requestTeachStylePhotoList(mAlblumId, null, 1, filterKey, filterValue, "", getHttpCallback());
                    events.put(httpId, PageAction.TYPE_REFRESH);
                }
            } else if (requestCode == 8) {
                String album = "";
                // The album's class_id is passed to the upload screen; it is an empty string when
                // the album or its class_id is missing.
                if (null != albumIndex && !TextUtils.isEmpty(albumIndex.class_id)) {
                    album = albumIndex.class_id;
                }
                // With no "key_public" extra, the result is treated as a camera capture and the
                // upload screen gets CameraPathHelper's capture path. Otherwise it gets the
                // returned VAblumItemEntity list and no capture path; both start the upload screen
                // with request code 258.
                if (null == data || data.getSerializableExtra("key_public") == null) {
                    IntentUtil.startTeachingStylePicUploadFilter(this, null, CameraPathHelper.getCapturePath(), album, 258);
                } else {
                    if (null != data && data.getSerializableExtra("key_public") != null) {
                        ArrayList<VAblumItemEntity> localPathList = (ArrayList<VAblumItemEntity>) data.getSerializableExtra("key_public");
                        IntentUtil.startTeachingStylePicUploadFilter(this, localPathList, null, album, 258);
                    }
                }
            } else if (requestCode == 258) {
                // After an upload returns, page 1 is reloaded as a refresh.
                if (!TextUtils.isEmpty(mAlblumId)) {
                    int httpId = RequestSender.getInstance()
                                              .requestTeachStylePhotoList(mAlblumId, null, 1, filterKey, filterValue, "", getHttpCallback());
                    events.put(httpId, PageAction.TYPE_REFRESH);
                }
            }
        }
    }

    /**
     * A long press enters select mode with the same steps as the header's select action; it does
     * not mark the pressed photo itself as selected.
     */
    private PairResultAdapter loadListener = new PairResultAdapter() {
        @Override
        public void onPairResult(Object v1, Object v2) {
            isShowSelectBtn = true;
            headerView.showSecondHeader();
            if (!isclassend) {
                addButton.setVisibility(View.GONE);
            }
            TeachingStylePhotoItemEntity entity = (TeachingStylePhotoItemEntity) v1;
            PTeachingStylePhotoListEntity teachingStylePhotoListEntity = (PTeachingStylePhotoListEntity) v2;

            if (null != adapter) {
                adapter.showSelectButtons();
            }
            setPullDownEnabled(isShowSelectBtn);
        }
    };

    private void setPullDownEnabled(boolean selectMode) {
        // Select mode turns pull-down refresh off, and leaving select mode turns it back on.
        pageView.setEnablePullDown(!selectMode);
    }

    /**
     * listener for select phototitledate for all photolist
     */
    private ValueAdapter selectListener = new ValueAdapter() {
        @Override
        public void onValue(Object value) {
            // Tapping a date title deselects the whole group when it is already marked selected,
            // and otherwise asks the adapter to toggle it. The header then shows the adapter's new
            // selected-photo count.
            if (null != adapter) {
                PTeachingStylePhotoListEntity photoListEntity = (PTeachingStylePhotoListEntity) value;
                if (photoListEntity.vIsSelectTitleDate) {
                    adapter.deselectTitleDate(photoListEntity);
                } else {
                    adapter.toggleTitleDateSelection(photoListEntity);
                }
            }
            if (null != adapter) {
                int count = adapter.countSelectedPhotos();
                headerView.setTxtNumTitle(count);
            }
        }
    };

    private ObjectAdapter itemClickListener = new ObjectAdapter() {
        @Override
        public void onObjectPair(Object v1, Object v2) {
            TeachingStylePhotoItemEntity entity = (TeachingStylePhotoItemEntity) v1;
            PTeachingStylePhotoListEntity teachingStylePhotoListEntity = (PTeachingStylePhotoListEntity) v2;
            // When the group shows select buttons, a tap toggles that photo; otherwise it opens
            // the viewer.
            if (teachingStylePhotoListEntity.vIsShowSelectBtn) {
                //photo select
                entity.vIsSelect = !entity.vIsSelect;
                // Unselecting any photo clears its group's date-title flag; selecting one lets the
                // adapter decide whether the whole group is now selected.
                if (!entity.vIsSelect) {
                    teachingStylePhotoListEntity.vIsSelectTitleDate = false;
                } else {
                    adapter.selectTitleDateIfAllSelected(entity, teachingStylePhotoListEntity);
                }
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                if (null != adapter) {
                    int count = adapter.countSelectedPhotos();
                    headerView.setTxtNumTitle(count);
                }
            } else {
                //photo detail
                int selectIndex = 0;
                // indexOf returns -1 when the entity is not in picList, so the viewer then opens
                // at index 0. The viewer's result comes back under 257.
                if (picList.indexOf(entity) >= 0) {
                    selectIndex = picList.indexOf(entity);
                }
                IntentUtil.startPicScanTeachingStyleDefault(TeachingStylePhotoListActivity.this, 257, picList, selectIndex, true);
            }

        }
    };


    /**
     * Flattens the groups in order into picList, skipping null or empty groups; for example,
     * groups of 3 and 2 photos add 5 items.
     */
    private void appendPhotos(List<PTeachingStylePhotoListEntity> featured) {
        if (null != featured && featured.size() > 0) {
            for (int i = 0; i < featured.size(); i++) {
                PTeachingStylePhotoListEntity photoListEntity = featured.get(i);
                if (null != photoListEntity && null != photoListEntity.list && photoListEntity.list.size() > 0) {
                    picList.addAll(photoListEntity.list);
                    LogUtils.logInfo(tag, "picList___count==" + picList.size());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed here so that neither stays attached after the activity is
        // destroyed.
        super.onDestroy();
        dismissPhotoMenu();
        dismissOperationDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the header's back action. false is returned for every key,
        // including back, and super is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }

        return false;
    }
}
