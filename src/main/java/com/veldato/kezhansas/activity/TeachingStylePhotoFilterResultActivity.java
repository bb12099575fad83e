/*
 * Shows the photos that match a filter (time range, theme ids and a result id from the intent) as
 * a paged, pull-to-refresh list of groups keyed by ctime, and lets the user select photos to share
 * or delete. Each list or delete request goes through RequestSender, and its id is stored in
 * pendingActions with a refresh or load-more action; onHttpResult uses that id to accept the reply
 * and to decide whether to replace or append data. A long press enters selection mode (dataChanged
 * true), which changes what a tap on a photo does and how later pages are drawn; clearing or a
 * successful delete leaves it. items keeps a flat copy of the loaded photos for the full-screen
 * viewer, and lastPhotoId carries the last loaded photo id into the next load-more request.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.DeletePhotoDialog;
import com.veldato.kezhansas.adapter.TeachingStylePhotoListAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanTeachingStylePhotoHeader;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoListEntity;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.DeletePhotoResponse;
import com.veldato.kezhansas.http.response.TeachingStylePhotoSelectResponseA;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.PairResultAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.ValueAdapter;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  Description: 教学风采相册筛选页面
 */
public class TeachingStylePhotoFilterResultActivity extends BaseTaskActivity {

    private KeZhanTeachingStylePhotoHeader header; // 标题头部
    private MsgPage msgPage;
    private BlankEmptyView emptyView; // 空的VIEW

    /**
     * Stays null until the first successful reply with a non-empty list, so most callers check it
     * before use.
     */
    private TeachingStylePhotoListAdapter photoAdapter;

    /**
     * Maps each sent request id to the action its reply should take; onHttpResult ignores any
     * reply whose id is not a key here.
     */
    private Map<Integer,PageAction> pendingActions = new HashMap<>();
    /**
     * Flat list of the photos from the groups added so far, in list order; the picture viewer
     * receives this whole list so a tap can open at that photo's position.
     */
    private ArrayList<TeachingStylePhotoItemEntity> items = new ArrayList<>(); // 图片实体, 图片分组选项
    private DeletePhotoDialog photoDialog; // 删除照片弹框

    /**
     * startTime, endTime and themeIds form the filter sent with every list request;
     * selectedPhotoIds is rebuilt as a comma-separated list before each delete.
     */
    private String startTime = "", endTime = "", themeIds = "", selectedPhotoIds = ""; //  选中的图片id
    /**
     * Set by isSameAlbum from the first photo of the first selected group, and passed to the share
     * editor only when isSameAlbum returns false.
     */
    private String className = ""; // 班级分组名
    /**
     * Sent as the cursor with load-more requests; refresh requests send "" instead, and a refresh
     * reply resets it before reading the new page.
     */
    private String lastPhotoId = ""; // 最后的照片id

    /**
     * Read from the intent only to build themeIds.
     */
    private ArrayList<PTeachingStylePhotoThemeEntity> themes; // 公开主题
    /**
     * Filter id from the intent, sent as the first argument of every list request.
     */
    private String resultId; // id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teaching_style_filter_result_layout);

        // Must run before the first request, which reads resultId, themeIds and the times;
        // initViews must run before any reply, since onHttpResult uses emptyView and msgPage.
        readIntentExtras();

        initViews();

        // The first load asks for page 1 with an empty last-photo id and is tagged as a refresh;
        // because the adapter is still null, onHttpResult builds it from this reply.
        int pendingId = RequestSender.getInstance().requestTeachStylePhotoList(resultId, themeIds, 1, startTime, endTime, "", this.getHttpCallback());
        pendingActions.put(pendingId, PageAction.TYPE_REFRESH);
    }

    /**
     * @Description: 获取参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Either time may be null when the extra is absent; it is passed to every request as read.
        startTime = intent.getStringExtra("key_start_time");
        endTime = intent.getStringExtra("key_end_time");
        themes = (ArrayList<PTeachingStylePhotoThemeEntity>) intent.getSerializableExtra("key_public");
        // Joins the non-empty theme ids with commas, e.g. ids a, b, c give "a,b,c"; null themes
        // and empty ids are skipped. themeIds starts as "", and this runs once per page creation.
        if (themes != null && themes.size() > 0) {
            for (int i = 0; i < themes.size(); i++) {
                PTeachingStylePhotoThemeEntity theme = themes.get(i);
                if (theme != null && !TextUtils.isEmpty(theme.themeid)) {
                    if (i == (themes.size() - 1)) {
                        themeIds += theme.themeid;
                    } else {
                        themeIds += (theme.themeid + ",");
                    }
                }
            }
        }
        resultId = intent.getStringExtra("key_id");
    }

    /**
     * @param list ： 大图items
     * @Description: 添加大图items
     */
    private void addPhotoItems(List<PTeachingStylePhotoListEntity> list) {
        // Appends every photo of each group to items; null groups and groups without photos add
        // nothing. Existing contents are kept, so a refresh must clear items first.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PTeachingStylePhotoListEntity entity = list.get(i);
                if (entity != null && entity.list != null && entity.list.size() > 0) {
                    items.addAll(entity.list);
                }
            }
        }
    }

    /**
     * @param photos ： 大图items
     * @return 选中的图片不属于同一相册时返回true
     * @Description: 判断选中的图片是否属于同一相册, 并记录第一张图片的班级名
     */
    private boolean isSameAlbum(ArrayList<PTeachingStylePhotoListEntity> photos) {
        // Album id and class name come from the first photo of the first group; when either is
        // empty, albumId stays "" and className keeps its earlier value.
        String albumId = "";
        if (photos != null && photos.size() > 0 && photos.get(0) != null) {
            PTeachingStylePhotoListEntity entity = photos.get(0);
            if (entity != null && entity.list != null && entity.list.size() > 0 && entity.list.get(0) != null) {
                TeachingStylePhotoItemEntity item = entity.list.get(0);
                if (item != null) {
                    if (!TextUtils.isEmpty(item.albumid)) {
                        albumId = item.albumid;
                    }
                    if (!TextUtils.isEmpty(item.classname)) {
                        className = item.classname;
                    }
                }
            }
        }
        // Checks the first photo of each later group against that album id, skipping photos whose
        // album id is empty. Returns true at the first mismatch and false when all match, when
        // there is one group, or for null or empty input. Example: first photos in albums A, A, B
        // give true at the third group.
        if (photos != null && photos.size() > 0) {
            for (int i = 1; i < photos.size(); i++) {
                if (photos != null && photos.size() > 0 && photos.get(i) != null) {
                    PTeachingStylePhotoListEntity entity = photos.get(i);
                    if (entity != null && entity.list != null && entity.list.size() > 0 && entity.list.get(0) != null) {
                        TeachingStylePhotoItemEntity item = entity.list.get(0);
                        if (item != null && !TextUtils.isEmpty(item.albumid)) {
                            if (!TextUtils.equals(item.albumid, albumId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * @param list
     * @Description: 记录最后一个照片的id
     */
    private void recordLastPhotoId(List<PTeachingStylePhotoListEntity> list) {
        // Reads only the last photo of the last group; if that group is empty or the photo has no
        // id, lastPhotoId keeps its previous value.
        if (list != null && list.size() > 0) {
            if (list.size() > 0 && list.get((list.size() - 1)) != null) {
                PTeachingStylePhotoListEntity photos = list.get(list.size() - 1);
                if (photos != null && photos.list != null && photos.list.size() > 0) {
                    if (photos.list.size() > 0 && photos.list.get(photos.list.size() - 1) != null) {
                        TeachingStylePhotoItemEntity photo = photos.list.get(photos.list.size() - 1);
                        if (photo != null && !TextUtils.isEmpty(photo.photoid)) {
                            lastPhotoId = photo.photoid;
                        }
                    }
                }
            }
        }
    }

    /**
     * @Description: 初始化控件
     */
    private void initViews() {
        header = (KeZhanTeachingStylePhotoHeader) findViewById(R.id.teaching_style_filter_result);
        header.setMode(1);
        header.setTitle(getResources().getString(R.string.teaching_style_photo_alblum_filter_result_title));
        // Back closes the page; clear, confirm and delete act on the selection kept in
        // photoAdapter.
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                TeachingStylePhotoFilterResultActivity.this.finish();
            }

            @Override
            public void onClearClick() {
                // Marks selection mode as left, so pages loaded later are shown with the first
                // header and no select buttons.
                dataChanged = false;
                // 取消所有勾选状态
                header.setTxtNumTitle(0);
                // The first header and hidden buttons are applied only once a list exists; before
                // that only the count is reset.
                if (photoAdapter != null) {
                    header.showFirstHeader();
                    photoAdapter.hideSelectButtons();
                }
            }

            @Override
            public void onConfirmClick() {
                // 点击去编辑分享
                if (photoAdapter != null) {
                    // 判断选中的照片是否在同一个分组中
                    ArrayList<PTeachingStylePhotoListEntity> allSelectedItems
                        = (ArrayList<PTeachingStylePhotoListEntity>) photoAdapter.getSelectedItems();
                    // selectedClass stays "" unless isSameAlbum returns false, i.e. every selected
                    // group starts with a photo from the first group's album; then className, set
                    // during that same call, is sent.
                    String selectedClass = "";
                    if (!isSameAlbum(allSelectedItems)) {
                        selectedClass = className;
                    }

                    // Opens the share editor only when at least one group is selected; otherwise a
                    // toast reports that nothing was picked.
                    if (allSelectedItems != null && allSelectedItems.size() > 0) {
                        IntentUtil.startEditShareInfo(TeachingStylePhotoFilterResultActivity.this, allSelectedItems, selectedClass);
                    } else {
                        showToast(getResources().getString(R.string.teaching_style_share_pic_empty));
                    }
                }
            }

            @Override
            public void onDeleteClick() {
                showDeleteDialog();
            }
        });

        msgPage = (MsgPage)findViewById(R.id.msgpage);
        // Pull-down refresh and automatic load-more both end in refreshListener, which sends the
        // matching list request.
        msgPage.setEnablePullDown(true);
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setListViewScrollBar(true);
        msgPage.setAutoloadItemCnt(20);
        msgPage.setRefreshListener(refreshListener);

        // The empty view is hidden when onHttpResult handles its first reply.
        emptyView = (BlankEmptyView)findViewById(R.id.emptyview);
    }

    /**
     * @Description: [下拉刷新, 底部翻页] 监听页面
     */
    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            photoAdapter.updateFooterState(1);
            PPageEntity page = photoAdapter.getPageEntity();
            int pendingId = RequestSender.getInstance().requestTeachStylePhotoList(resultId, themeIds, PageNavUtil.nextPage(page), startTime, endTime, lastPhotoId, getHttpCallback());
            pendingActions.put(pendingId, PageAction.TYPE_LOAD_MORE);
        }

        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            /**
             * 监听刷新listener
             */
            msgPage.completeRefresh(true);
            // The pull indicator is closed before this request is sent; page 1 with an empty
            // last-photo id is requested and tagged as a refresh, so the reply replaces the list.
            int pendingId = RequestSender.getInstance().requestTeachStylePhotoList(resultId, themeIds, 1, startTime, endTime, "", getHttpCallback());
            pendingActions.put(pendingId, PageAction.TYPE_REFRESH);
        }
    };

    /**
     * @Description: 显示删除相片对话框
     */
    private void showDeleteDialog() {
        // The count stays 0 when there is no list or no selection, and the dialog is then shown
        // with 0.
        int selectedCount = 0;
        if (photoAdapter != null) {
            List<TeachingStylePhotoItemEntity> selectedPhotoIds = photoAdapter.getSelectedPhotos();
            if (selectedPhotoIds != null && selectedPhotoIds.size() > 0) {
                selectedCount = selectedPhotoIds.size();
            }
        }

        // Dismisses any earlier dialog first, so photoDialog refers to only one dialog at a time.
        dismissDialog();
        photoDialog = new DeletePhotoDialog(TeachingStylePhotoFilterResultActivity.this, R.style.MyDialogBg);
        photoDialog.show();
        // The dialog can then be closed only through its own buttons, not by back or an outside
        // touch.
        photoDialog.setCancelable(false);
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.setPhotoCount(selectedCount);
        photoDialog.setListener(new ResultCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onData(Object object) {
                // Rebuilt from "" on each confirmation; ids are joined like "p1,p2,p3", skipping
                // null photos and empty ids.
                selectedPhotoIds = "";
                if (photoAdapter != null) {
                    List<TeachingStylePhotoItemEntity> selectedPhotos = photoAdapter.getSelectedPhotos();
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            TeachingStylePhotoItemEntity item = selectedPhotos.get(i);
                            if (item != null && !TextUtils.isEmpty(item.photoid)) {
                                if (i == (selectedPhotos.size() - 1)) {
                                    selectedPhotoIds += item.photoid;
                                } else {
                                    selectedPhotoIds += (item.photoid + ",");
                                }
                            }
                        }
                    }
                }

                showLoadingDialog(getResources().getString(R.string.common_sending));
                int pendingId = RequestSender.getInstance().requestTeachStylePhotoDelete(null, selectedPhotoIds, getHttpCallback());
                // The delete reply arrives as DeletePhotoResponse and is handled by its own branch, so
                // the stored action is not read for it.
                pendingActions.put(pendingId, PageAction.TYPE_REFRESH);
            }
        });
    }

    /**
     * @Description: 销毁对话框
     */
    private void dismissDialog() {
        // Clearing the field after dismissing means a later call will not dismiss the same dialog
        // again.
        if (photoDialog != null) {
            photoDialog.dismiss();
            photoDialog = null;
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Replies to requests not sent from this page are ignored; for any accepted reply the
        // empty view is hidden and the list shown before the result type is checked.
        if (pendingActions.containsKey(requestId)) {
            emptyView.setVisibility(View.GONE);
            emptyView.stopLoading();
            msgPage.setVisibility(View.VISIBLE);

            if (result instanceof TeachingStylePhotoSelectResponseA) {
                PageAction action = pendingActions.get(requestId);
                TeachingStylePhotoSelectResponseA response = (TeachingStylePhotoSelectResponseA) result;
                String msg = response.message;
                // A failed list reply only ends the pull refresh as failed; the data already shown
                // stays.
                if (response != null && response.success) {
                    boolean pageEmpty = false;

                    // When photoList is null the list shows its empty state instead.
                    if (response.photoList != null) {
                        PPageEntity page = response.photoList.page;
                        // With no adapter yet, an empty list shows the empty state and leaves the
                        // adapter null, so the next reply takes this branch again; otherwise the
                        // adapter is built with the tap, long-press and date listeners, and items
                        // and lastPhotoId are filled from this page.
                        if (photoAdapter == null) {
                            if (response != null && response.photoList != null && response.photoList.list.size() <= 0) {
                                pageEmpty = true;
                                msgPage.setEmpty(28);
                            } else  {
                                pageEmpty = false;
                                photoAdapter = new TeachingStylePhotoListAdapter(response.photoList.list, null, null, null);
                                photoAdapter.setItemListener(itemSelectListener);
                                photoAdapter.setLongItemListener(selectModeListener);
                                photoAdapter.setPhotoTitleDateListener(titleDateListener);
                                msgPage.setListAdapter(photoAdapter);

                                items.clear(); // 清除
                                addPhotoItems(response.photoList.list);
                                recordLastPhotoId(response.photoList.list); // 设置最后的照片id
                            }
                        } else {
                            // A refresh replaces both the adapter data and the flat items list. An
                            // empty page shows the empty state, with no rows.
                            if (action == PageAction.TYPE_REFRESH) {
                                items.clear(); // 清除
                                lastPhotoId = "";
                                if (response != null && response.photoList != null && response.photoList.list.size() <= 0) {
                                    pageEmpty = true;
                                    msgPage.setEmpty(28);
                                } else {
                                    pageEmpty = false;
                                    photoAdapter.setData(response.photoList.list);
                                    addPhotoItems(response.photoList.list);
                                    recordLastPhotoId(response.photoList.list); // 设置最后的照片id
                                }
                            } else if (action == PageAction.TYPE_LOAD_MORE) {
                                // Appended groups get select-button state that matches the current
                                // mode: in selection mode the second header and buttons are shown,
                                // otherwise the first header is shown and the buttons hidden.
                                if (response != null && response.photoList != null && response.photoList.list != null) {
                                    // 添加items
                                    addPhotoItems(response.photoList.list);
                                    recordLastPhotoId(response.photoList.list); // 设置最后的照片id

                                    if (dataChanged) {
                                        header.showSecondHeader();
                                        response.showSelectButtons(response.photoList.list);
                                    } else {
                                        header.showFirstHeader();
                                        response.hideSelectButtons(response.photoList.list);
                                    }
                                }

                                // 合并数据
                                if (response.photoList.list.size() > 0 && response.photoList.list.get(0) != null) {
                                    // Joins groups across the page boundary: the group returned by
                                    // createViewForType is compared by ctime with the new page's
                                    // first group; if equal, the new photos move into it and the
                                    // new group is dropped. Example: an existing group T with 3
                                    // photos and a new first group T with 2 gives one group of 5,
                                    // and only the remaining new groups are appended. The new
                                    // first group is marked not-first and not date-selected even
                                    // when no merge happens.
                                    int dataCount = response.photoList.list.size();
                                    PTeachingStylePhotoListEntity pendingLast = photoAdapter.createViewForType(dataCount);
                                    PTeachingStylePhotoListEntity newPage = response.photoList.list.get(0);
                                    newPage.vIsFirst = false;
                                    newPage.vIsSelectTitleDate = false; // +1页数据不选中,如果有同样时间的合并数据放入选中的项中
                                    if (pendingLast != null && !TextUtils.isEmpty(pendingLast.ctime)
                                        && newPage != null && !TextUtils.isEmpty(newPage.ctime)) {
                                        if (TextUtils.equals(pendingLast.ctime, newPage.ctime)) {
                                            // 合并把新页面的照片添加到老的列表
                                            pendingLast.list.addAll(newPage.list);

                                            // 从新页面去除重复的列表项
                                            response.photoList.list.remove(newPage);
                                        }
                                    }

                                    // 添加新的列表
                                    photoAdapter.appendData(response.photoList.list);
                                }
                            }
                        }
                        // Skipped when the page came back empty; otherwise the footer mode follows
                        // the page numbers. Example: page 2 of total 5 sets mode 10 so more can
                        // load; page 5 of 5 sets mode 11 and redraws the list.
                        if (!pageEmpty) {
                            if (response.photoList.page != null) {
                                photoAdapter.setPageEntity(response.photoList.page);
                            }

                            if (response.photoList.page != null) {
                                PPageEntity tempPage = response.photoList.page;
                                if (tempPage != null && tempPage.page < tempPage.total) {
                                    photoAdapter.setFooterMode(10);
                                } else {
                                    photoAdapter.setFooterMode(11);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // The page entity is stored again from this reply whenever an adapter
                        // exists, so onBottomClick computes the next page from the latest reply.
                        if (photoAdapter != null) {
                            photoAdapter.setPageEntity(response.photoList.page);
                        }
                        msgPage.completeRefresh(true);
                    } else {
                        msgPage.setEmpty(28);
                    }
                } else {
                    msgPage.completeRefresh(false);
                }
            } else if (result instanceof DeletePhotoResponse) {
                PageAction action = pendingActions.get(requestId);
                DeletePhotoResponse response = (DeletePhotoResponse) result;
                String msg = "";
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    msg = response.message;
                }
                // On success the page leaves selection mode, then reloads page 1 as a refresh so
                // deleted photos disappear; on failure the server message is shown, or a generic
                // error when it is empty, and the selection is kept.
                if (response != null && response.success) {
                    showToast(getResources().getString(R.string.teaching_style_edit_photo_delete_sucess));
                    dataChanged = false;
                    if (photoAdapter != null) {
                        header.showFirstHeader();
                        photoAdapter.hideSelectButtons();
                    }

                    // 刷新页面
                    showLoadingDialog(getResources().getString(R.string.common_loading));
                    int pendingId2 = RequestSender.getInstance().requestTeachStylePhotoList(resultId, themeIds, 1, startTime, endTime, "", getHttpCallback());
                    pendingActions.put(pendingId2, PageAction.TYPE_REFRESH);
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    } else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }
            }
        }
    }

    /**
     * view is the tapped photo and property its group. With select buttons shown, a tap toggles
     * the photo; unselecting clears the group's date flag, while selecting lets the adapter decide
     * whether the whole date is now selected, then the list and header count are refreshed.
     * Without buttons the tap opens the picture viewer.
     */
    private ObjectAdapter itemSelectListener = new ObjectAdapter() {
        @Override
        public void onObjectPair(Object view, Object property) {
            final TeachingStylePhotoItemEntity photo = (TeachingStylePhotoItemEntity)view;
            final PTeachingStylePhotoListEntity ptsple = (PTeachingStylePhotoListEntity) property;
            if (ptsple.vIsShowSelectBtn) {
                photo.vIsSelect = !photo.vIsSelect;

                // 如果取消选择的状态，那么标题日期的状态修改为未选择
                if (!photo.vIsSelect) {
                    ptsple.vIsSelectTitleDate = false;
                } else {
                    // 是否把标题日期的状态改成已经选择的状态
                    photoAdapter.selectTitleDateIfAllSelected(photo, ptsple);
                }

                // 刷新照片列表
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                }

                // 刷新头部状态
                if (photoAdapter != null) {
                    int selectedCount = photoAdapter.countSelectedPhotos();
                    header.setTxtNumTitle(selectedCount);
                }
            } else {
                int selectedIndex = 0;
                // A photo not found in items gives -1, so the viewer then opens at position 0.
                if (items.indexOf(photo) >= 0) {
                    selectedIndex = items.indexOf(photo);
                }
                // The viewer receives the whole flat list across loaded pages, with 257 as its
                // request code.
                IntentUtil.startPicScanTeachingStyleDefault(TeachingStylePhotoFilterResultActivity.this, 257, items, selectedIndex, true);
            }
        }
    };

    /**
     * Same value that is passed as the viewer's request code.
     */
    private final int requestCode = 257;
    /**
     * True from a long press until clear or a successful delete; the load-more branch reads it to
     * draw new groups in the matching mode.
     */
    private boolean dataChanged = false;
    /**
     * A long press switches the whole list into selection mode by changing the header and showing
     * select buttons through the adapter.
     */
    private PairResultAdapter selectModeListener = new PairResultAdapter() {
        @Override
        public void onPairResult(Object view, Object group) {
            dataChanged = true;

            // 显示选择头部
            header.showSecondHeader();

            // 显示小选择按钮
            final TeachingStylePhotoItemEntity photo = (TeachingStylePhotoItemEntity)view;
            final PTeachingStylePhotoListEntity ptsple = (PTeachingStylePhotoListEntity) group;
            if (photoAdapter != null) {
                photoAdapter.showSelectButtons();
            }
        }
    };

    /**
     * @Description: 点击日期, 全选当前日期下的所有照片
     */
    private ValueAdapter titleDateListener = new ValueAdapter() {
        @Override
        public void onValue(Object group) {
            if (photoAdapter != null) {
                PTeachingStylePhotoListEntity group2 = (PTeachingStylePhotoListEntity) group;
                if (group2.vIsSelectTitleDate) {
                    photoAdapter.deselectTitleDate(group2);
                } else {
                    photoAdapter.toggleTitleDateSelection(group2);
                }
            }

            // 刷新头部状态
            if (photoAdapter != null) {
                int selectedCount = photoAdapter.countSelectedPhotos();
                header.setTxtNumTitle(selectedCount);
            }
        }
    };
}
