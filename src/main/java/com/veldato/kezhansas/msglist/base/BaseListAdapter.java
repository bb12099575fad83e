/*
 * Adapts a list of items to a ListView and normally adds one footer row after the data. Subclasses
 * build each data row through createItemView, and every bind resets it through setPos, setSize and
 * setMsg. Footer views are created lazily and then reused. Page metadata and updateFooterState set
 * the footer state and tell the LoadListener whether more data exists.
 */
package com.veldato.kezhansas.msglist.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.component.ListViewEmptyView;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.msglist.MsgPageBEFlowView;
import com.veldato.kezhansas.msglist.MsgPageBottomView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.listener.LoadListener;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	private final String tag = "BaseListAdapter";

	/**
	 * Footer rows use type 0 and data rows type 1, so the list recycles each kind separately.
	 */
	private final int bottomViewType = 0;
	private final int itemViewType = 1;

	private MsgPageBottomView bottomView;
	private ListViewEmptyView emptyView;
	private MsgPageBEFlowView flowView;

	private List<T> data;
	/**
	 * Holds the list that was showing when an empty list first replaced it, for restoreCachedData.
	 */
	private List<T> cachedData;
	/**
	 * 11 drops the footer row; 12 and 13 pick the flow or empty view; any other value picks the
	 * paging bottom view.
	 */
	private int footerMode = 10;

	private PPageEntity pageEntity;

	private LoadListener loadListener;
	private ListActionListener actionListener;
	private ActionCallback clickListener;

	public BaseListAdapter(List<T> data) {
		this.data = data;
	}

	/**
	 * Each mode returns one cached view every time; the empty view is reset to type 3 and given
	 * the click callback on each call.
	 */
	private View createViewForType(int viewType) {
		View footerView = null;
		switch (viewType) {
		case 12:
			footerView = getFlowView();
			break;
		case 13:
			if (emptyView == null) {
				emptyView = new ListViewEmptyView(Global.getContext());
			}
			emptyView.setType(3);
			if (clickListener != null) {
				emptyView.setClickListener(clickListener);
			}

			footerView = emptyView;
			break;
		default:
			footerView = getFooterView();
			break;
		}
		return footerView;
	}

	private MsgPageBEFlowView getFlowView() {
		if (flowView == null) {
			flowView = new MsgPageBEFlowView(Global.context);
		}
		return flowView;
	}

	protected abstract BaseItemView<T> createItemView(T t);

	public void setClickListener(ActionCallback callback) {
		this.clickListener = callback;
	}

	/**
	 * pageEntity must be non-null. For example, total 5 and page 3 leave 2 more and give state 3,
	 * while total 3 and page 3 leave 0 and give state 2, which reports no more data.
	 */
	public void setPageEntity(PPageEntity pageEntity) {
		this.pageEntity = pageEntity;

		int more = this.pageEntity.total - this.pageEntity.page;
		if (more > 0) {
			updateFooterState(3);
		} else {
			updateFooterState(2);
		}
	}

	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public void setActionListener(ListActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Only the first empty or null list caches the list it replaces, and later empty lists keep
	 * that cache. The LoadListener hears about every call after the list is notified.
	 */
	public void setData(List<T> items) {
		if((items == null || items.size() <= 0) && (cachedData == null)){
			cachedData = data;
		}
		data = items;
		notifyDataSetChanged();
		if (loadListener != null) {
			loadListener.onDataSet();
		}
	}

	public void setFooterMode(int type) {
		this.footerMode = type;
	}

	public void removeItem(T item) {
		if (data != null) {
			data.remove(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * State 1 only updates the footer view, state 2 reports no more data, and any other state
	 * reports that more may follow.
	 */
	public void updateFooterState(int state) {
		if (bottomView != null) {
			bottomView.setState(state);
		}
		if (state != 1 && loadListener != null) {
			if (state == 2) {
				loadListener.setNoMoreData(true);
			} else {
				loadListener.setNoMoreData(false);
			}
		}
	}

	/**
	 * With no list yet, the passed list itself becomes the data, so later appends also change the
	 * caller's list.
	 */
	public void appendData(List<T> items) {
		if (data == null) {
			data = items;
		} else {
			data.addAll(items);
		}
		notifyDataSetChanged();
	}

	public void prependData(List<T> items) {
		if (data == null) {
			data = items;
		} else {
			data.addAll(0, items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Works like appendData but skips notifyDataSetChanged, so the caller must notify before the
	 * list draws again.
	 */
	public void addDataSilently(List<T> items) {
		if (data == null) {
			data = items;
		} else {
			data.addAll(items);
		}
	}

	public void restoreCachedData() {
		if (cachedData != null && cachedData.size() > 0) {
			data = cachedData;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows and no footer; otherwise 3 items give 4 rows, or 3 rows in mode
		// 11.
		if (data != null) {
			return (footerMode == 11) ? data.size() : (data.size() + 1);
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (data != null && data.size() > 0 && position < data.size()) {
			return data.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (footerMode == 11) {
			return itemViewType;
		} else {
			// The last row is the footer: with 3 items, position 3 of 4 returns type 0.
			if (position == getCount() - 1) {
				return bottomViewType;
			} else {
				return itemViewType;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view = null;

		if (type == itemViewType) {
			T t = (T) this.getItem(position);
			BaseItemView<T> itemView = null;
			if (convertView == null) {
				itemView = createItemView(t);
				view = itemView;
			} else {
				// The list only passes back a view of the same type, so a recycled data row is a
				// BaseItemView.
				itemView = (BaseItemView<T>) convertView;
				view = convertView;
			}

			itemView.setPos(position);
			itemView.setSize(this.getCount());
			itemView.setMsg(t);
		} else {
			view = createViewForType(footerMode);
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * The footer row is no data: with no rows the list shows its empty view.
	 */
	@Override
	public boolean isEmpty() {
		return data == null || data.isEmpty();
	}

	public List<T> getData() {
		return data;
	}

	public PPageEntity getPageEntity() {
		return pageEntity;
	}

	/**
	 * This checks the data list, not the rows: with a footer, one item still counts as empty while
	 * a null list does not.
	 */
	public boolean isListEmpty() {
		boolean ret = false;
		if (footerMode == 11) {
			ret = (data == null || data.size() <= 0);
		} else {
			ret = (data != null && data.size() <= 1);
		}
		return ret;
	}

	/**
	 * The view is built once; a click tells the LoadListener first and then the
	 * ListActionListener, passing the footer's current state.
	 */
	protected MsgPageBottomView getFooterView() {
		if (bottomView == null) {
			bottomView = new MsgPageBottomView(Global.context);
			bottomView.setListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (loadListener != null) {
						loadListener.onFooterClick();
					}

					if (actionListener != null) {
						actionListener
								.onBottomClick(bottomView.getState());
					}
				}
			});
		}
		return bottomView;
	}

	/**
	 * -1 means no bottom view has been created yet.
	 */
	public int getFooterState() {
		if (bottomView != null) {
			return bottomView.getState();
		} else {
			return -1;
		}
	}
}
