/*
 * Lays out themes as a vertical stack of rows holding four each, and keeps one selection across
 * all rows. setInfo builds the rows and hands each row its slice of the list. Each row reports
 * clicks to rowClickListener, which resets the other rows, and getSelectedItem asks the selected
 * row for its theme.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;
import com.veldato.kezhansas.listener.IntPairCallback;

import java.util.ArrayList;
import java.util.List;

public class UploadPicThemeView extends LinearLayout{
	private final String TAG = UploadPicThemeView .class.getSimpleName();

	private int columns = 4;

	// 对应的data是list,每一行存放4个primaryList 的数据
	private List<UploadPicThemeRowItemView> rowViews;
	private List<PTeachingStylePhotoThemeEntity> themes;

	public UploadPicThemeView(Context context) {
		super(context);
		init();
	}

	public UploadPicThemeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public PTeachingStylePhotoThemeEntity getSelectedItem(){
		PTeachingStylePhotoThemeEntity theme = null;
		if(selectedRow >= 0 && rowViews != null && rowViews.size() > selectedRow) theme = rowViews.get(selectedRow).getSelectTheme();
		return theme;
	}

	/**
	 * Rebuilds from scratch and clears the selection; with null it only empties the view. The row
	 * count rounds up, so 10 themes give 3 rows.
	 */
	public void setInfo(List<PTeachingStylePhotoThemeEntity> themes){
		removeAllViews();
		selectedRow = -1;
		selectedColumn = -1;
		this.themes = themes;
		if(this.themes != null){
			int size = this.themes.size();
			int rows = 0;
			if(size > 0) {
				rows = size % columns == 0 ? size / columns : size / columns + 1;
			}

			rowViews = new ArrayList<>();
			for(int i=0;i<rows;i++){
				UploadPicThemeRowItemView rowV = new UploadPicThemeRowItemView(getContext());
				rowV.setItemClickListener(rowClickListener);
				rowViews.add(rowV);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				addView(rowV, params);
			}

			int i = 0;
			List<PTeachingStylePhotoThemeEntity> primaryList = null;
			// Collects themes in chunks of four and hands a chunk to its row when the next chunk
			// starts. With 10 themes, reaching index 4 fills row 0 and reaching index 8 fills row
			// 1.
			for(i=0; i<size; i++){
				PTeachingStylePhotoThemeEntity primaryEntity = themes.get(i);
				if(i%columns == 0){
					if(null != primaryList){
						int rowIndex = i/columns - 1;
						UploadPicThemeRowItemView rowV = rowViews.get(rowIndex);
						rowV.setIndex(rowIndex);
						rowV.setInfo(primaryList);
					}
					primaryList = new ArrayList<>();
					primaryList.add(primaryEntity);
				}else{
					primaryList.add(primaryEntity);
				}
			}

			// The loop ends with i equal to size, so the last chunk goes to row (size - 1) / 4;
			// for 10 themes that is 9 / 4 = 2.
			if(null != primaryList){
				int rowIndex = (i-1) /columns;
				UploadPicThemeRowItemView rowV = rowViews.get(rowIndex);
				rowV.setIndex(rowIndex);
				rowV.setInfo(primaryList);
			}
		}
	}

	private int selectedRow = -1;
	private int selectedColumn = -1;
	/**
	 * Receives (row, column) from a row. The clicked row has already updated itself, so only the
	 * other rows are reset.
	 */
	private IntPairCallback rowClickListener = new IntPairCallback() {
		@Override
		public void onSizeChanged(int i, int j) {
			selectedRow = i;
			selectedColumn = j;

			for(int k=0;k<rowViews.size();k++){
				UploadPicThemeRowItemView rowV = rowViews.get(k);
				if(k != selectedRow){
					rowV.resetSelection();
				}
			}
		}
	};
}
