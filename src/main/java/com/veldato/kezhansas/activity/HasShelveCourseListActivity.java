/*
 * Shows the paged course list from requestCourseList and lets the user pick courses in one of
 * three modes read from the launching intent. Mode 1 returns the tapped course at once, while
 * modes 2 and 3 toggle courses into selectedList and return a list from the header's right button.
 * Every request id is stored in requestIds, with its PageAction in requestActions, so onHttpResult
 * handles only this screen's replies and knows whether to replace or append rows. The first
 * successful reply creates the adapter and later ones update it. When a key_id extra is given,
 * matching courses are preselected after each reply.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.SelectCourseAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog3;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.ToggleCallback;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.SearchCourseListResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HasShelveCourseListActivity extends BaseTaskActivity {

    /**
     * Pull-to-refresh paged list; it stays hidden until the first successful reply swaps it in for
     * emptyView.
     */
    private MsgPage pageView;

	/**
	 * Shown with a loading state during the first load, and with an error state that retries on
	 * tap when a request fails before any adapter exists.
	 */
	private BlankEmptyView emptyView;

	private KeZhanHeader header;

    private SelectCourseAdapter adapter;

	// 1: pick one course, 2: pick several courses, 3: arrange courses
	private int mode;
	/**
	 * At most one of each dialog is kept; the show methods dismiss the previous one, and onDestroy
	 * dismisses both.
	 */
	private ConfirmDialog3 confirmDialog;
	private TipsConfirmDialog resultDialog;

	// http request list
	private ArrayList<Integer> requestIds = new ArrayList<Integer>();
	// request and its action type
	private Map<Integer, PageAction> requestActions = new HashMap<Integer, PageAction>();

	private String courseId;
	/**
	 * Kept in step with each entity's isSelected flag by the item click handler; whether it is
	 * empty enables or disables the header's right button in modes 2 and 3.
	 */
	private ArrayList<PCourseEntity> selectedList = new ArrayList<PCourseEntity>(); // 选中的列表
	/**
	 * Set from adapter.getSelectedCourses() when mode 3 confirms, and returned by the confirm
	 * dialog's on option.
	 */
	private List<PCourseEntity> selectedCourses;
	/**
	 * Last list returned by selectByIds; okListener compares it with selectedList to tell whether
	 * the selection changed.
	 */
	private List<PCourseEntity> searchResults = new ArrayList<PCourseEntity>();
	/**
	 * When the add-course screen started from the empty page returns RESULT_OK with this code,
	 * onActivityResult reloads page one.
	 */
	private final int addRequestCode = 256;

	/**
	 * Runs before initViews, which branches on mode; mode defaults to 1 and courseId stays null
	 * when the extras are absent.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		mode = intent.getIntExtra("key_public", 1);
		courseId = intent.getStringExtra("key_id");
	}

	private void initViews() {
		header = (KeZhanHeader) findViewById(R.id.header_hasShelve_courseList);
		String title = "";
		if (mode == 3)
			title = "选择课程";
		else
			title = this.getResources().getString(R.string.courseList_title);
		header.setTitle(title);
		header.setMode(2);

		// Modes 1 and 2 use closeListener and mode 3 uses okListener; only modes 2 and 3 show the
		// right-hand OK text.
		if (mode == 2) {
			header.setTxtRight(getString(R.string.common_ok));
			header.setIBtnListener(closeListener);
		} else if (mode == 1) {
			// 选择课程模式
			header.setIBtnListener(closeListener);
		} else if (mode == 3) {
			// 选课模式下
			header.setIBtnListener(okListener);
			header.setTxtRight(getString(R.string.common_ok));
		}

		pageView = (MsgPage) findViewById(R.id.mMsgPage);
        pageView.setRefreshListener(refreshListener);
        pageView.setAutoloadItemCnt(10);
        pageView.setAutoLoadMore(true);
        // 设置空白页处理
        pageView.setEmpty(1, new ActionCallback() { // 没有数据是跳转
                    @Override
                    public void onAction() {
                        // 新建课程
                        IntentUtil.startAddCourseWithPublic0(HasShelveCourseListActivity.this, addRequestCode);
                    }
                });

        pageView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                if (adapter != null) {
                    PCourseEntity entity = (PCourseEntity) adapter.getItem(position);
                    if (entity != null) {
                        // Single-pick mode returns the tapped entity under key_public and closes
                        // without touching selectedList.
                        if (mode == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("key_public", entity);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else if (mode == 2 || mode == 3) {
                            // The entity's flag and its membership in selectedList are flipped
                            // together, so the adapter's rendering and the returned list agree;
                            // the right button is then re-evaluated.
                            if (entity.isSelected) {
                                entity.isSelected = false;
                                selectedList.remove(entity);
                            } else {
                                entity.isSelected = true;
                                selectedList.add(entity);
                            }
                            adapter.notifyDataSetChanged();
                            updateRightButton();
                        }
                    }
                }
            }
        });


		// Starting state: loading view visible and list hidden until onHttpResult reports success.
		emptyView = (BlankEmptyView) findViewById(R.id.mBlankEmptyView);
		emptyView.setVisibility(View.VISIBLE);
        pageView.setVisibility(View.GONE);
		emptyView.showLoading();

		// In modes 2 and 3 this starts the right button disabled, because selectedList is still
		// empty.
		updateRightButton();
	}

	/**
	 * Does nothing in mode 1, which has no right-button action.
	 */
	private void updateRightButton() {
        if (mode == 2 || mode == 3) {
			if (selectedList != null && selectedList.size() > 0) {
				header.setRightEnable(true);
			} else {
				header.setRightEnable(false);
			}
		}
	}

	/**
	 * Shows the error state; a tap sends page one again as a refresh and registers its id so
	 * onHttpResult will accept the reply.
	 */
	private void setupBlankView() {
		emptyView.showError();
		emptyView.setBlankListener(new BlankEmptyView.BlankListener() {

			@Override
			public void onBlankClick() {
				emptyView.showLoading();

				// get first page
				int requestId = RequestSender.getInstance().requestCourseList(1, getHttpCallback());
				requestIds.add(requestId);
				// set this request type
				requestActions.put(requestId, PageAction.TYPE_REFRESH);
            }
		});
	}

	/**
	 * The left button always finishes without a result; the right button acts only in mode 2.
	 */
	private HeaderButtonListener closeListener = new HeaderButtonListener() {

		@Override
		public void onLeftClick() {
			finish();
		}

		@Override
		public void onRightClick() {
			super.onRightClick();
			// With a selection, the list is returned. With nothing selected, a non-empty list asks
			// for confirmation, and an empty list simply closes.
			if (mode == 2) {
				if (selectedList != null && selectedList.size() > 0) {
					Intent intent = new Intent();
					intent.putExtra("key_public", selectedList);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					if (adapter != null && adapter.getCount() > 0) {
						showConfirmDialog();
					} else
						finish();
				}
			}
		}
	};

	/**
	 * Choosing the on option returns selectedCourses under key_public and finishes; the off option
	 * does nothing here.
	 */
	private void showConfirmDialog() {
		dismissConfirmDialog();
		confirmDialog = new ConfirmDialog3(this, R.style.MyDialogBg);
		confirmDialog.setMessageType(10);
		confirmDialog.setListener(new ToggleCallback() {

			@Override
			public void onOn() {
				Intent intent = new Intent();
				intent.putExtra("key_public", (ArrayList<PCourseEntity>) selectedCourses);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}

			@Override
			public void onOff() {
			}
		});
		confirmDialog.show();
	}

	private void dismissConfirmDialog() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}

	/**
	 * A data callback from the dialog closes the screen without setting a result.
	 */
	private void showResultDialog() {
		dismissResultDialog();
		resultDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
		resultDialog.show();
		resultDialog.setType(105);
		resultDialog.setCallback(new ResultCallback() {

			@Override
			public void onData(Object obj) {
				finish();
			}

			@Override
			public void onComplete() {
			}
		});
	}

	private void dismissResultDialog() {
		if (resultDialog != null) {
			resultDialog.dismiss();
			resultDialog = null;
		}
	}

	/**
	 * Used only in mode 3.
	 */
	private HeaderButtonListener okListener = new HeaderButtonListener() {

		@Override
		public void onLeftClick() {
			// isLoss is true when the sizes differ or any selected course is missing from
			// searchResults. For example, searchResults [A,B] and selectedList [A,C] have equal
			// sizes, but C is missing, so the result dialog is shown instead of finishing.
			boolean isLoss = false;
			if (searchResults.size() == selectedList.size()) {
				for (int i = 0; i < selectedList.size(); i++) {
					PCourseEntity tempCourse = selectedList.get(i);
					if (!searchResults.contains(tempCourse)) {
						isLoss = true;
						break;
					}
				}
			} else {
				isLoss = true;
			}

			if (isLoss) {
				showResultDialog();
			} else {
				finish();
			}
		}

		@Override
		public void onRightClick() {
			super.onRightClick();
			// The selection is read from the adapter here rather than from selectedList; an empty
			// selection asks for confirmation and any other selection is returned at once.
			if (mode == 3) {
				if (adapter != null) {
					selectedCourses = adapter.getSelectedCourses();
					if (selectedCourses != null && selectedCourses.size() <= 0) {
						showConfirmDialog();
					} else {
						Intent intent = new Intent();
						intent.putExtra("key_public", (ArrayList<PCourseEntity>) selectedCourses);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
		}
	};

	/**
	 * Pull-down requests page one as a refresh; a bottom click sets footer state 1 and requests
	 * the page after the adapter's page entity (via PageNavUtil.nextPage) as a load-more.
	 */
	private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            int type = 1;
            //get first page
            int requestId = RequestSender.getInstance().requestCourseList(type, getHttpCallback());
            requestIds.add(requestId);
            // set this request type
            requestActions.put(requestId, PageAction.TYPE_REFRESH);
        }

        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            // load the next page
            if (adapter != null) {
                pageView.setFooterState(1);
                PPageEntity pageEntity = adapter.getPageEntity();
                int requestId = RequestSender.getInstance().requestCourseList(PageNavUtil.nextPage(pageEntity), getHttpCallback());
                requestActions.put(requestId, PageAction.TYPE_LOAD_MORE);
                requestIds.add(requestId);
            }
        }
    };

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		// Replies to requests not sent by this screen are ignored; ids are never removed from the
		// list.
		if (requestIds.contains(requestId)) {
			hideLoadingDialog();
			if (result instanceof SearchCourseListResponse) {
				SearchCourseListResponse response = (SearchCourseListResponse) result;
				if (response != null && success) {
					emptyView.hideLoading();
                    emptyView.setVisibility(View.GONE);
                    pageView.setVisibility(View.VISIBLE);

                    List<PCourseEntity> dataList = new ArrayList<PCourseEntity>();
                    PageAction action = requestActions.get(requestId);
                    // Every received course gets isHideBottom set; an empty refresh switches the
                    // header to mode 1.
                    if (response.data != null && response.data.result != null && response.data.result.size() > 0) {
                        dataList = response.data.result;
                        for (int i = 0; i < dataList.size(); i++) {
                            PCourseEntity entity = dataList.get(i);
                            entity.isHideBottom = true;
                        }
                    } else {
                        if (action == PageAction.TYPE_REFRESH) {
                            // 无数据页
                            header.setMode(1);
                        }
                    }

                    // The first successful reply creates the adapter, with null data when the
                    // reply was empty; modes 2 and 3 also call getFlowView on it.
                    if (adapter == null) {
                        if (dataList.size() <= 0) {
                            adapter = new SelectCourseAdapter(null);
                        } else {
                            adapter = new SelectCourseAdapter(dataList);
                        }

                        if (mode == 2 || mode == 3) {
                            adapter.getFlowView();
                        }

                        pageView.setListAdapter(adapter);

                        if (response.data != null && response.data.page != null)
                            adapter.setPageEntity(response.data.page);
                    } else {
                        // After the first reply, a refresh replaces the rows and ends the pull
                        // animation, while a load-more appends.
                        if (action == PageAction.TYPE_REFRESH) {
                            if (dataList.size() <= 0) {
                                adapter.setData(null);
                            } else {
                                adapter.setData(dataList);
                            }
                            pageView.onRefreshComplete(success);
                        } else if (action == PageAction.TYPE_LOAD_MORE) {
                            adapter.appendData(dataList);
                        }

                        if (response.data != null && response.data.page != null)
                            adapter.setPageEntity(response.data.page);
                    }
                    // Counts all rows after the update: if page one brings 12 rows, 12 < 20 sets
                    // footer mode 11.
                    if (adapter.getData() == null || adapter.getData().size() < 20) {
                        adapter.setFooterMode(11);
                    }


                    // A refresh clears selectedList because its rows were replaced; a load-more
                    // keeps it and adds only matches not already present, so courses are never
                    // listed twice.
                    if (courseId != null && courseId.length() > 0) {
                        if (action == PageAction.TYPE_REFRESH) {
                            selectedList.clear();
                        }
                        List<PCourseEntity> tempList = adapter.selectByIds(courseId);
                        if (tempList != null) {
                            for (PCourseEntity course : tempList) {
                                if (!selectedList.contains(course)) {
                                    selectedList.add(course);
                                }
                            }
                        }
                        updateRightButton();
                        // 搜索到的结果
                        searchResults = tempList;
                    }
                } else {
                    // On failure, a refresh with an adapter ends the pull as failed and a
                    // load-more sets footer state 5; with no adapter yet, the blank view shows its
                    // error and retry.
                    if (adapter != null && requestActions.get(requestId) == PageAction.TYPE_REFRESH) {
                        pageView.onRefreshComplete(false);
                    } else if (adapter != null) {
                        pageView.setFooterState(5);
                    } else {
                        setupBlankView();
                    }
                }
            }
		}
	}

	/**
	 * Only a RESULT_OK from the add-course screen reloads page one as a refresh, so the new course
	 * appears.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case Activity.RESULT_OK: {
			switch (requestCode) {
			case addRequestCode:
			    int requestId = RequestSender.getInstance().requestCourseList(1, getHttpCallback());
                requestIds.add(requestId);
                requestActions.put(requestId, PageAction.TYPE_REFRESH);
				break;
			}
		}
		}
	}

	/**
	 * readIntent must come before initViews, which depends on mode; the first page-one request
	 * then starts loading.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_has_shelve_courselist);

		readIntent();

		initViews();

		// 加载数据
		int requestId = RequestSender.getInstance().requestCourseList(1, getHttpCallback());
		requestIds.add(requestId);
		requestActions.put(requestId, PageAction.TYPE_REFRESH);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissResultDialog();
		dismissConfirmDialog();
	}

}
