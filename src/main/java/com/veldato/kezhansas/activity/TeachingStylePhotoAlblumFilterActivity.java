/*
 * Collects filter choices for photo albums: a start and end date picked through a date dialog, and
 * any number of themes toggled in a grid filled by a theme-list request. The search button checks
 * the dates with StrUtils.isNotEarlierDate. When the check passes, it opens the filter result
 * screen with the date text, the selected themes and the source key from the intent. The header's
 * right button clears the dates and the theme selection.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.adapter.TeachingStylePhotoThemeAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.StaffItemView;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.PhotoThemeListResponse;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.SelectCallback;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:快拍专辑筛选
 */
public class TeachingStylePhotoAlblumFilterActivity extends BaseTaskActivity implements View.OnClickListener {

    private KeZhanHeader header;
    private StaffItemView startTimeItem;
    private StaffItemView endTimeItem;
    private GridView gridView;
    private Button searchButton;
    private CityDatePickerDialog dateDialog;
    private TeachingStylePhotoThemeAdapter themeAdapter;
    private List<Integer> requestIds = new ArrayList<Integer>();
    /**
     * Read from the launching intent and only passed on to the result screen.
     */
    private String sourceKey;
    private String startDate;
    private String endDate;

    private void loadIntentKey() {
        sourceKey = getIntent().getStringExtra("key_public");
    }

    /**
     * Selection is kept on the theme entity itself by flipping vIsSelect in place;
     * notifyDataSetChanged then redraws the grid so the change shows.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(themeAdapter != null) {
                PTeachingStylePhotoThemeEntity themeItem = (PTeachingStylePhotoThemeEntity)themeAdapter.getItem(position);
                themeItem.vIsSelect = !themeItem.vIsSelect;
                themeAdapter.notifyDataSetChanged();
            }
        }
    };

    // type: 100 for the start date, 101 for the end date
    private void showDatePicker(int type) {
        // The anonymous listener below reads this final copy to decide which item to fill.
        final int pickerType = type;
        dismissDatePicker();
        dateDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
        dateDialog.show();
        // Both picker types use the same dialog mode; only the listener's branch tells the start
        // date from the end date.
        if(type == 100) {
            dateDialog.setMode(7);
        }
        else if(type == 101) {
            dateDialog.setMode(7);
        }
        dateDialog.setListener(new DateAdapter() {
            @Override
            public void onDateSelected(VDateEntity dateEntity) {
                if(pickerType == 100) {
                    // The parts are joined with hyphens and no zero padding, so a single-digit
                    // month or day stays one digit in the text that the search later reads.
                    startDate = dateEntity.year + "-" + dateEntity.month + "-" + dateEntity.date;
                    startTimeItem.setContent(startDate);
                }
                else if(pickerType == 101) {
                    endDate = dateEntity.year + "-" + dateEntity.month + "-" + dateEntity.date;
                    endTimeItem.setContent(endDate);
                }
            }
        });
    }

    private void initViews() {
        header = (KeZhanHeader)findViewById(R.id.teaching_style_photo_alblum_header);
        header.setMode(2);
        header.setTitle(getResources().getString(R.string.teaching_style_photo_alblum_filter_header));
        header.setTxtRight(getResources().getString(R.string.teaching_style_photo_alblum_filter_reset));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Reset clears the displayed text, which is what the search reads; the startDate
                // and endDate fields keep their last values.
                startTimeItem.setContent("");
                endTimeItem.setContent("");
                if(themeAdapter != null) {
                    themeAdapter.clearSelection();
                }
            }
        });
        startTimeItem = (StaffItemView)findViewById(R.id.start_time);
        startTimeItem.setItemType(8);
        startTimeItem.setStaffListener(new SelectCallback() {
            @Override
            public void onSelected() {
                showDatePicker(100);
            }
        });
        endTimeItem = (StaffItemView)findViewById(R.id.end_time);
        endTimeItem.setItemType(9);
        endTimeItem.hideLine();
        endTimeItem.setStaffListener(new SelectCallback() {
            @Override
            public void onSelected() {
                showDatePicker(101);
            }
        });
        gridView = (GridView)findViewById(R.id.girdview);
        gridView.setOnItemClickListener(itemClickListener);
        searchButton = (Button)findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);
    }

    private void dismissDatePicker() {
        if(dateDialog != null) {
            dateDialog.dismiss();
            dateDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentKey();
        setContentView(R.layout.activity_teaching_style_photo_alblum_filter_layout);
        initViews();
        // No loading dialog is shown for this request, and onHttpResult does not hide one.
        int requestId = RequestSender.getInstance().requestPhotoThemeList(getHttpCallback());
        requestIds.add(requestId);
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // The adapter is created from the first non-empty theme list, and later lists replace its
        // data; an empty list leaves the grid as it was. Failures show the server message, or the
        // generic error string when it is empty.
        if(requestIds.contains(requestId)) {
            if(result instanceof PhotoThemeListResponse) {
                PhotoThemeListResponse themeListResponse = (PhotoThemeListResponse)result;
                String errorMsg = themeListResponse.message;
                if(themeListResponse != null && themeListResponse.success) {
                    if(themeListResponse.themes != null && themeListResponse.themes.size() > 0) {
                        if(themeAdapter == null) {
                            themeAdapter = new TeachingStylePhotoThemeAdapter(themeListResponse.themes);
                            themeAdapter.setFooterMode(11);
                            gridView.setAdapter(themeAdapter);
                        }
                        else {
                            themeAdapter.setData(themeListResponse.themes);
                        }
                    }
                }
                else {
                    if( ! TextUtils.isEmpty(errorMsg)) {
                        showToast(errorMsg);
                    }
                    else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dates come from the items' displayed text. When the check fails, a toast is shown and
        // nothing opens. Without an adapter the themes list stays empty.
        if(v == searchButton) {
            String startTimeStr = startTimeItem.getInputTxt();
            String endTimeStr = endTimeItem.getInputTxt();
            if(StrUtils.isNotEarlierDate(endTimeStr, startTimeStr)) {
                ArrayList<PTeachingStylePhotoThemeEntity> themes = new ArrayList<PTeachingStylePhotoThemeEntity>();
                if(themeAdapter != null) {
                    themes = (ArrayList<PTeachingStylePhotoThemeEntity>)themeAdapter.getSelectedThemes();
                }
                IntentUtil.startTeachingStylePhotoFilterResult(this, sourceKey, startTimeStr, endTimeStr, themes, 1);
            }
            else {
                showToast(getResources().getString(R.string.teching_style_end_time));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Any date picker still open is dismissed along with the screen.
        super.onDestroy();
        dismissDatePicker();
    }
}
