/*
 * Lays out three cyclic wheels for year, month and day, with a date label and confirm and cancel
 * buttons, and turns the wheel positions into a time. Each wheel's value is its adapter's minimum
 * plus its current item, so positions only make sense with the adapters that DatePicker installs
 * through setWheelAdapters. Every wheel step recomputes selectedTime, updates the label and
 * reports onChanging. Scroll start and end report onChangeStart and onChangeEnd, each with a
 * freshly computed time, to the one listener set by setChangeListener.
 */
package com.zallemex.framework.widget.datapicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallemex.framework.R;
import com.zallemex.framework.util.L;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.Range;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;
import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * 日期选择控件
 */
public class DatePickerView extends LinearLayout {

  private TextView dateTextView;   // 日期文字

  private WheelView yearWheel, monthWheel, dayWheel;

  private View wheelContainer;

  private Button confirmButton, cancelButton;

  private WheelViewAdapter yearAdapter, monthAdapter, dayAdapter;

  private String pattern = "yyyy-MM-dd";

  /**
   * The view handed to listeners from inside the anonymous listener classes; it is set in
   * bindViews.
   */
  DatePickerView self;

  private SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

  OnDatePickerChangeListener changeListener;

  private Context context;

  /**
   * Stays 0 until a wheel first changes; the scroll start and end events compute their own time
   * rather than reading this.
   */
  long selectedTime;   // 记录选中的时间

  private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
      selectedTime = computeTime();
      if (changeListener != null) {
        changeListener.onChanging(self, selectedTime);
      }
      showDate(selectedTime);
    }
  };

  private OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
    @Override
    public void onScrollingStarted(WheelView wheel) {
      L.log("滚动开始");
      if (changeListener != null) {
        changeListener.onChangeStart(self, computeTime());
      }
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
      L.log("滚动结束");
      if (changeListener != null) {
        changeListener.onChangeEnd(self, computeTime());
      }
    }
  };

  public DatePickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public DatePickerView(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews(context);
  }

  private void bindViews(Context context) {
    self = this;
    yearWheel = (WheelView) findViewById(R.id.year_wheel);
    monthWheel = (WheelView) findViewById(R.id.month_wheel);
    dayWheel = (WheelView) findViewById(R.id.day_wheel);
    wheelContainer = findViewById(R.id.wheel_container);
    confirmButton = (Button) findViewById(R.id.confirm_button);
    cancelButton = (Button) findViewById(R.id.cancel_button);
    dateTextView = (TextView) findViewById(R.id.date_text);

    yearWheel.setCyclic(true);
    monthWheel.setCyclic(true);
    dayWheel.setCyclic(true);

    // The same two listeners serve all three wheels, so any wheel's movement recomputes the whole
    // date.
    monthWheel.addChangingListener(wheelChangedListener);
    yearWheel.addChangingListener(wheelChangedListener);
    dayWheel.addChangingListener(wheelChangedListener);

    monthWheel.addScrollingListener(wheelScrollListener);
    yearWheel.addScrollingListener(wheelScrollListener);
    dayWheel.addScrollingListener(wheelScrollListener);

    setVisibleItems(5);
  }


  /**
   * 计算时间
   */
  final long computeTime() {
    // Reads each wheel as adapter minimum plus current item, e.g. a year wheel starting at 1900 at
    // item 124 gives 2024. The day is clamped to the month's length, so 31 with February 2023
    // becomes 28. The time of day is kept from the current clock, since the Calendar starts from
    // now.
    NumericWheelAdapter yearAdapter = getAdapter(yearWheel);
    NumericWheelAdapter monthAdapter = getAdapter(monthWheel);
    NumericWheelAdapter dayAdapter = getAdapter(dayWheel);
    int year = yearAdapter.getMinValue() + yearWheel.getCurrentItem();
    int month = monthAdapter.getMinValue() + monthWheel.getCurrentItem();
    int day = dayAdapter.getMinValue() + dayWheel.getCurrentItem();
    Calendar date = Calendar.getInstance(Locale.CHINA);
    date.set(Calendar.YEAR, year);
    date.set(Calendar.MONTH, month - 1);
    // The day is set to 1 before asking for the month length; otherwise a current day of 31 with
    // the month set to February would roll the calendar into March and read the wrong maximum.
    date.set(Calendar.DAY_OF_MONTH, 1);

    int maxDate = date.getActualMaximum(Calendar.DAY_OF_MONTH);
    if (day > maxDate)
      day = maxDate;
    date.set(Calendar.DAY_OF_MONTH, day);
    L.log("year=" + year + ", month=" + month + ", day=" + day);
    return date.getTimeInMillis();
  }

  private void setAdapters(WheelViewAdapter yearAdapter, WheelViewAdapter monthAdapter, WheelViewAdapter dayAdapter) {
    this.yearAdapter = yearAdapter;
    this.monthAdapter = monthAdapter;
    this.dayAdapter = dayAdapter;
  }

  private void showDate(long time) {
    dateTextView.setText(dateFormat.format(new Date(time)));
  }

  /**
   * Casts to NumericWheelAdapter, so each wheel must hold a numeric adapter; a null wheel gives
   * null.
   */
  public NumericWheelAdapter getAdapter(WheelView wheel) {
    if (wheel != null) {
      return ((NumericWheelAdapter) wheel.getViewAdapter());
    } else {
      return null;
    }
  }

  public WheelView getYearWheel() {
    return yearWheel;
  }

  public WheelView getMonthWheel() {
    return monthWheel;
  }

  public WheelView getDayWheel() {
    return dayWheel;
  }

  @SuppressLint("SimpleDateFormat")
  public void setPattern(String pattern) {
    // A null or empty pattern keeps the current format.
    if (!TextUtils.isEmpty(pattern)) {
      this.pattern = pattern;
      dateFormat = new SimpleDateFormat(this.pattern);
    }
  }

  public void setChangeListener(OnDatePickerChangeListener changeListener) {
    // Null is ignored, so the listener can be replaced but never removed.
    if (changeListener == null) {
      return;
    }
    this.changeListener = changeListener;
  }


  public void setConfirmListener(View.OnClickListener l) {
    confirmButton.setOnClickListener(l);
  }

  public void setCancelListener(View.OnClickListener l) {
    cancelButton.setOnClickListener(l);
  }

  public void setCyclic(boolean cyclic) {
    setYearCyclic(cyclic);
    setMonthCyclic(cyclic);
    setDayCyclic(cyclic);
  }

  public void setYearCyclic(boolean cyclic) {
    yearWheel.setCyclic(cyclic);
  }

  public void setMonthCyclic(boolean cyclic) {
    monthWheel.setCyclic(cyclic);
  }

  public void setDayCyclic(boolean cyclic) {
    dayWheel.setCyclic(cyclic);
  }

  public void setVisibleItems(int value) {
    // Counts of zero or less are ignored.
    if (value > 0) {
      yearWheel.setVisibleItems(value);
      monthWheel.setVisibleItems(value);
      dayWheel.setVisibleItems(value);
    }
  }

  public void show() {
    wheelContainer.setVisibility(View.VISIBLE);
  }

  public void hide() {
    wheelContainer.setVisibility(View.GONE);
  }

  public long getSelectedTime() {
    return selectedTime;
  }

  public Button getConfirmButton() {
    return confirmButton;
  }

  public Button getCancelButton() {
    return cancelButton;
  }

  public TextView getDateTextView() {
    return dateTextView;
  }

  public void setDateTextColor(int color) {
    dateTextView.setTextColor(color);
  }

  public void setDateTextSize(float size) {
    dateTextView.setTextSize(size);
  }

  public void setWheelAdapters(WheelViewAdapter yearAdapter, WheelViewAdapter monthAdapter, WheelViewAdapter dayAdapter) {
    // Stored and applied together; callers then position the wheels with setCalendar, setTime or
    // reloadWheels.
    setAdapters(yearAdapter, monthAdapter, dayAdapter);
    yearWheel.setViewAdapter(yearAdapter);
    monthWheel.setViewAdapter(monthAdapter);
    dayWheel.setViewAdapter(dayAdapter);
  }

  /**
   * Positions are zero-based. The year is an offset from yearRange.min, March (MONTH 2) is position
   * 2, and the 10th day is position 9.
   */
  public void setCalendar(Calendar calendar, Range yearRange) {
    yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - yearRange.min);
    monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
    dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
  }

  public void reloadWheels() {
    WheelView[] wheels = new WheelView[]{yearWheel, monthWheel, dayWheel};
    // Stepping each wheel back one item and then forward again gives setCurrentItem a different
    // index each time, so the existing position is applied again under the adapters just
    // installed.
    for (WheelView wheel : wheels) {
      int currItem = wheel.getCurrentItem();
      wheel.setCurrentItem(currItem - 1);
      wheel.setCurrentItem(currItem);
    }
  }

  /**
   * Same positioning as setCalendar, but from milliseconds; the year position is an offset from
   * yearRange.min.
   */
  public void setTime(long time, Range yearRange) {
    Calendar date = Calendar.getInstance(Locale.CHINA);
    date.setTimeInMillis(time);
    yearWheel.setCurrentItem(date.get(Calendar.YEAR) - yearRange.min);
    monthWheel.setCurrentItem(date.get(Calendar.MONTH));
    dayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
  }
}
