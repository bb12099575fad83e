/*
 * Shows course SKU rows in pairs: an even position is a numbered title row, and an odd position is
 * a row of four EditTexts for tuition, promotion price, unit count and period. Each EditText has
 * its own TextWatcher. The watcher keeps the adapter position it was last bound to and writes the
 * typed text into that item's matching field, then tells the BoolCallback listener to enable.
 * getView points the watchers at the new position before it loads the item's values into the
 * fields, so recycled rows write to the right item.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PCourseSKUItemEntity;
import com.veldato.kezhansas.listener.BoolCallback;

import java.util.List;

/**
 * 课程SKU
 */
public class CourseSkuAdapter extends BaseAdapter {

	/**
	 * Log tag for the watchers, taken from the runtime class name.
	 */
	private String tag = getClass().getSimpleName();
	private LayoutInflater inflater;
	private List<PCourseSKUItemEntity> items;
	/**
	 * Both holder fields are shared by the whole adapter and are reassigned by each getView call
	 * for a row of their type.
	 */
	private ViewHolder holder;
	private TitleHolder titleHolder;
	private BoolCallback listener;

	public void setListener(BoolCallback listener) {
		this.listener = listener;
	}

	/**
	 * -1 means none.
	 */
	private int selectedPosition = -1; // 选中的位置

	public CourseSkuAdapter(Context caller, List<PCourseSKUItemEntity> items) {
		inflater = LayoutInflater.from(caller);
		this.items = items;
	}

	/**
	 * Removes by equals on the backing list, which is the caller's list, and refreshes only when
	 * the list exists.
	 */
	public void removeItem(PCourseSKUItemEntity item) {
		if (this.items != null) {
			this.items.remove(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Removes only the first item whose id equals itemId, then stops, because removal shifts the
	 * later positions.
	 */
	public void removeItemById(String itemId) {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			PCourseSKUItemEntity item = (PCourseSKUItemEntity) getItem(i);
			if (itemId.equals(item.id)) {
				removeItem(item);
				break;
			}
		}
	}

	/**
	 * In every case the list ends up replaced by the argument, followed by a refresh.
	 */
	public void setItems(List<PCourseSKUItemEntity> items) {
		if (this.items != null && this.items.size() > 0) {

		} else if (this.items == null) {
			this.items = items;
		}
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * With no list yet, the argument is adopted as the backing list. Otherwise its items are added
	 * to the end of the existing list, which changes the caller's list in place.
	 */
	public void appendItems(List<PCourseSKUItemEntity> items) {
		if (this.items == null) {
			this.items = items;
		} else {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty or null list gives 0.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Even positions are titles (type 1) and odd ones are editable rows (type 0). For example,
		// positions 0 to 3 give title, editor, title, editor.
		return position % 2 == 0 ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types make the list recycle each kind only into rows of the same kind, so the
		// getTag casts below always match.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int itemType = getItemViewType(position);

		if (convertView == null) {
			switch (itemType) {
				case 0:
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.course_sku_item, null);
					holder.tuitionEdit = (EditText) convertView.findViewById(R.id.item_course_price);
					holder.promotionEdit = (EditText) convertView.findViewById(R.id.item_discount_price);
					holder.unitNumsEdit = (EditText) convertView.findViewById(R.id.item_course_time);
                    holder.monthEdit = (EditText) convertView.findViewById(R.id.et_course_period);
					holder.tuitionWatcher = new TuitionWatcher();
					holder.promotionWatcher = new PromotionPriceWatcher();
					holder.unitNumsWatcher = new UnitNumsWatcher();
                    holder.monthWatcher = new MonthWatcher();
					holder.tuitionEdit.addTextChangedListener(holder.tuitionWatcher);
					holder.promotionEdit.addTextChangedListener(holder.promotionWatcher);
					holder.unitNumsEdit.addTextChangedListener(holder.unitNumsWatcher);
                    holder.monthEdit.addTextChangedListener(holder.monthWatcher);
                    // Limits the period field to one digit after the decimal point. A "." typed
                    // into an empty field becomes "0.". Once the text has a point, an edit ending
                    // two or more characters after the point is rejected by returning "". For
                    // example, with "3.5", the point at index 1 and dend 3, the difference is 2,
                    // so the input is dropped. Returning null keeps the input as typed.
                    holder.monthEdit.setFilters(new InputFilter[] {new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            String destText = dest.toString();
                            //空输入时输入小数点，补成"0."
                            if (source.equals(".") && destText.length() == 0) {
                                return "0.";
                            }
                            //验证输入小数点精度
                            if (destText.contains(".")) {
                                int index = destText.indexOf(".");
                                int mlength = dend - index;
                                if (mlength >= 2)
                                    return "";
                            }
                            return null;
                        }
                    }});
					// The first bind of a new row also sets the watcher positions before the
					// setText calls below.
					holder.setTuitionPosition(position);
					holder.setPromotionPosition(position);
					holder.setUnitNumsPosition(position);
                    holder.setMonthPosition(position);
					convertView.setTag(holder);
					break;

				case 1:
					titleHolder = new TitleHolder();
					convertView = inflater.inflate(R.layout.course_sku_item_title, null);
					titleHolder.positionView = (TextView) convertView.findViewById(R.id.title_position);
					convertView.setTag(titleHolder);
					break;
			}
		} else {
			switch (itemType) {
				case 0:
					// A recycled editor row keeps its watchers, which are moved to this position
					// before the fields are refilled.
					holder = (ViewHolder) convertView.getTag();
					holder.setTuitionPosition(position);
					holder.setPromotionPosition(position);
					holder.setUnitNumsPosition(position);
                    holder.setMonthPosition(position);
					break;

				case 1:
					titleHolder = (TitleHolder) convertView.getTag();
					break;
			}
		}

        switch (itemType) {
            case 0:
                PCourseSKUItemEntity item = this.items.get(position);
                // setText fires each watcher's afterTextChanged, which writes the same value back
                // to this item and calls listener.onEnabled(true).
                holder.tuitionEdit.setText(item.sku_tuition);
                holder.promotionEdit.setText(item.sku_promotion_price);
                holder.unitNumsEdit.setText(item.sku_unit_nums);
                holder.monthEdit.setText(item.sku_month);
                break;
            case 1:
                PCourseSKUItemEntity item2 = this.items.get(position);
                // Numbers the pairs from 1: position 0 shows "1", position 2 shows "2" and
                // position 4 shows "3".
                titleHolder.positionView.setText((position / 2 + 1) + "");
                break;
        }

		return convertView;
	}


	/**
	 * Holds one editor row's four fields together with the watcher attached to each of them. The
	 * watchers are attached once, when the row is created, and later only moved to a new position.
	 */
	static final class ViewHolder {
		EditText tuitionEdit;
		EditText promotionEdit;
		EditText unitNumsEdit;
		EditText monthEdit;
		TuitionWatcher tuitionWatcher;
		PromotionPriceWatcher promotionWatcher;
		UnitNumsWatcher unitNumsWatcher;
        MonthWatcher monthWatcher;

		public void setTuitionPosition(int position) {
			tuitionWatcher.setPosition(position);
		}

		public void setPromotionPosition(int position) {
			promotionWatcher.setPosition(position);
		}

		public void setUnitNumsPosition(int position) {
			unitNumsWatcher.setPosition(position);
		}

        public void setMonthPosition(int position) {
            monthWatcher.setPosition(position);
        }
	}

	static final class TitleHolder {
		TextView positionView;
	}

	/**
	 * Copies the tuition text into the item at position after each edit. Position must be set
	 * before any text change, because it defaults to 0.
	 */
	class TuitionWatcher implements TextWatcher {

		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			PCourseSKUItemEntity item = (PCourseSKUItemEntity) items.get(position);
			item.sku_tuition = s.toString();
			LogUtils.logInfo(tag, "[afterTextChanged]:" + s.toString());
			// Stores the same object back at its index, which leaves the list contents the same,
			// then signals the listener.
			items.set(position, item);
			if (listener != null) {
				listener.onEnabled(true);
			}
		}
	}

	/**
	 * Like the tuition watcher, but writes sku_promotion_price.
	 */
	class PromotionPriceWatcher implements TextWatcher {

		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			PCourseSKUItemEntity item = (PCourseSKUItemEntity) items.get(position);
			item.sku_promotion_price = s.toString();
			LogUtils.logInfo(tag, "[afterTextChanged]:" + s.toString());
			items.set(position, item);
			if (listener != null) {
				listener.onEnabled(true);
			}
		}
	}

	/**
	 * Like the tuition watcher, but writes sku_unit_nums.
	 */
	class UnitNumsWatcher implements TextWatcher {

		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			PCourseSKUItemEntity item = (PCourseSKUItemEntity) items.get(position);
			item.sku_unit_nums = s.toString();
			LogUtils.logInfo(tag, "[afterTextChanged]:" + s.toString());
			items.set(position, item);
			if (listener != null) {
				listener.onEnabled(true);
			}
		}
	}


    /**
     * Writes sku_month for its position, logging the text and selection bounds of the editor row
     * the adapter bound most recently.
     */
    class MonthWatcher implements TextWatcher {

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            PCourseSKUItemEntity item = (PCourseSKUItemEntity) items.get(position);
            LogUtils.logInfo("ttsy", "[afterTextChanged]:" + holder.monthEdit.getText().toString());
            LogUtils.logInfo("ttsy", "[afterTextChanged]:" + holder.monthEdit.getSelectionStart());
            LogUtils.logInfo("ttsy", "[afterTextChanged]:" + holder.monthEdit.getSelectionEnd());
            LogUtils.logInfo("ttsy", "[afterTextChanged]:" + s.toString());
            item.sku_month = s.toString();
            items.set(position, item);
            if (listener != null) {
                listener.onEnabled(true);
            }
        }
    }

}
