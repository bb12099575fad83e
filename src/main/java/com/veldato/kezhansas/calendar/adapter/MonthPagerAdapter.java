/*
 * Builds a month-grid calendar for a view pager. Each page is a 6 × 7 grid of day cells, taken
 * from a fixed list of views and filled by renderPage and renderCells with the solar date, a lunar
 * label and colours for today, the selected day and marked dates. The selected day is the static
 * selectTime from BasePagerAdapter, so this adapter and the week adapter read and write the same
 * value. Tapping a day of the shown month updates selectTime, restores the previously highlighted
 * cell, animates the new one and redraws the page when the animation ends. Tapping a grey cell
 * from a neighbouring month only sends the handler a paging message.
 */
package com.veldato.kezhansas.calendar.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.calendar.util.DateUtils;
import com.veldato.kezhansas.calendar.util.LunarCalendar;
import com.veldato.kezhansas.listener.StringBoolCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class MonthPagerAdapter extends BasePagerAdapter {

	/**
	 * Last page built by instantiateItem and its position. The pager also builds neighbouring
	 * pages, so this is not necessarily the page on screen.
	 */
	ViewGroup currentView;
	int currentPosition;

	private StringBoolCallback selectListener;

	private String className = getClass().getSimpleName();

	/**
	 * Gets message 90 on each tap, 91 (obj = row index) when a render finds the selected cell, and
	 * 101/102 from neighbouring-month cells; while null, nothing is sent.
	 */
	private Handler handler = null;

	/**
	 * Page views are reused in turn: position p uses views[p % size], so positions a multiple of
	 * size apart share one view and show whichever was built last.
	 */
	private List<View> views;

	private int normalTextColor;

	private int markedTextColor;

	private int outMonthColor;

	private String today = "";

	private int whiteColor;

	private Drawable selectedDrawable;

	private Drawable normalDrawable;

	private final Drawable todayDrawable;

	/**
	 * Dates drawn in red, compared as tag strings; the setters store the caller's list itself.
	 */
	private ArrayList<String> markedDates = new ArrayList<String>();

	private boolean enabled = true;

	private Context context;

	public MonthPagerAdapter(List<View> monthViews, Context context, ArrayList<String> markedData) {

		this.views = monthViews;
		this.context = context;
		this.markedDates = markedData;

		// Both today and the initial selection come from the current clock, so constructing an
		// adapter overwrites any selectTime set earlier.
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(System.currentTimeMillis());

		today = DateUtils.getTagTimeStr(calendar);

		selectTime = DateUtils.getTagTimeStr(calendar);

		selectMonth = DateUtils.getMonthStr(calendar);

		Log.e("dnd", "selectTime:" + selectTime);
		normalTextColor = context.getResources().getColor(R.color.common_font_black);
		markedTextColor = context.getResources().getColor(R.color.calendar_text_red);
		outMonthColor = context.getResources().getColor(R.color.last_msg_tv_color);
		whiteColor = context.getResources().getColor(R.color.white);

		selectedDrawable = context.getResources().getDrawable(R.drawable.yuan);
		todayDrawable = context.getResources().getDrawable(R.drawable.calendar_background);
		normalDrawable = context.getResources().getDrawable(R.drawable.white);
	}

	/**
	 * Fills the cells row by row from calendar's date, advancing calendar one day per cell, so it
	 * returns 42 days later. The click handlers keep this same Calendar and rely on that to
	 * rewind. Requires renderPage to have put the month index into the page tag first.
	 */
	private void renderCells(final ViewGroup viewGroup, final Calendar calendar) {

		for (int r = 0; r < 6; r++) {
			ViewGroup rowView = (ViewGroup) viewGroup.getChildAt(r);

			for (int i = 0; i < 7; i++) {
				int day = calendar.get(Calendar.DATE);
				int month = calendar.get(Calendar.MONTH);

				final ViewGroup cellLayout = (ViewGroup) rowView.getChildAt(i);
				// set anchor view textView

				TextView anchorTextView = (TextView) cellLayout.findViewById(R.id.gongli);
				anchorTextView.setText("" + day);

				// Any exception from LunarCalendar leaves an empty lunar label; MONTH + 1 because
				// Calendar months are zero-based.
				String km = "";
				try {
					km = new LunarCalendar().getLunarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

				} catch (Exception e) {
					km = "";
				}
				cellLayout.findViewById(R.id.imv_point).setVisibility(View.INVISIBLE);

				// On the day getLunarDay gives this label, the cell shows getLunarMonth's result
				// instead.
				if (km.equals("初一")) {
					km = new LunarCalendar().getLunarMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
				}

				TextView lunar = (TextView) cellLayout.findViewById(R.id.nongli);
				lunar.setText(km);
				// date is marked?
				if (markedDates != null && markedDates.size() > 0) {
					for (int i2 = 0; i2 < markedDates.size(); i2++) {
						// set text color differently to make it distinct.
						if (TextUtils.equals(markedDates.get(i2), DateUtils.getTagTimeStr(calendar))) {
							((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(markedTextColor);
							((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(markedTextColor);
						}
					}
				}

				// This date string is what taps copy into selectTime and what selectTime and
				// markedDates are compared with.
				cellLayout.setTag(DateUtils.getTagTimeStr(calendar));
				// dayc is the same object as calendar, not a copy, so when the animation ends it
				// sits 42 days past the first cell.
				final Calendar dayc = calendar;

				cellLayout.setOnClickListener(new View.OnClickListener() {

					// select the tapped day and notify the listener

					@Override
					public void onClick(View v) {

						// Taps do nothing until setSelectListener has supplied a listener.
						if (selectListener != null) {

							selecting = true;
							if (handler != null) {
								handler.sendEmptyMessage(90);
							}

							selectTime = cellLayout.getTag().toString();
							// The month adapter reports with false; the week adapter passes true
							// for the same event.
							selectListener.onStringToggled(selectTime, false);
							LogUtils.logInfo(className, "onClick:selectTime11111:" + selectTime);

							// Undo the highlight on the cell found selected at the last render.
							// Today's cell gets its today background back, with red text if today
							// is marked; any other cell goes back to a white background and normal
							// text, even if marked.
							if (selectedView != null) {
								selectedView.findViewById(R.id.cal_container).setBackgroundDrawable(
										normalDrawable);

								((TextView) selectedView.findViewById(R.id.gongli)).setTextColor(normalTextColor);

								if (today.equals(selectedDay)) {
									if (markedDates.contains(today)) {
										((TextView) selectedView.findViewById(R.id.gongli))
												.setTextColor(markedTextColor);
										((TextView) selectedView.findViewById(R.id.nongli))
												.setTextColor(markedTextColor);
									} else {
										((TextView) selectedView.findViewById(R.id.gongli))
												.setTextColor(normalTextColor);
										((TextView) selectedView.findViewById(R.id.nongli))
												.setTextColor(normalTextColor);
									}
									selectedView.findViewById(R.id.cal_container).setBackgroundDrawable(
											todayDrawable);

								} else {

									selectedView.findViewById(R.id.cal_container).setBackgroundDrawable(
											normalDrawable);

									((TextView) selectedView.findViewById(R.id.gongli)).setTextColor(normalTextColor);
									((TextView) selectedView.findViewById(R.id.nongli)).setTextColor(normalTextColor);
								}

							}

							// Highlight the tapped cell at once; the full redraw waits for the
							// animation to end.
							cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(selectedDrawable);

							((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(whiteColor);
							((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(whiteColor);

							// When this animator ends, the page is redrawn from dayc, which also
							// sets selectedView again, and selecting is cleared.
							Animator tenSize = AnimatorInflater.loadAnimator(context,
									R.anim.soufang);
							cellLayout.invalidate();
							tenSize.setTarget(cellLayout);
							tenSize.start();

							tenSize.addListener(new Animator.AnimatorListener() {

								@Override
								public void onAnimationStart(Animator animation) {

								}

								@Override
								public void onAnimationRepeat(Animator animation) {

								}

								@Override
								public void onAnimationEnd(Animator animation) {
									// Re-render so the whole page reflects the new selectTime;
									// dayc is rewound here, so the cells line up again.
									// -42 must match the 6 x 7 cells that renderCells advances;
									// change both together.
									dayc.add(Calendar.DATE, -42);// rewind to the first cell
																	// before re-rendering
									MonthPagerAdapter.this.renderCells(viewGroup, dayc);
									selecting = false;
								}

								@Override
								public void onAnimationCancel(Animator animation) {

								}
							});
						}
					}
				});

				// Today's cell gets red text if marked, else normal, on the today background.
				// Unless today is also selectTime, the loop moves on here and skips the
				// out-of-month and selection steps below.
				if (today.equals(DateUtils.getTagTimeStr(calendar))) {

					if (markedDates.contains(today)) {

						((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(markedTextColor);
						((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(markedTextColor);

					} else {
						((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(normalTextColor);
						((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(normalTextColor);

					}

					// set today bg

					cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(todayDrawable);

					if (!selectTime.equals(today)) {

						calendar.add(Calendar.DATE, 1);
						continue;
					}
				} else {
					cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(normalDrawable);
					((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(normalTextColor);
				}

				// Cells whose month differs from the page tag belong to a neighbouring month and
				// are drawn grey.
				int differentMonthIndex = Integer.parseInt((String) viewGroup.getTag());

				if (differentMonthIndex != calendar.get(Calendar.MONTH)) {
					((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(outMonthColor);
					// set last month,next month textView's color to grey

					((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(outMonthColor);

					// swith to next month and previous month when click the
					// last month,next month textView
					if ((differentMonthIndex + 11) % 12 == calendar.get(Calendar.MONTH)) {
						// Replaces the selection listener set above, so these cells page instead
						// of selecting and skip the selection and marked colouring.
						cellLayout.setOnClickListener(previousClickListener);
					} else {
						cellLayout.setOnClickListener(nextClickListener);
					}

					calendar.add(Calendar.DATE, 1);
					continue;
				} else {
					cellLayout.setAlpha(1.0f);
				}

				// The selected cell is recorded as selectedView and selectedDay, which the next
				// tap uses to restore its look.
				if (selectTime.equals(DateUtils.getTagTimeStr(calendar))) {
					LogUtils.logInfo(className, "[render]:" + selectTime);

					cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(selectedDrawable);

					((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(whiteColor);
					((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(whiteColor);

					if (today.equals(DateUtils.getTagTimeStr(calendar))) {
						cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(selectedDrawable);

						((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(whiteColor);
						((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(whiteColor);
					}

					selectedView = cellLayout;

					if (handler != null) {
						Message msg = handler.obtainMessage();
						// obj carries the row, 0 to 5, of the selected cell.
						msg.obj = r;
						msg.what = 91;
						handler.sendMessage(msg);
					}
					selectedDay = selectTime;

					LogUtils.logInfo(className, "selectTime2222:" + selectTime);
				} else if (markedDates.contains(DateUtils.getTagTimeStr(calendar))) {
					cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(normalDrawable);

					((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(markedTextColor);
					((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(markedTextColor);
				} else {
					cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(normalDrawable);

					((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(normalTextColor);
					((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(normalTextColor);
				}

				// Each continue branch above also advances one day first, so every cell moves
				// calendar exactly one day.
				calendar.add(Calendar.DATE, 1);
			}

		}

	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	// POSITION_NONE: every page is rebuilt when the data changes
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	@Override
	public int getCount() {
		// getCount() / 2 renders the current month; 1200 months either side is 100 years.
		return 1200 * 2;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Pages stay in the container; instantiateItem detaches a reused view before adding it again.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		currentView = (ViewGroup) views.get(position % views.size());
		currentPosition = position;

		// Detach a reused view first so addView gets a view with no parent; any exception from
		// addView is swallowed and the page is still rendered.
		if (container.indexOfChild(currentView) != -1) {
			container.removeView(currentView);
		}

		try {
			container.addView(currentView);
		} catch (Exception e) {

		}

		renderPage(currentView, position, markedDates);
		return currentView;
	}

	/**
	 * Works from the current clock: shift months, tag the page with the month index, go to the
	 * 1st, then back to the Sunday before it. Example: a Wednesday 1st has DAY_OF_WEEK 4, weekday
	 * 3, so the grid starts three days earlier; a Sunday 1st gives offset 7, so the whole first
	 * row is the previous month.
	 */
	public void renderPage(final ViewGroup view, int position, final ArrayList<String> markedDates) {

		Calendar viewingCal = new GregorianCalendar();
		viewingCal.setTimeInMillis(System.currentTimeMillis());
		// Example: with getCount() 2400, position 1201 gives −(1200 − 1201) = +1 month.
		viewingCal.add(Calendar.MONTH, -(getCount() / 2 - position));// 当前月到这个月的偏移index

		// tag key tells the view about what month of the year this view at
		view.setTag(viewingCal.get(Calendar.MONTH) + "");

		viewingCal.add(Calendar.DATE, -(viewingCal.get(Calendar.DATE) - 1));

		// focus this monthView on sunday
		int weekday = viewingCal.get(Calendar.DAY_OF_WEEK) - 1;
		int offset = weekday != 0 ? weekday : 7;
		viewingCal.add(Calendar.DATE, -offset);

		// provide renderCell a date then the cell layout will show on screen,
		// and increase viewingCal by 1

		renderCells(view, viewingCal);

	}

	public void setSelectListener(StringBoolCallback listener) {

		this.selectListener = listener;
	}

	public String getSelectTime() {
		return selectTime;
	}

	/**
	 * Only stores the value; pages show it at their next render.
	 */
	public void setSelectTime(String time) {
		selectTime = time;
		LogUtils.logInfo(className, "[setSelectTime]:" + time);

	}

	/**
	 * Cell and date string last drawn as selected, written by renderCells and read by the tap
	 * handler to restore them.
	 */
	private ViewGroup selectedView = null;
	private String selectedDay = "";

	/**
	 * Does not redraw; the new dates show at the next render.
	 */
	public void setMarkedDates(ArrayList<String> dates) {
		this.markedDates = dates;
	}

	/**
	 * Because getItemPosition returns POSITION_NONE, this rebuilds every page with the new list.
	 */
	public void setMarkedDatesAndRefresh(ArrayList<String> dates) {
		this.markedDates = dates;
		notifyDataSetChanged();

	}

	/**
	 * Shared by every previous-month cell; it only sends a message, and the handler does the
	 * paging.
	 */
	View.OnClickListener previousClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (handler != null) {
				Message msg = handler.obtainMessage();
				msg.what = 102; // 102: CalendarFragment.showPreviousMonth
				handler.sendMessage(msg);
			}
		}
	};

	View.OnClickListener nextClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (handler != null) {
				Message msg = handler.obtainMessage();
				msg.what = 101; // 101: CalendarFragment.showNextMonth
				handler.sendMessage(msg);
			}
		}
	};

}
