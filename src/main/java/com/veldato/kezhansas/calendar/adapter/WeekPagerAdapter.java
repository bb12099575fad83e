/*
 * Builds a one-week strip for a view pager. Each page is a row of seven day cells, taken from a
 * list of views, starting on a Sunday and placed whole weeks away from the current week by its
 * position. renderWeek fills each cell with the solar date, a lunar label and colours for today,
 * the selected day and marked dates, reading the static selectTime shared with the month adapter.
 * A tap stores the day in selectTime, selectedCalendar and selectedWeekday, notifies the listener,
 * highlights the cell and redraws the week when its animation ends.
 */
package com.veldato.kezhansas.calendar.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.calendar.util.DateUtils;
import com.veldato.kezhansas.calendar.util.LunarCalendar;
import com.veldato.kezhansas.listener.StringBoolCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class WeekPagerAdapter extends BasePagerAdapter {

	/**
	 * Calendar of the last tapped day, parsed from the cell tag; null until the first tap.
	 */
	public Calendar selectedCalendar;

	private Handler handler = null;

	private List<View> views;

	private int normalTextColor;

	private int markedTextColor;

	private String today = "";

	private int blackColor;

	private int whiteColor;

	private Drawable selectedDrawable;

	private Drawable normalDrawable;

	private final Drawable todayDrawable;

	/**
	 * Dates drawn in red, compared as tag strings; setMarkedDates stores the caller's list itself.
	 */
	private ArrayList<String> markedDates = new ArrayList<String>();

	private StringBoolCallback selectListener;

	private Context context;

	public WeekPagerAdapter(List<View> weekViews, Context context, ArrayList<String> markedData) {
		this.markedDates = markedData;

		this.views = weekViews;
		this.context = context;

		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(System.currentTimeMillis());

		// Taken from the current clock, so constructing this adapter overwrites any selectTime set
		// earlier.
		today = DateUtils.getTagTimeStr(calendar);
		selectTime = DateUtils.getTagTimeStr(calendar);

		normalTextColor = context.getResources().getColor(R.color.last_msg_tv_color);
		markedTextColor = context.getResources().getColor(R.color.calendar_text_red);
		blackColor = context.getResources().getColor(R.color.black_deep);
		whiteColor = context.getResources().getColor(R.color.white);

		selectedDrawable = context.getResources().getDrawable(R.drawable.yuan);
		todayDrawable = context.getResources().getDrawable(R.drawable.calendar_background);
		normalDrawable = context.getResources().getDrawable(R.drawable.white);
	}

	// POSITION_NONE: every page is rebuilt when the data changes
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	@Override
	public int getCount() {
		// getCount() / 2 is the current week; 4800 weeks either side is about 92 years.
		return 1200 * 2 * 4;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ViewGroup weekLayout = null;
		// Position p uses views[p % size], so positions a multiple of size apart share one view.
		weekLayout = (ViewGroup) views.get(position % views.size());

		// Detach a reused view before adding it again; any exception from addView is swallowed and
		// the week is still rendered.
		if (container.indexOfChild(weekLayout) != -1) {
			container.removeView(weekLayout);
		}

		try {
			container.addView(weekLayout);
		} catch (Exception e) {

		}

		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Step back to a Sunday. A Thursday gives weekday 4, so back 4 days; a Sunday gives
		// weekday 0 and offset 7, so the strip starts on the Sunday before.
		int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		int offset = weekday != 0 ? weekday : 7;
		calendar.add(Calendar.DATE, -offset);
		// Then move whole weeks away from getCount() / 2: position 4799 is one week earlier.
		calendar.add(Calendar.DATE, -(getCount() / 2 - position) * 7);

		renderWeek(weekLayout, calendar);

		return weekLayout;
	}

	/**
	 * Fills the seven children of weekLayout from calendar, advancing it one day per cell, so
	 * calendar ends 7 days past the first cell. The tap handler keeps this same Calendar and
	 * relies on that.
	 */
	private void renderWeek(final ViewGroup weekLayout, final Calendar calendar) {

		for (int day = 0; day < 7; day++) {
			int date = calendar.get(Calendar.DATE);

			final ViewGroup cellLayout = (ViewGroup) weekLayout.getChildAt(day);
			String timeODay = DateUtils.getTagTimeStr(calendar);

			TextView anchorTextView = (TextView) cellLayout.findViewById(R.id.gongli);
			anchorTextView.setText("" + date);

			String km = "";
			// Any exception from LunarCalendar leaves an empty lunar label; MONTH + 1 because
			// Calendar months are zero-based.
			try {
				km = new LunarCalendar().getLunarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

			} catch (Exception e) {
				km = "";
			}
			// On the day getLunarDay gives this label, the cell shows getLunarMonth's result
			// instead.
			if (km.equals("初一")) {
				km = new LunarCalendar().getLunarMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
			}

			TextView lunar = (TextView) cellLayout.findViewById(R.id.nongli);
			lunar.setText(km);

			// This date string is what taps copy into selectTime and what the colour checks
			// compare.
			cellLayout.setTag(DateUtils.getTagTimeStr(calendar));

			// First colouring pass only; the today and selection branches below set the colours
			// again.
			if (markedDates != null && markedDates.size() > 0) {
				for (int i2 = 0; i2 < markedDates.size(); i2++) {
					// set text color differently
					if (TextUtils.equals(markedDates.get(i2), DateUtils.getTagTimeStr(calendar))) {
						((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(markedTextColor);
						((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(markedTextColor);
					}
				}
			}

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
						selectedCalendar = Calendar.getInstance();


						// The tag is parsed as yyyy-MM-dd, so selectedCalendar holds the tapped
						// day only when DateUtils.getTagTimeStr writes that pattern.
						DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
						Date date1 = null;
						try {
							date1 = format1.parse(selectTime);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						selectedCalendar.setTime(date1);
						Log.e("dnd","DateUtils.getTagTimeStr(dayc1);;;;;;;;;;"+DateUtils.getTagTimeStr(selectedCalendar));
						// 0 for Sunday to 6 for Saturday, the same as the cell index; e.g.
						// Wednesday has DAY_OF_WEEK 4, giving 3.
						selectedWeekday = selectedCalendar.get(Calendar.DAY_OF_WEEK) - 1;

						// The week adapter reports with true; the month adapter passes false for
						// the same event.
						selectListener.onStringToggled(selectTime, true);

						// Each tap rewinds this Calendar once, and each redraw at animation end
						// advances it 7 again, so tap and redraw stay paired.
						calendar.add(Calendar.DATE, -7);// rewind to the first cell
														// before re-rendering
						cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(selectedDrawable);

						((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(whiteColor);
						((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(whiteColor);

						Animator tenSize = AnimatorInflater.loadAnimator(context,
								R.anim.soufang);
						cellLayout.invalidate();
						tenSize.setTarget(cellLayout);
						tenSize.start();

						// Restore the previous selection. Today gets its today background with red
						// text if marked, else black; any other day gets a white background with
						// red text if marked, else black.
						if (selectedView != null) {
							selectedView.findViewById(R.id.cal_container).setBackgroundDrawable(
									normalDrawable);

							((TextView) selectedView.findViewById(R.id.gongli)).setTextColor(blackColor);
							((TextView) selectedView.findViewById(R.id.nongli)).setTextColor(blackColor);

							if (today.equals(selectedDay)) {
								if (markedDates.contains(today)) {
									((TextView) selectedView.findViewById(R.id.gongli))
											.setTextColor(markedTextColor);
									((TextView) selectedView.findViewById(R.id.nongli))
											.setTextColor(markedTextColor);
								} else {
									((TextView) selectedView.findViewById(R.id.gongli))
											.setTextColor(blackColor);
									((TextView) selectedView.findViewById(R.id.nongli))
											.setTextColor(blackColor);
								}
								selectedView.findViewById(R.id.cal_container).setBackgroundDrawable(
										todayDrawable);

							} else {

								selectedView.findViewById(R.id.cal_container).setBackgroundDrawable(
										normalDrawable);

								if (markedDates.contains(selectedDay)) {
									((TextView) selectedView.findViewById(R.id.gongli)).setTextColor(markedTextColor);
									((TextView) selectedView.findViewById(R.id.nongli)).setTextColor(markedTextColor);
								} else {
									((TextView) selectedView.findViewById(R.id.gongli)).setTextColor(blackColor);
									((TextView) selectedView.findViewById(R.id.nongli)).setTextColor(blackColor);
								}
							}

						}

						tenSize.addListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								// The redraw also finds the selected cell again and updates
								// selectedView and selectedDay.
								WeekPagerAdapter.this.renderWeek(weekLayout, calendar);

								selecting = false;
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}
						});

					}
				}
			});

			// Today's cell gets the today background and black text. Unless today is also
			// selectTime, the loop moves on here and skips the selection step.
			if (today.equals(timeODay)) {

				cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(
						todayDrawable);

				((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(blackColor);
				((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(blackColor);

				if (!selectTime.equals(today)) {

					calendar.add(Calendar.DATE, 1);
					continue;
				}
			} else {
				cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(normalDrawable);

				if (markedDates.contains(DateUtils.getTagTimeStr(calendar))) {

					((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(markedTextColor);
					((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(markedTextColor);

				} else {
					((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(blackColor);
					((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(blackColor);

				}

			}

			// The selected cell is recorded as selectedView and selectedDay for the next tap to
			// restore.
			if (selectTime.equals(DateUtils.getTagTimeStr(calendar))) {
				cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(selectedDrawable);

				((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(whiteColor);
				((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(whiteColor);

				selectedView = cellLayout;
				selectedDay = selectTime;
			} else {
				cellLayout.findViewById(R.id.cal_container).setBackgroundDrawable(normalDrawable);

				if (markedDates.contains(DateUtils.getTagTimeStr(calendar))) {
					((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(markedTextColor);
					((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(markedTextColor);
				} else {
					((TextView) cellLayout.findViewById(R.id.gongli)).setTextColor(blackColor);
					((TextView) cellLayout.findViewById(R.id.nongli)).setTextColor(blackColor);
				}

			}

			// The continue branch above also advances one day first, so every cell moves calendar
			// exactly one day.
			calendar.add(Calendar.DATE, 1);
		}

	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setSelectListener(StringBoolCallback listener) {
		this.selectListener = listener;
	}

	public String getSelectTime() {
		return selectTime;
	}

	/**
	 * Only stores the value; the strip shows it at its next render.
	 */
	public void setSelectTime(String time) {
		selectTime = time;
	}

	/**
	 * Cell and date string last drawn as selected, written by renderWeek and read by the tap
	 * handler.
	 */
	private ViewGroup selectedView = null;
	private String selectedDay = "";

	/**
	 * Does not redraw; the new dates show at the next render.
	 */
	public void setMarkedDates(ArrayList<String> dates) {
		this.markedDates = dates;
	}
}
