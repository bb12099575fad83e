/*
 * Searches teaching-style photos by keyword and shows them as date-grouped lists with paging,
 * multi-select, sharing and deletion. Keyword events from the search header start a page-1 search.
 * The list's bottom click asks for the next page using the adapter's page entity plus the last
 * loaded photo id as a cursor. Each request id is stored in pageActions with a refresh or
 * load-more action, and onHttpResult uses that map to ignore unrelated results and to choose
 * between replacing, appending or merging groups. The adapter is created lazily on the first
 * non-empty result, which is why the handlers check it for null.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.DeletePhotoDialog;
import com.veldato.kezhansas.adapter.TeachingStylePhotoListAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.SearchHeader;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoListEntity;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.DeletePhotoResponse;
import com.veldato.kezhansas.http.response.TeachingStylePhotoSelectResponseB;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.PairResultAdapter;
import com.veldato.kezhansas.listener.ValueAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.SixActionAdapter;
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

public class SearchPhotoActivity extends BaseTaskActivity {

	private SearchHeader							searchHeader;
	private MsgPage									msgPage;
	private TeachingStylePhotoListAdapter		photoAdapter;
	private BlankEmptyView						emptyView;
	private DeletePhotoDialog					deleteDialog;

	private String									keyword;
	/**
	 * Comma-joined photo ids built when deletion is confirmed, e.g. ids "p1" and "p2" give
	 * "p1,p2"; it is reset to empty before each build.
	 */
	private String									selectedIds = "";
	/**
	 * Set as a side effect of isSameAlbum from the first selected group's first photo; it keeps
	 * its previous value when that photo has no class name.
	 */
	private String									albumName = "";
	/**
	 * Request code for the photo viewer; onActivityResult compares against this field, not against
	 * its parameter of the same name.
	 */
	private final int								requestCode = 257;
	/**
	 * Cursor for load-more requests: the photo id of the last item of the last group received.
	 * Refresh requests send an empty cursor, but this field changes only when a non-empty response
	 * arrives.
	 */
	private String									lastPhotoId = "";
	/**
	 * True while photos are in selection mode: a long press sets it, and leaving selection or a
	 * successful delete clears it. Load-more results read it to show or hide select buttons on the
	 * appended groups.
	 */
	private boolean									loadingMore = false;


	/**
	 * Flat list of every loaded photo in display order, used to find the viewer's start index; it
	 * is cleared on first adapter creation and on each refresh.
	 */
	private ArrayList<TeachingStylePhotoItemEntity>	photoItems		= new ArrayList<TeachingStylePhotoItemEntity>();
	/**
	 * Maps each issued request id to its paging action; onHttpResult ignores results whose id is
	 * not in this map.
	 */
	private Map<Integer, PageAction>				pageActions	= new HashMap<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_search_layout);
		initViews();
	}

	private void initViews(){
		searchHeader = (SearchHeader) findViewById(R.id.photo_search_header);
		searchHeader.setSearchMaxLength(20);
		searchHeader.setHintType(4);
		// The header drives all actions: onReject shares the selected groups, onCancelled opens
		// the delete dialog, onAccept closes the screen, the two text callbacks search, and
		// onAcceptFlag leaves selection mode.
		searchHeader.setSearchListener(new SixActionAdapter(){
			@Override
			public void onReject() {
				if(photoAdapter != null){
					ArrayList<PTeachingStylePhotoListEntity> pTeachingStyleItems = (ArrayList<PTeachingStylePhotoListEntity>)photoAdapter.getSelectedItems();
					// isSameAlbum runs first and refreshes albumName as a side effect, so the name
					// read afterwards reflects the current selection. When the groups come from
					// different albums, an empty string is passed instead.
					String albumIds = isSameAlbum(pTeachingStyleItems) ? "" : albumName;
					if(pTeachingStyleItems != null && pTeachingStyleItems.size() > 0){
						IntentUtil.startEditShareInfo(SearchPhotoActivity.this, pTeachingStyleItems,albumIds);
					}else{
						showToast(getResources().getString(R.string.teaching_style_share_pic_empty));
					}
				}
			}

			@Override
			public void onRejectText(String rejectText) {
				keyword = rejectText;
				// An empty keyword clears the list instead of sending a request. Otherwise page 1
				// with 30 items and an empty cursor is requested and tagged as a refresh.
				if(TextUtils.isEmpty(keyword)){

					if(photoAdapter!=null){
						photoAdapter.setData(null);
					}
				}else{
					int requestId = RequestSender.getInstance().requestTeachStylePhotoSearch(keyword, 1, 30, "",getHttpCallback());
					pageActions.put(requestId, PageAction.TYPE_REFRESH);
				}
			}

			@Override
			public void onCancelled() {
				showDeleteDialog();
			}

			@Override
			public void onAccept() {
				finish();
			}

			@Override
			public void onAcceptText(String acceptText) {
				// Same flow as onRejectText: clear on empty input, otherwise a page-1 refresh
				// search.
				keyword = acceptText;
				if(TextUtils.isEmpty(keyword)){

					if(photoAdapter!=null){
						photoAdapter.setData(null);
					}
				}else{
					int requestId = RequestSender.getInstance().requestTeachStylePhotoSearch(keyword, 1, 30, "",getHttpCallback());
					pageActions.put(requestId, PageAction.TYPE_REFRESH);
				}
			}

			@Override
			public void onAcceptFlag(boolean isSelectAll){
				// Leaving selection mode resets the header count and the flag, so pages loaded
				// later arrive without select buttons.
				loadingMore = false;
				searchHeader.setTxtNumTitle(0);
				if(photoAdapter!=null){
					searchHeader.showHeader1();
					photoAdapter.hideSelectButtons();
				}
			}
		});

		searchHeader.setInputTxt(keyword);

		msgPage = (MsgPage) findViewById(R.id.msgpage);
		msgPage.setEnablePullDown(false);
		msgPage.setAutoloadItemCnt(20);
		msgPage.setAutoLoadMore(true);
		msgPage.setAutoloadItemCnt(20);
		msgPage.setRefreshListener(refreshListener);
		emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
	}

	/**
	 * Flattens the groups' item lists into photoItems in order, skipping null or empty groups;
	 * e.g. groups of 3 and 2 photos add 5 entries.
	 */
	private void addPhotoItems(List<PTeachingStylePhotoListEntity> photoEntities){
		if(photoEntities != null && photoEntities.size() > 0){
			for(int i = 0; i < photoEntities.size(); i++){
				PTeachingStylePhotoListEntity entity = photoEntities.get(i);
				if(entity != null &&  entity.list != null && entity.list.size() > 0){
					photoItems.addAll(entity.list);
				}
			}
		}
	}

	// 返回 true 表示选中的分组属于不同相册；同时记录第一张照片的相册名
	private boolean isSameAlbum(ArrayList<PTeachingStylePhotoListEntity> photoentities){
		// Starts false and becomes true at the first later group whose first photo has a non-empty
		// album id unlike the first group's. For example, album ids A, A, B return true at the
		// third group, while groups with empty ids are ignored.
		boolean isSameAlbum = false;
		String albumId = "";
		if(photoentities != null && photoentities.size() > 0 && photoentities.get(0) != null){
			PTeachingStylePhotoListEntity entity = photoentities.get(0);
			if(entity != null && entity.list != null && entity.list.size() > 0 && entity.list.get(0) != null){
				TeachingStylePhotoItemEntity itemEntity = entity.list.get(0);
				if(itemEntity != null){
					albumId = !TextUtils.isEmpty(itemEntity.albumid) ? itemEntity.albumid : "";
					if(!TextUtils.isEmpty(itemEntity.classname)){
						albumName = itemEntity.classname;
					}
				}
			}
		}
		if(photoentities != null && photoentities.size() > 0){
			// Only the first photo of each group is compared, starting at index 1 because index 0
			// is the reference.
			for(int i = 1;i < photoentities.size(); i++){
				if(photoentities != null && photoentities.size() > 0 && photoentities.get(i) != null){
					PTeachingStylePhotoListEntity entity = photoentities.get(i);
					if(entity != null && entity.list != null && entity.list.size() > 0 && entity.list.get(0) != null){
						TeachingStylePhotoItemEntity itemEntity = entity.list.get(0);
						if(itemEntity != null && !TextUtils.isEmpty(itemEntity.albumid)){
							if(!TextUtils.equals(itemEntity.albumid,albumId)){
								isSameAlbum = true;
								break;
							}
						}
					}
				}
			}
		}
		return isSameAlbum;
	}

	/**
	 * Only the last photo of the last group becomes the cursor; if that photo is null or has no
	 * id, lastPhotoId keeps its earlier value.
	 */
	private void recordLastPhotoId(List<PTeachingStylePhotoListEntity> photoEntities){
		if(photoEntities != null && photoEntities.size() > 0){
			int groupCount = photoEntities.size();
			if(groupCount > 0 && photoEntities.get(groupCount - 1) != null){
				PTeachingStylePhotoListEntity photoItemEntity = photoEntities.get(groupCount - 1);
				if(photoItemEntity != null && photoItemEntity.list != null && photoItemEntity.list.size() > 0){
					int itemCount = photoItemEntity.list.size();
					if(itemCount > 0 && photoItemEntity.list.get(itemCount - 1) != null){
						TeachingStylePhotoItemEntity itemEntity = photoItemEntity.list.get(itemCount - 1);
						if(itemEntity != null && !TextUtils.isEmpty(itemEntity.photoid)){
							lastPhotoId = itemEntity.photoid;
						}
					}
				}
			}
		}
	}

	/**
	 * Long-press handler: enters selection mode, switches the header to its second layout and
	 * shows select buttons on the list.
	 */
	private PairResultAdapter selectButtonListener = new PairResultAdapter() {
		@Override
		public void onPairResult(Object obj, Object obj2) {
			loadingMore = true;
			searchHeader.showHeader2();
			TeachingStylePhotoItemEntity item = (TeachingStylePhotoItemEntity) obj;
			final PTeachingStylePhotoListEntity group = (PTeachingStylePhotoListEntity) obj2;
			if (photoAdapter != null) {
				photoAdapter.showSelectButtons();
			}
		}
	};

	private ListActionListener refreshListener = new ListActionListener() {

		@Override
		public void onBottomClick(int state) {
			super.onBottomClick(state);
			// Marks the footer state before asking for the next page. The page number comes from
			// PageNavUtil.nextPage on the adapter's current page entity, and lastPhotoId is sent
			// with it.
			photoAdapter.updateFooterState(1);
			PPageEntity pageEntity = photoAdapter.getPageEntity();
			if(!TextUtils.isEmpty(keyword)){
				int requestId = RequestSender.getInstance().requestTeachStylePhotoSearch(
						keyword, PageNavUtil.nextPage(pageEntity),30,lastPhotoId,getHttpCallback());
				pageActions.put(requestId, PageAction.TYPE_LOAD_MORE);
			}
		}

		@Override
		public void bindRefreshView(NLPullRefreshView prfv) {
			// Ends the refresh indicator at once, then reloads page 1, or clears the list when the
			// keyword is empty.
			msgPage.onRefreshComplete(true);
			if(TextUtils.isEmpty(keyword)){
				if (photoAdapter!=null) {
					photoAdapter.setData(null);
				}
			}else{

				int requestId = RequestSender.getInstance().requestTeachStylePhotoSearch(keyword, 1, 30, "",getHttpCallback());
				pageActions.put(requestId, PageAction.TYPE_REFRESH);
			}
		}
	};

	private ValueAdapter selectListener = new ValueAdapter() {

		@Override
		public void onValue(Object obj) {
			if(photoAdapter != null){
				PTeachingStylePhotoListEntity group = (PTeachingStylePhotoListEntity) obj;
				// A group whose title is selected is deselected; otherwise the adapter toggles it.
				// The header count is then recomputed from the adapter.
				if(group.vIsSelectTitleDate){
					photoAdapter.deselectTitleDate(group);
				}else{
					photoAdapter.toggleTitleDateSelection(group);
				}
			}
			if (photoAdapter != null) {
				int countSelectedItems = photoAdapter.countSelectedPhotos();
				searchHeader.setTxtNumTitle(countSelectedItems);
			}
		}
	};
	private ObjectAdapter itemClickListener = new ObjectAdapter() {

		@Override
		public void onObjectPair(Object obj, Object obj2) {
			TeachingStylePhotoItemEntity item = (TeachingStylePhotoItemEntity) obj;
			PTeachingStylePhotoListEntity group = (PTeachingStylePhotoListEntity) obj2;
			// In selection mode a tap toggles the photo. Unselecting clears the group's title-date
			// flag, while selecting lets the adapter mark the title once all its photos are
			// selected.
			if (group.vIsShowSelectBtn) {
				item.vIsSelect = !item.vIsSelect;
				if (!item.vIsSelect) {
					group.vIsSelectTitleDate = false;
				}else{
					photoAdapter.selectTitleDateIfAllSelected(item,group);
				}

				// 更新选中状态
				if (photoAdapter != null) {
					photoAdapter.notifyDataSetChanged();
				}
				if (photoAdapter != null) {
					int countSelectedItems = photoAdapter.countSelectedPhotos();
					searchHeader.setTxtNumTitle(countSelectedItems);
				}
			} else {
				// Outside selection mode, the viewer opens at the photo's index in photoItems,
				// falling back to 0 when the photo isn't found.
				int startIndex = photoItems.indexOf(item) >= 0 ? photoItems.indexOf(item) : 0;
				IntentUtil.startPicScanTeachingStyleDefault(SearchPhotoActivity.this,requestCode,photoItems,startIndex,true);
			}
		}
	};

	/**
	 * Counts the current selection for the dialog and replaces any open dialog. On confirmation it
	 * collects the selected ids again, so the request uses the selection at that moment.
	 */
	private void showDeleteDialog(){

		List<TeachingStylePhotoItemEntity> photoEntites = null;
		int selectItemsCount = 0;
		if(photoAdapter != null){
			photoEntites = photoAdapter.getSelectedPhotos();
			if(photoEntites != null && photoEntites.size() > 0){
				selectItemsCount = photoEntites.size();
			}
		}
		dismissDeleteDialog();
		deleteDialog = new DeletePhotoDialog(this, R.style.MyDialogBg);
		deleteDialog.show();
		// Back-cancel and outside touches are disabled, so the dialog closes only through its own
		// buttons.
		deleteDialog.setCancelable(false);
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.setPhotoCount(selectItemsCount);
		deleteDialog.setListener(new ResultCallback() {

			@Override
			public void onData(Object obj) {
				selectedIds = "";
				if(photoAdapter != null){
					List<TeachingStylePhotoItemEntity> photoEntites = photoAdapter.getSelectedPhotos();
					if(photoEntites != null && photoEntites.size() > 0){
						for(int i = 0; i < photoEntites.size(); i++){
							TeachingStylePhotoItemEntity photoItemEntity = photoEntites.get(i);
							if(photoItemEntity != null && !TextUtils.isEmpty(photoItemEntity.photoid)){
								if(i == photoEntites.size() - 1){
									selectedIds += photoItemEntity.photoid;
								}else{
									selectedIds += photoItemEntity.photoid + ",";
								}
							}
						}
					}
				}

				// TODO 发送删除请求
				showLoadingDialog(getResources().getString(R.string.common_sending));
				// The delete request is also stored in pageActions so its result passes the filter
				// in onHttpResult; the stored action is not read for delete responses.
				int requestId = RequestSender.getInstance().requestTeachStylePhotoDelete(null, selectedIds, getHttpCallback());
				pageActions.put(requestId,PageAction.TYPE_REFRESH);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	private void dismissDeleteDialog(){

		if(deleteDialog != null){
			deleteDialog.dismiss();
			deleteDialog = null;
		}
	}

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

			// Only results for ids this screen issued are handled, and the loading dialog is
			// hidden first for both search and delete results.
			if(pageActions.containsKey(requestId)){
			hideLoadingDialog();
			PageAction action = pageActions.get(requestId);

			if(result instanceof TeachingStylePhotoSelectResponseB){
				TeachingStylePhotoSelectResponseB photoResponse = (TeachingStylePhotoSelectResponseB) result;
				String errMsg = photoResponse.message;

				if(photoResponse!= null && photoResponse.success){
					if(photoResponse.photoList != null){
						boolean isEmpty = false;
						PPageEntity pageEntity = photoResponse.photoList.page;
						// First successful response: an empty list sets the empty state with code
						// 16 and keeps the adapter null. Otherwise the adapter is built, its
						// listeners are attached, and photoItems and the cursor are initialised.
						if(photoAdapter == null ){
							if(photoResponse != null && photoResponse.photoList != null && photoResponse.photoList.list.size() <= 0){

								msgPage.setEmpty(16);
								isEmpty = true;
							}else{
								photoAdapter = new TeachingStylePhotoListAdapter(photoResponse.photoList.list,null,null, null);

								photoAdapter.setItemListener(itemClickListener);
								photoAdapter.setLongItemListener(selectButtonListener);
								photoAdapter.setPhotoTitleDateListener(selectListener);
								msgPage.setListAdapter(photoAdapter);
								photoItems.clear();
								addPhotoItems(photoResponse.photoList.list);
								recordLastPhotoId(photoResponse.photoList.list);
							}
						}else{
							// Refresh clears photoItems, then either sets the empty state or
							// replaces the adapter data and refills photoItems and the cursor.
							if(action == PageAction.TYPE_REFRESH){
								photoItems.clear();
								if(photoResponse != null && photoResponse.photoList != null && photoResponse.photoList.list.size() <= 0){
									msgPage.setEmpty(16);
									isEmpty = true;
								}else{
									photoAdapter.setData(photoResponse.photoList.list);
									addPhotoItems(photoResponse.photoList.list);
									recordLastPhotoId(photoResponse.photoList.list);
								}
							}else if(action == PageAction.TYPE_LOAD_MORE){
								// TODO 拼接list数据
								if(photoResponse != null && photoResponse.photoList != null && photoResponse.photoList.list != null){
									// Load-more first extends photoItems and moves the cursor. It
									// then sets the select buttons on the new groups to match
									// loadingMore, so appended rows match the current mode.
									addPhotoItems(photoResponse.photoList.list);
									recordLastPhotoId(photoResponse.photoList.list);
									if(loadingMore){
										searchHeader.showHeader2();
										photoResponse.showSelectButtons(photoResponse.photoList.list);
									}else{
										searchHeader.showHeader1();
										photoResponse.hideSelectButtons(photoResponse.photoList.list);
									}

								}
								// TODO 是否合并同时间的照片
								if(photoResponse.photoList.list.size() > 0 && photoResponse.photoList.list.get(0) != null){
									int groupCount = photoResponse.photoList.list.size();
									// The adapter supplies an existing group to compare against,
									// given the new group count. If its ctime equals the first new
									// group's ctime, the new photos join that group and the
									// duplicate group is dropped before appending, so one time
									// isn't shown under two headers.
									PTeachingStylePhotoListEntity photoListEntity1 = photoAdapter.createViewForType(groupCount);

									//TODO 网络数据第一条
									PTeachingStylePhotoListEntity photoListEntity2 = photoResponse.photoList.list.get(0);

									// Cleared before the comparison, so a group that isn't merged
									// is appended with both flags off.
									photoListEntity2.vIsFirst = false;
									photoListEntity2.vIsSelectTitleDate = false;


									if(photoListEntity1 != null && !TextUtils.isEmpty(photoListEntity1.ctime) && photoListEntity2 != null &&  !TextUtils.isEmpty(photoListEntity2.ctime)){
										if(TextUtils.equals(photoListEntity1.ctime, photoListEntity2.ctime)){
											photoListEntity1.list.addAll(photoListEntity2.list);
											//TODO 从网络数据中移除第一条
											photoResponse.photoList.list.remove(photoListEntity2);
										}
									}
									photoAdapter.appendData(photoResponse.photoList.list);
								}
							}
						}
						if(!isEmpty){
							if(photoResponse.photoList.page != null){
								photoAdapter.setPageEntity(photoResponse.photoList.page);
							}

							if(photoResponse.photoList.page != null){
								PPageEntity pageEntity2 = photoResponse.photoList.page;
								// Footer mode 11 when the current page has reached the total, e.g.
								// page 3 of 3, and 10 otherwise, e.g. page 2 of 3; skipped when
								// the result was empty.
								if(pageEntity2 == null || pageEntity2.page >= pageEntity2.total){
									photoAdapter.setFooterMode(11);
								}else{
									photoAdapter.setFooterMode(10);
								}
							}
						}
						// Whenever an adapter exists, its page entity is set again here, including
						// after an empty result.
						if (photoAdapter != null) {
							photoAdapter.setPageEntity(photoResponse.photoList.page);
						}
						msgPage.onRefreshComplete(true);
					}
				}else{
					msgPage.onRefreshComplete(false);
				}
			}else if(result instanceof DeletePhotoResponse){
				DeletePhotoResponse deleteResponse = (DeletePhotoResponse) result;
				String errMsg = "";

				if(deleteResponse!= null && !TextUtils.isEmpty(deleteResponse.message)){
					errMsg = deleteResponse.message;
				}
				// After a successful delete the screen leaves selection mode. If a keyword is set,
				// it reissues a page-1 search, reusing the requestId parameter to hold the new id.
				if(deleteResponse!= null && deleteResponse.success){
					showToast(getResources().getString(R.string.teaching_style_edit_photo_delete_sucess));
					loadingMore = false;
					if(photoAdapter != null){
						searchHeader.showHeader1();
						photoAdapter.hideSelectButtons();
					}

					showLoadingDialog(getResources().getString(R.string.common_loading));
					// TODO 发送刷新 更新图片列表请求
				if(!TextUtils.isEmpty(keyword)){
					requestId = RequestSender.getInstance().requestTeachStylePhotoSearch(keyword, 1, 30, "",getHttpCallback());
					pageActions.put(requestId, PageAction.TYPE_REFRESH);
				}

				}else{
					// On failure, the server's message is shown when present, otherwise a generic
					// request-error string.
					if(!TextUtils.isEmpty(errMsg)){
						showToast(errMsg);
					}else{
						showToast(getResources().getString(R.string.common_str_request_error));
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the viewer with RESULT_OK reloads page 1 for the current keyword, or
		// clears the list when there is none.
		if(resultCode == RESULT_OK){
			if(requestCode == this.requestCode){
				if(!TextUtils.isEmpty(keyword)){
					int requestId = RequestSender.getInstance().requestTeachStylePhotoSearch(keyword, 1, 30, "",getHttpCallback());
					pageActions.put(requestId, PageAction.TYPE_REFRESH);
				}else{

					if(photoAdapter!=null){
						photoAdapter.setData(null);
					}
				}
			}
		}
	}
}
