/*
 * Offers a single-choice list of course categories and returns the checked names to the caller.
 * The incoming "content_course_category" string is first reduced to one of two resource strings,
 * and that string decides which fetched entry starts checked. The category list is fetched once;
 * if the server returns no categories, a single default entry is shown instead. Confirming joins
 * the names of the checked entries with commas and returns them under the same key with RESULT_OK.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.CourseCategoryAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.CourseCategoryEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.CourseCategoryListResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;

import java.util.ArrayList;
import java.util.List;

public class CourseCategoryActivity extends BaseTaskActivity {

	private MsgPage msgPage;
	private CourseCategoryAdapter adapter;

	private BlankEmptyView emptyView;
	private List<Integer> pendingRequests = new ArrayList<Integer>();

	private List<String> checkedNames = new ArrayList<String>();
	private String selectedCategory;
	private int selectedIndex;

	private void requestCategories() {
		int reqId = RequestSender.getInstance().requestCourseType(getHttpCallback());
		pendingRequests.add(reqId);
	}

	/**
	 * Checks the first entry whose name occurs inside selectedCategory and then stops. For
	 * example, names ["A", "B"] with selectedCategory "B" check index 1. With no match nothing is
	 * checked, and selectedIndex stays at its previous value, which is 0 at start.
	 */
	private void markSelected(List<CourseCategoryEntity> cats) {
		for (int i=0;i<cats.size();i++) {
            CourseCategoryEntity e = cats.get(i);
            if (selectedCategory.contains(e.name)) {
                selectedIndex = i;
                e.isChecked = true;
				break;
            }
        }
	}

	private void initViews() {
		KeZhanHeader header = (KeZhanHeader) this.findViewById(R.id.header_course_category);
		header.setTitle("课程类别选择");
		header.setMode(2);
		header.setTxtRight("确定");
		header.setIBtnListener(new HeaderButtonListener() {
			@Override
			public void onLeftClick() {
				CourseCategoryActivity.this.finish();
			}

			@Override
			public void onRightClick() {
				confirmSelection();
			}
		});

		msgPage = (MsgPage) this.findViewById(R.id.lv_container);
		// The list is filled once, so pull-down and load-more are switched off.
		msgPage.setEnablePullDown(false);
		msgPage.setAutoLoadMore(false);
		if(adapter == null){
			// The adapter starts without data so the list can be attached before the reply;
			// onHttpResult appends the entries later.
			adapter = new CourseCategoryAdapter(null);
		}
		msgPage.setListAdapter(adapter);
		msgPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CourseCategoryEntity tapped = (CourseCategoryEntity) adapter.getItem(position);
				// The tap is handled if it is on a new row, or on the remembered row while that
				// row is unchecked, which covers the case where markSelected matched nothing.
				// Tapping the row that is already checked changes nothing. A handled tap unchecks
				// the previous row and checks the tapped one, keeping at most one entry checked.
				if (selectedIndex != position || (tapped != null && !tapped.isChecked)) {
					CourseCategoryEntity pre = (CourseCategoryEntity) adapter.getItem(selectedIndex);
					if (pre != null) {
						pre.isChecked = false;
					}
					CourseCategoryEntity cur = (CourseCategoryEntity) adapter.getItem(position);
					if (cur != null) {
						cur.isChecked = true;
					}
					adapter.notifyDataSetChanged();
					selectedIndex = position;
				}
			}
		});

		emptyView = (BlankEmptyView) findViewById(R.id.view_empty);
		msgPage.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showLoading();
	}

	private void readIntentExtras() {
		selectedCategory = getIntent().getStringExtra("content_course_category");
		// Any value is reduced to one of two resource strings: the listen title if the value
		// contains it, or else the default category, which is also used for a missing or empty
		// value.
		if (TextUtils.isEmpty(selectedCategory)) {
			selectedCategory = getString(R.string.add_course_category);

		} else {
			if (selectedCategory.contains(getString(R.string.home_page_title_listen))) {
				selectedCategory = getString(R.string.home_page_title_listen);

			} else {
				selectedCategory = getString(R.string.add_course_category);
			}
		}
	}

	private void confirmSelection() {
		List<CourseCategoryEntity> entities = adapter.getData();
		// With no data yet, the confirm button does nothing.
		if (entities == null || entities.size() <= 0) {
			return;
		}

		checkedNames.clear();
		for (int i=0;i<entities.size();i++) {
			CourseCategoryEntity e = entities.get(i);
			if (e.isChecked) {
				checkedNames.add(e.name);
			}
		}

		if (checkedNames != null) {
			if (checkedNames.size() > 0) {
				StringBuilder sb = new StringBuilder();
				// Names are joined with commas and no trailing comma; for example, ["A", "B"]
				// gives "A,B".
				for (int i=0;i<checkedNames.size();i++) {
					if (i == checkedNames.size() -1) {
						sb.append(checkedNames.get(i));
					} else {
						sb.append(checkedNames.get(i)).append(",");
					}
				}
				LogUtils.logInfo(TAG, "confirmResult==" + sb.toString());
				Intent dt = new Intent();
				dt.putExtra("content_course_category", sb.toString());
				setResult(RESULT_OK, dt);
				finish();

			} else {
				// If nothing is checked, the screen stays open and the user is asked to pick one.
				showToast(getString(R.string.add_course_select_one));
			}
		} else {
			showToast(getString(R.string.add_course_select_one));
		}
	}

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		if (pendingRequests.contains(requestId) && result instanceof CourseCategoryListResponse) {
			CourseCategoryListResponse rp = (CourseCategoryListResponse) result;
			// Success is read from the response's own flag, not from the success argument.
			if (rp != null && rp.success) {
				msgPage.setVisibility(View.VISIBLE);
				emptyView.hideEmpty();

				if (rp.courseCategories != null && rp.courseCategories.size() > 0) {
					markSelected(rp.courseCategories);

					adapter.setFooterMode(11);
					adapter.appendData(rp.courseCategories);

				} else {
					// An empty reply is replaced by one default entry, checked at index 0, so
					// confirming still returns a name.
					CourseCategoryEntity e = new CourseCategoryEntity();
					e.name = getString(R.string.add_course_category);
					e.isChecked = true;
					e.item = 0;
					selectedIndex = 0;

					rp.courseCategories = new ArrayList<CourseCategoryEntity>();
					rp.courseCategories.add(e);
					adapter.setFooterMode(11);
					adapter.appendData(rp.courseCategories);
				}

			} else {
				// On failure, only the empty view is shown; no retry is set up here.
				emptyView.showEmpty();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_category);

		// The extras are read before the request is sent, so selectedCategory is set before
		// markSelected reads it in onHttpResult.
		readIntentExtras();
		initViews();
		requestCategories();
	}
}
