/*
 * Shows a bottom-anchored dialog with up to three wheels whose contents depend on an integer mode:
 * dates, months, hours and minutes, counts of years and months, or a linked province, city and
 * area choice. onCreate finds the wheels and setMode then fills them, so setMode and setSelection
 * need onCreate to have run, which Dialog does on first show or create. In mode 6,
 * linkageListener, setCities and setAreas keep the provinces, cities and areas arrays in step with
 * the wheels; other modes read the wheel indexes in getSelectedEntity. Confirming reports through
 * the DateAdapter listener, and every click closes the dialog.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.CityListController;
import com.veldato.kezhansas.adapter.AreaWheelAdapter;
import com.veldato.kezhansas.adapter.CityPickerAdapter;
import com.veldato.kezhansas.adapter.ProvinceWheelAdapter;
import com.veldato.kezhansas.component.datepicker.adapter.NumericWheelAdapter2;
import com.veldato.kezhansas.component.datepicker.view.OnWheelChangedListener;
import com.veldato.kezhansas.component.datepicker.view.WheelChangeListener;
import com.veldato.kezhansas.component.datepicker.view.WheelView;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.entityv2.PAreaEntity;
import com.veldato.kezhansas.entityv2.PCityEntity;
import com.veldato.kezhansas.entityv2.PProvinceEntity;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CityDatePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Set by setMode. 6 is the province, city and area picker, 7 and 3 pick dates, 2 picks a
     * month, 4 and 5 pick a time of day, 1 picks hours and minutes, and 8 picks years and months
     * as counts.
     */
    private int mode;
    private DateAdapter listener;
    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;
    private TextView okButton;
    private TextView titleView;
    private TextView cancelButton;
    private final int minYear = 1980;
    private NumericWheelAdapter2 firstAdapter = null;
    private NumericWheelAdapter2 secondAdapter = null;
    private NumericWheelAdapter2 thirdAdapter = null;
    private ProvinceWheelAdapter provinceAdapter = null;
    private CityPickerAdapter cityAdapter = null;
    private AreaWheelAdapter areaAdapter = null;
    /**
     * Backing arrays for mode 6. Wheel indexes point into them, so each array must be replaced
     * together with the adapter of its wheel.
     */
    private PProvinceEntity[] provinces;
    private PCityEntity[] cities;
    private PAreaEntity[] areas;

    /**
     * Captured once when the dialog object is built, so a dialog kept open past the hour or the
     * day compares against stale values. Month is zero-based as Calendar.MONTH returns it, so it
     * is also the index of that month on a wheel running 1 to 12.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
    private int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    private int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
    /**
     * Mode 7 offers this many years back from currentYear, 61 entries in all.
     */
    private final int yearRange = 60;
    /**
     * Stored by setSelection. When reporting, the dialog reads the wheels, not these fields.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    public CityDatePickerDialog(Context context, int theme) {
        super(context, theme);
        initWindow();
    }

    /**
     * Anchors the window to the bottom with the popwin animation. Tapping outside or pressing back
     * cancels the dialog without calling the listener.
     */
    private void initWindow() {
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);

        win.setWindowAnimations(R.style.popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Rebuilds the day wheel with days 1 to dayMax for the given year and 1-based month, keeping
     * the chosen index unless it falls off the end. Example: day 31 (index 30) moved to February
     * of a non-leap year gives dayMax 28, so the wheel moves to index 27, day 28.
     */
    private void updateDayWheel(int year, int month) {
        boolean isLeapYear = CalendarUtils.isLeapYear(year);
        int dayMax = CalendarUtils.getInstance().getDaysOfMonth(isLeapYear, month);
        thirdAdapter = new NumericWheelAdapter2(getContext(), 1, dayMax);
        thirdAdapter.setLabel("日");
        // Read before setViewAdapter so the old position can be checked against the new length.
        int dayIndex = thirdWheel.getCurrentItem();
        thirdWheel.setViewAdapter(thirdAdapter);
        if (dayIndex >= dayMax) {
            thirdWheel.setCurrentItem(dayMax - 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, and for the cancel button, the click only dismisses.
        if (listener != null) {
            if (v == okButton) {
                if (mode == 6) {
                    // provinces stays null when loadProvinces got no data, and the dialog then
                    // closes without a callback.
                    if (provinces == null) {
                        dismiss();
                        return;
                    }
                    int provinceIndex = firstWheel.getCurrentItem();
                    int cityIndex = secondWheel.getCurrentItem();
                    int areaIndex = thirdWheel.getCurrentItem();
                    // The indexes come straight from the wheels, so they are valid only while
                    // cities and areas match what the second and third wheels show.
                    String prov = provinces[provinceIndex].name;
                    String provId = provinces[provinceIndex].id;
                    String citys = cities[cityIndex].name;
                    String cityId = cities[cityIndex].id;
                    String areaId = areas[areaIndex].id;
                    // From this line on, the local named areas shadows the field, hence
                    // this.areas.
                    String areas = this.areas[areaIndex].name;
                    listener.onDateRangeChanged(prov, citys, areas, provId, cityId, areaId);
                } else {
                    // Every mode other than 6, including unknown ones, reports an entity;
                    // getSelectedEntity decides which fields are filled.
                    VDateEntity dateEntity = getSelectedEntity(mode);
                    listener.onDateSelected(dateEntity);
                }
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View login_v = inflater.inflate(R.layout.my_time_selector_dialog, null);

        okButton = (TextView) login_v.findViewById(R.id.text_ok);
        okButton.setOnClickListener(this);
        titleView = (TextView) login_v.findViewById(R.id.text_title);

        cancelButton = (TextView) login_v.findViewById(R.id.text_cancel);
        cancelButton.setOnClickListener(this);

        firstWheel = (WheelView) login_v.findViewById(R.id.wheel_first);
        secondWheel = (WheelView) login_v.findViewById(R.id.wheel_second);
        thirdWheel = (WheelView) login_v.findViewById(R.id.wheel_third);

        firstWheel.setDrawShadows(true);
        secondWheel.setDrawShadows(true);
        thirdWheel.setDrawShadows(true);

        // The dialog fills the screen width, and its height comes from the datepicker_height
        // dimension.
        int width = DeviceUtil.screenWidth;
        int height = (int) getContext().getResources().getDimension(R.dimen.datepicker_height);
        setContentView(login_v, new ViewGroup.LayoutParams(width, height));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Rebuilds the city wheel for a newly chosen province, then the area wheel from the city
     * the city wheel lands on. Each wheel lands on its third entry when there are more than two,
     * otherwise on the first.
     */
    private void setCities(ArrayList<PCityEntity> cityList) {
        cities = cityList.toArray(new PCityEntity[cityList.size()]);
        if (null != cities) {
            cityAdapter = new CityPickerAdapter(getContext(), cities);
            secondWheel.setViewAdapter(cityAdapter);
            if (cities.length > 2) {
                secondWheel.setCurrentItem(2);
            } else {
                secondWheel.setCurrentItem(0);
            }
            if (cities != null && cities.length > 0) {
                ArrayList<PAreaEntity> list = cities[secondWheel.getCurrentItem()].list;

                areas = list.toArray(new PAreaEntity[list.size()]);
                if (null != areas) {
                    areaAdapter = new AreaWheelAdapter(getContext(), areas);
                    thirdWheel.setViewAdapter(areaAdapter);
                    if (areas.length > 2) {
                        thirdWheel.setCurrentItem(2);
                    } else {
                        thirdWheel.setCurrentItem(0);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the area wheel for a newly chosen city. With more than two areas it lands on the
     * third (index 2), otherwise on the first: 5 areas give index 2, and 2 areas give index 0.
     */
    private void setAreas(ArrayList<PAreaEntity> list) {
        areas = list.toArray(new PAreaEntity[list.size()]);
        areaAdapter = new AreaWheelAdapter(getContext(), areas);
        thirdWheel.setViewAdapter(areaAdapter);
        if (areas.length > 2) {
            thirdWheel.setCurrentItem(2);
        } else {
            thirdWheel.setCurrentItem(0);
        }
    }

    /**
     * Leaves provinces unchanged when the controller returns null or an empty list, so on a first
     * call it stays null and mode 6 shows an empty province wheel.
     */
    private void loadProvinces() {
        CityListController controller = CityListController.getInstance();
        ArrayList<PProvinceEntity> list = controller.getCities();
        if (list != null && list.size() > 0) {
            provinces = list.toArray(new PProvinceEntity[list.size()]);
        }
    }

    /**
     * Year is currentYear plus the first wheel's index, and month is the second wheel's index plus
     * one; indexes 1 and 0 give January of next year. The day wheel is then rebuilt through
     * updateDayWheel.
     */
    private void refreshDays(int dayIndex) {
        // 根据当前年，月确定这个月最大的天数
        Calendar calendar = Calendar.getInstance();
        updateDayWheel(firstWheel.getCurrentItem() + currentYear, secondWheel.getCurrentItem() + 1);
    }

    /**
     * Mode 6 linkage: a new province rebuilds both cities and areas, and a new city rebuilds areas
     * only. newValue indexes the array the wheel currently shows.
     */
    private OnWheelChangedListener linkageListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (wheel == firstWheel) {
                PProvinceEntity entity = provinces[newValue];
                setCities(entity.list);
            } else if (wheel == secondWheel) {
                PCityEntity entity = cities[newValue];
                setAreas(entity.list);
            }
        }
    };

    // Moves the wheels back when a time earlier than now is chosen
    private OnWheelChangedListener timeListener = new OnWheelChangedListener() {

        // Hours are compared as raw indexes, which equal the hour values because the wheel starts
        // at 0. Example with now at 14:30: choosing 13 on the hour wheel snaps it back to 14 after
        // 500 ms. At hour 14, choosing minute 10 snaps the minutes back to 30, while at hour 15
        // any minute stays.
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (wheel == firstWheel) {
                if (newValue < currentHour) {
                    Global.postMainDelayed(new Runnable() {

                        @Override
                        public void run() {
                            firstWheel.setCurrentItem(currentHour);
                        }
                    }, 500);
                }
            } else if (wheel == secondWheel) {
                int hourIndex = firstWheel.getCurrentItem();
                if (hourIndex <= currentHour) {
                    if (newValue < currentMinute) {
                        Global.postMainDelayed(new Runnable() {

                            @Override
                            public void run() {
                                secondWheel.setCurrentItem(currentMinute);
                            }
                        }, 500);
                    }
                }
            }
        }
    };

    /**
     * Used on both wheels in mode 7 and on the year wheel in mode 3. Once scrolling stops, the day
     * wheel is resized for the new year and month.
     */
    private WheelChangeListener firstWheelListener = new WheelChangeListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            refreshDays(-1);
        }
    };

    /**
     * Mode 3's listener for the month wheel; it behaves the same as firstWheelListener.
     */
    private WheelChangeListener secondWheelListener = new WheelChangeListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            refreshDays(-1);
        }
    };

    /**
     * Turns wheel indexes into values for the given mode. Fields a mode does not use stay 0, and
     * mode 6 and unknown modes return all zeros.
     */
    private VDateEntity getSelectedEntity(int mode) {
        VDateEntity date = new VDateEntity();

        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int minute = 0;
        switch (mode) {
            case 1:
            case 4:
            case 5:
                // Both wheels start at 0, so each index is the hour or minute itself.
                hour = firstWheel.getCurrentItem();
                minute = secondWheel.getCurrentItem();
                break;
            case 2:
                // The year wheel begins at currentYear and the month wheel at 1, so indexes 1 and
                // 4 give May of next year.
                year = firstWheel.getCurrentItem() + currentYear;
                month = secondWheel.getCurrentItem() + 1;
                break;
            case 7:
                // The year wheel begins at currentYear - yearRange: index 0 is 60 years ago and
                // index 60 is the current year.
                year = firstWheel.getCurrentItem() + currentYear - yearRange;
                month = secondWheel.getCurrentItem() + 1;
                day = thirdWheel.getCurrentItem() + 1;
                break;
            case 3:
                year = firstWheel.getCurrentItem() + currentYear;
                month = secondWheel.getCurrentItem() + 1;
                day = thirdWheel.getCurrentItem() + 1;
                break;
            case 8:
                // The wheels run 0 to 99 and 0 to 11, so the indexes are returned as counts, not
                // calendar values.
                year = firstWheel.getCurrentItem();
                month = secondWheel.getCurrentItem();
                break;
            case 6:
                break;
        }

        date.year = year;
        date.month = month;
        date.date = day;
        date.hour = hour;
        date.minute = minute;

        return date;
    }

    /**
     * Stores the mode and fills the wheels, which needs the views found in onCreate.
     */
    public void setMode(int mode) {
        this.mode = mode;
        applyMode(mode);
    }

    public void setListener(DateAdapter listener) {
        this.listener = listener;
    }

    /**
     * Sets the adapters, labels, starting positions, listeners and title for one mode. Unknown
     * modes leave the wheels as the layout has them.
     */
    private void applyMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case 7: {
                int startYear = currentYear - yearRange;
                int endYear = currentYear;

                firstAdapter = new NumericWheelAdapter2(getContext(), startYear, endYear);
                firstAdapter.setLabel("年");
                firstWheel.setViewAdapter(firstAdapter);
                firstWheel.addScrollingListener(firstWheelListener);
                // endYear - startYear is 60, the last entry, so the wheel opens on the current
                // year.
                firstWheel.setCurrentItem(endYear - startYear);

                secondAdapter = new NumericWheelAdapter2(getContext(), 1, 12);
                secondAdapter.setLabel("月");
                secondWheel.setViewAdapter(secondAdapter);
                secondWheel.addScrollingListener(firstWheelListener);
                // currentMonth is zero-based, which matches that month's index on a wheel starting
                // at 1.
                secondWheel.setCurrentItem(currentMonth);

                boolean isLeapYear = CalendarUtils.isLeapYear(currentYear);
                // getDaysOfMonth receives a 1-based month here, hence currentMonth + 1.
                int dayMax = CalendarUtils.getInstance().getDaysOfMonth(isLeapYear, currentMonth + 1);
                thirdAdapter = new NumericWheelAdapter2(getContext(), 1, dayMax);
                thirdAdapter.setLabel("日");
                thirdWheel.setViewAdapter(thirdAdapter);

                thirdWheel.setCurrentItem(currentDay - 1);

                titleView.setText("选择日期");
                refreshDays(-1);
                break;
            }
            case 2:
                // Offers only the current and next year, and sets no starting item for the year
                // wheel.
                firstAdapter = new NumericWheelAdapter2(getContext(), currentYear, currentYear + 1);
                firstAdapter.setLabel("年");
                firstWheel.setViewAdapter(firstAdapter);


                secondAdapter = new NumericWheelAdapter2(getContext(), 1, 12);
                secondAdapter.setLabel("月");
                secondWheel.setViewAdapter(secondAdapter);
                secondWheel.setCurrentItem(currentMonth);
                thirdWheel.setVisibility(View.GONE);

                titleView.setText("选择月份");
                break;
            case 1:
                // Hours run 0 to 10, and no title is set in this mode.
                firstAdapter = new NumericWheelAdapter2(getContext(), 0, 10);
                firstAdapter.setLabel("小时");
                firstWheel.setViewAdapter(firstAdapter);

                secondAdapter = new NumericWheelAdapter2(getContext(), 0, 59);
                secondAdapter.setLabel("分钟");
                secondWheel.setViewAdapter(secondAdapter);
                thirdWheel.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                firstAdapter = new NumericWheelAdapter2(getContext(), 0, 23);
                firstAdapter.setLabel("点");
                firstWheel.setViewAdapter(firstAdapter);
                // The wheel starts at 0, so the index equals the hour and the dialog opens at the
                // present time.
                firstWheel.setCurrentItem(currentHour);

                secondAdapter = new NumericWheelAdapter2(getContext(), 0, 59);
                secondAdapter.setLabel("分");
                secondWheel.setViewAdapter(secondAdapter);
                secondWheel.setCurrentItem(currentMinute);

                firstWheel.addChangingListener(timeListener);
                secondWheel.addChangingListener(timeListener);

                thirdWheel.setVisibility(View.GONE);

                titleView.setText("选择时间");
                break;
            case 6:
                // The province adapter is built even when provinces is null. Cities and areas are
                // filled from the first province and its first city only when at least one
                // province exists.
                loadProvinces();

                provinceAdapter = new ProvinceWheelAdapter(getContext(), provinces);
                firstWheel.setViewAdapter(provinceAdapter);
                // The listeners attach before the wheels are reset to index 0, so later scrolling
                // keeps the three wheels linked.
                firstWheel.addChangingListener(linkageListener);
                secondWheel.addChangingListener(linkageListener);
                if (provinces != null && provinces.length > 0) {
                    ArrayList<PCityEntity> list = provinces[0].list;
                    cities = list.toArray(new PCityEntity[list.size()]);
                    cityAdapter = new CityPickerAdapter(getContext(), cities);
                    secondWheel.setViewAdapter(cityAdapter);
                    if (cities != null && cities.length > 0) {
                        ArrayList<PAreaEntity> list2 = cities[0].list;
                        areas = list2.toArray(new PAreaEntity[list2.size()]);
                        areaAdapter = new AreaWheelAdapter(getContext(), areas);
                        thirdWheel.setViewAdapter(areaAdapter);
                    }
                    firstWheel.setCurrentItem(0);
                    secondWheel.setCurrentItem(0);
                    thirdWheel.setCurrentItem(0);
                }
                titleView.setText("选择城市");

                break;
            case 8:
                // Counts rather than calendar values: 0 to 99 years and 0 to 11 months, read back
                // as raw indexes.
                firstAdapter = new NumericWheelAdapter2(getContext(), 0, 99);
                firstAdapter.setLabel("年");
                firstWheel.setViewAdapter(firstAdapter);

                secondAdapter = new NumericWheelAdapter2(getContext(), 0, 11);
                secondAdapter.setLabel("月");
                secondWheel.setViewAdapter(secondAdapter);
                thirdWheel.setVisibility(View.GONE);

                titleView.setText("选择从业时间");
                break;
            case 3: {
                // Like mode 7 but over the current and next year only, with separate scrolling
                // listeners on the year and month wheels.
                firstAdapter = new NumericWheelAdapter2(getContext(), currentYear, currentYear + 1);
                firstAdapter.setLabel("年");
                firstWheel.setViewAdapter(firstAdapter);
                firstWheel.addScrollingListener(firstWheelListener);

                secondAdapter = new NumericWheelAdapter2(getContext(), 1, 12);
                secondAdapter.setLabel("月");
                secondWheel.setViewAdapter(secondAdapter);
                secondWheel.setCurrentItem(currentMonth);
                secondWheel.addScrollingListener(secondWheelListener);

                boolean isLeapYear = CalendarUtils.isLeapYear(currentYear);
                int dayMax = CalendarUtils.getInstance().getDaysOfMonth(isLeapYear, currentMonth + 1);
                thirdAdapter = new NumericWheelAdapter2(getContext(), 1, dayMax);
                thirdAdapter.setLabel("日");
                thirdWheel.setViewAdapter(thirdAdapter);

                thirdWheel.setCurrentItem(currentDay - 1);

                titleView.setText("选择日期");
                refreshDays(-1);
                break;
            }
        }
    }

    /**
     * Moves the mode 6 wheels to the entries whose ids match. It does nothing outside mode 6, with
     * an empty pid, or before provinces are loaded. Each search is linear and stops at the first
     * match.
     */
    public void setSelection(String pid, String cid, String cairId) {
        if (mode == 6) {
            provinceId = pid;
            cityId = cid;
            areaId = cairId;
            if (!TextUtils.isEmpty(provinceId) && provinces != null) {

                int provinceIndex = 0;
                boolean isGotProvince = false;
                for (int i = 0; i < provinces.length; i++) {
                    if (provinces[i].id.equals(provinceId)) {
                        provinceIndex = i;
                        isGotProvince = true;
                        break;
                    }
                }

                // The city wheel is rebuilt from the matched province even if cid then matches no
                // city, and the area wheel likewise for a matched city.
                int cityIndex = 0;
                boolean isGotCity = false;
                if (isGotProvince && cityId != null) {
                    ArrayList<PCityEntity> cityList = provinces[provinceIndex].list;
                    cities = cityList.toArray(new PCityEntity[cityList.size()]);
                    cityAdapter = new CityPickerAdapter(getContext(), cities);
                    secondWheel.setViewAdapter(cityAdapter);
                    for (int i = 0; i < cities.length; i++) {
                        if (cities[i].id.equals(cityId)) {
                            cityIndex = i;
                            isGotCity = true;
                            break;
                        }
                    }
                }

                int areaIndex = 0;
                boolean isGotArea = false;
                if (isGotCity && areaId != null) {
                    ArrayList<PAreaEntity> areaList = cities[cityIndex].list;

                    areas = areaList.toArray(new PAreaEntity[areaList.size()]);
                    areaAdapter = new AreaWheelAdapter(getContext(), areas);
                    thirdWheel.setViewAdapter(areaAdapter);
                    for (int i = 0; i < areas.length; i++) {
                        if (areas[i].id.equals(areaId)) {
                            areaIndex = i;
                            isGotArea = true;
                            break;
                        }
                    }
                }

                // Each wheel moves only when its own id was found. Example: pid found at index 3
                // with an unknown cid moves the first wheel to 3 and shows that province's cities,
                // leaving the second and third wheel positions untouched.
                if (isGotProvince) {
                    firstWheel.setCurrentItem(provinceIndex);
                }

                if (isGotCity) {
                    secondWheel.setCurrentItem(cityIndex);
                }

                if (isGotArea) {
                    thirdWheel.setCurrentItem(areaIndex);
                }
            }
        }
    }
}
