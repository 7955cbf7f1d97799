/*
 * Shows a year, month and day wheel picker in a popup and rebuilds the wheels' number ranges as
 * the user scrolls. The constructor inflates the popup and a DatePickerView, fills the wheels with
 * 1900-to-this-year, 01–12 and 01–31 adapters, and positions them on today. When scrolling ends,
 * the view calls one of two inner listeners. Normal mode resizes the day wheel to the selected
 * month. Limit mode caps year, month and day so no date after limitCalendar can be picked, and it
 * needs setLimitCalendar to be called first. Both listeners pass every event on to the caller's
 * listener.
 */
package com.zallemex.framework.widget.datapicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallemex.framework.R;
import com.zallemex.framework.util.L;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kankan.wheel.widget.Range;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 日期选择器 弹窗
 */
public class DatePicker {
  private PopupWindow popupWindow;
  private Activity activity;
  private DatePickerView pickerView;
  private DateNumericAdapter dayAdapter;
  private DateNumericAdapter monthAdapter;
  private DateNumericAdapter yearAdapter;
  OnDatePickerChangeListener changeListener;

  /**
   * The third Range value becomes each adapter's selectedIndex, the item position drawn in the
   * highlight colour; the year maximum is the current year at construction time.
   */
  final Range yearRange = new Range(1900, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), 1);
  final Range monthRange = new Range(1,12, 2);
  final Range dayRange = new Range(1, 31, 5);

  long createTime = System.currentTimeMillis();

  /**
   * Used by formatDate, which here only feeds the listeners' log messages.
   */
  private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

  public DatePicker(Activity activity, OnDatePickerChangeListener changeListener) {
    this.activity = activity;
    this.changeListener = changeListener;
    initView();
  }

  public static String formatDate(long time) {
    return dateFormat.format(new Date(time));
  }

  void initDayWheel(DatePickerView view, Calendar calendar, long time) {
    updateDayWheel(view, calendar, time);
  }

  /**
   * Takes the month length from calendar, or from time when calendar is null, e.g. a selection in
   * February 2024 gives 29 and a day adapter of 01..29; the wheels are then re-positioned on that
   * date through setCalendar, which reads only the year range's minimum.
   */
  void updateDayWheel(DatePickerView view, Calendar calendar, long time) {
    Calendar maxDayCalendar = calendar;
    if (maxDayCalendar == null) {
      maxDayCalendar = Calendar.getInstance(Locale.CHINA);
      maxDayCalendar.setTimeInMillis(time);
    }
    int maxDate = maxDayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    Range dayRange = new Range(1, maxDate, 5);
    DateNumericAdapter dayAdapter = new DateNumericAdapter(activity, dayRange);
    WheelView dayWheel = view.getDayWheel();
    dayWheel.setViewAdapter(dayAdapter);
    Range range = new Range(yearRange.min, yearRange.max, -1);
    view.setCalendar(maxDayCalendar, range);
  }

  /**
   * Latest date that limit mode lets the user pick; limitListener throws if this is still null
   * when scrolling ends.
   */
  Calendar limitCalendar;

  /**
   * Narrows the month wheel when the selected year equals the limit year and otherwise restores
   * 01..12, then installs all three adapter fields on view.
   */
  void updateMonthWheel(DatePickerView view, Calendar limitCalendar, Calendar date, long time) {
    int limitYear = limitCalendar.get(Calendar.YEAR);
    int limitMonth = limitCalendar.get(Calendar.MONTH);
    int limitDay = limitCalendar.get(Calendar.DAY_OF_MONTH);
    // == 判断是否为限定的日期 月份进行数据限制
    int yearPosition = date.get(Calendar.YEAR);
    int monthPosition = date.get(Calendar.MONTH);
    int dayPosition = date.get(Calendar.DAY_OF_MONTH);
    if (yearPosition == limitYear) {
      // 年份和限制一样 那就需要限定月份
      Range range = new Range(monthRange.min, ++limitMonth, 2);
      monthAdapter = new DateNumericAdapter(activity, range);
    } else {
      // 日期就是正常的范围
      monthAdapter = new DateNumericAdapter(activity, monthRange);
    }
    view.setWheelAdapters(yearAdapter, monthAdapter, dayAdapter);
  }

  /**
   * Caps the day wheel at the limit day when the selected year and month equal the limit's;
   * otherwise the wheel runs to the selected month's length.
   */
  public void updateLimitedDays(DatePickerView view, Calendar limitCalendar, Calendar date, long time) {
    // 某个日期里面 的 最大日期数据
    int limitYear = limitCalendar.get(Calendar.YEAR);
    int limitMonth = limitCalendar.get(Calendar.MONTH);
    int limitDay = limitCalendar.get(Calendar.DAY_OF_MONTH);
    // The ++limitMonth inside this log call is what makes the limit month one-based for the
    // comparison below, so dropping the log would change the result.
    L.log("限制(限制)月份 --init-- " + limitYear + " == " + ++limitMonth + " == " + limitDay);

    // == 判断是否为限定的日期 天数进行数据限制
    int yearPosition = date.get(Calendar.YEAR);
    int monthPosition = date.get(Calendar.MONTH);
    // Likewise, ++monthPosition here makes the selected month one-based before it is compared.
    L.log("限制(选择)月份 --init-- " + yearPosition + " == " + ++monthPosition + " == " + date.get(Calendar.DAY_OF_MONTH));
    if (yearPosition == limitYear && monthPosition == limitMonth) {
      // 日期和限制一样 那就是在限定的月份
      Range range = new Range(dayRange.min, limitDay, 5);
      dayAdapter = new DateNumericAdapter(activity, range);
      L.log("限制月份 获取限制天数 = " + limitDay + " == " + range);
      // applyLimitCalendar sets capped adapters directly on pickerView; the setWheelAdapters call
      // after this branch then installs the field adapters on view.
      applyLimitCalendar(this.limitCalendar, true);
    } else {
      // 日期就是正常的范围
      int day = date.getActualMaximum(Calendar.DAY_OF_MONTH);
      // For example, a selection in February 2023 gives 28, so the wheel shows 01..28.
      Range range = new Range(dayRange.min, day, 5);
      dayAdapter = new DateNumericAdapter(activity, range);

      L.log("限制月份 获取正常天数 = " + day + " == " + range);
    }
    view.setWheelAdapters(yearAdapter, monthAdapter, dayAdapter);
  }

  /**
   * 最大日期限制刷新
   * @param limitCalendar 限制最大日期
   */
  final void refreshWheels(DatePickerView view, Calendar limitCalendar, Calendar date, long time) {
    // Starts from adapters capped at the limit year, month and day. The two update methods then
    // widen month and day back to full ranges when the selection is in an earlier year or month,
    // and the year stays capped. With a limit of 2024-03-15, selecting 2024-03 gives 01..03 and
    // 01..15, while 2023-05 gives 01..12 and 01..31.
    L.log("限制刷新-----ssssssssssssssssssssssssssssssssssssssssssssssssssss--------------------");
    int limitYear = limitCalendar.get(Calendar.YEAR);
    int limitMonth = limitCalendar.get(Calendar.MONTH);
    int limitDay = limitCalendar.get(Calendar.DAY_OF_MONTH);
    Range range = new Range(yearRange.min, limitYear, 1);
    yearAdapter = new DateNumericAdapter(activity, range);
    Range range2 = new Range(monthRange.min, ++limitMonth, 2);
    monthAdapter = new DateNumericAdapter(activity, range2);
    Range range3 = new Range(dayRange.min, limitDay, 5);
    dayAdapter = new DateNumericAdapter(activity, range3);
    updateMonthWheel(view, limitCalendar, date, time);
    updateLimitedDays(view, limitCalendar, date, time);
    // Re-applies each wheel's current position under the adapters just installed.
    view.reloadWheels();
  }

  /**
   * Default listener: it forwards every event and, when scrolling ends, fits the day wheel to the
   * newly selected month.
   */
  private OnDatePickerChangeListener normalListener = new OnDatePickerChangeListener() {
    @Override
    public void onChanging(DatePickerView view, long time) {
      if (changeListener != null) {
        changeListener.onChanging(view, time);
      }
    }

    @Override
    public void onChangeStart(DatePickerView view, long time) {
      L.log("onChangeStart变动" + time);
      if (changeListener != null) {
        changeListener.onChangeStart(view, time);
      }
    }

    @Override
    public void onChangeEnd(DatePickerView view, long time) {
      L.log("onChangeEnd变动 onDatePickerChangeListenerNormalInner " + formatDate(time));
      Calendar date = Calendar.getInstance(Locale.CHINA);
      date.setTimeInMillis(time);
      // Passing the selected date sizes the day wheel from it, e.g. moving to April gives 01..30,
      // and re-centres the wheels on that date.
      initDayWheel(view, date, 0);
      if (changeListener != null) {
        changeListener.onChangeEnd(view, time);
      }
    }
  };

  /**
   * Listener for limit mode: it forwards every event and, when scrolling ends, re-caps all wheels
   * against limitCalendar.
   */
  private OnDatePickerChangeListener limitListener = new OnDatePickerChangeListener() {
    @Override
    public void onChanging(DatePickerView view, long time) {
      if (changeListener != null) {
        changeListener.onChanging(view, time);
      }
    }

    @Override
    public void onChangeStart(DatePickerView view, long time) {
      L.log("onChangeStart变动" + time);
      if (changeListener != null) {
        changeListener.onChangeStart(view, time);
      }
    }

    @Override
    public void onChangeEnd(DatePickerView view, long time) {
      L.log("onChangeEnd变动 ****************************************************************************************");
      L.log("onChangeEnd变动 onDatePickerChangeListenerLimitInner " + formatDate(time));
      Calendar date = Calendar.getInstance(Locale.CHINA);
      date.setTimeInMillis(time);
      // 限制模式必须先设置限制日期
      if (limitCalendar == null) {
        throw new IllegalArgumentException("使用限制模式需要指定限制日期（需要显示的最迟日期）");
      }
      // Wheels are re-capped before the caller hears onChangeEnd, so the caller sees the new
      // ranges.
      refreshWheels(view, limitCalendar, date, time);
      if (changeListener != null) {
        changeListener.onChangeEnd(view, time);
      }
    }
  };

  /**
   * Only swaps which inner listener the view reports to; in limit mode, setLimitCalendar must have
   * run before the first scroll ends.
   */
  public void setLimitMode(boolean isLimit) {
    if (isLimit) {
      L.log("已经切换为限制模式");
      pickerView.setChangeListener(limitListener);
    } else {
      L.log("已经切换为正常模式");
      pickerView.setChangeListener(normalListener);
    }
  }

  /**
   * pickerView must be found before setLimitMode uses it, and the adapters must be set before
   * setCalendar, because wheel positions are offsets into those ranges.
   */
  private void initView() {
    View contentView = activity.getLayoutInflater().inflate(R.layout.date_picker_popup, null);
    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    pickerView = (DatePickerView) contentView.findViewById(R.id.date_picker_view);
    setLimitMode(false);
    yearAdapter = new DateNumericAdapter(activity, yearRange);
    monthAdapter = new DateNumericAdapter(activity, monthRange);
    dayAdapter = new DateNumericAdapter(activity, dayRange);
    pickerView.setWheelAdapters(yearAdapter, monthAdapter, dayAdapter);
    pickerView.setCalendar(Calendar.getInstance(Locale.CHINA), yearRange);
    popupWindow.setFocusable(true);
    popupWindow.update();
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
  }

  public DatePickerView getPickerView() {
    return pickerView;
  }

  public void setLimitCalendar(Calendar limitCalendar) {
    this.limitCalendar = limitCalendar;
    // Clamps the wheels at once, treating today as the selected date.
    refreshWheels(pickerView, this.limitCalendar, Calendar.getInstance(Locale.CHINA), 0);
  }

  /**
   * With initFlag true, puts adapters capped at the limit year, month and day directly on
   * pickerView, using local variables so the adapter fields stay as they were; with false, it only
   * stores the limit.
   */
  public void applyLimitCalendar(Calendar limitCalendar, boolean initFlag) {
    this.limitCalendar = limitCalendar;
    if (initFlag) {
      L.log("第一次刷新 -- setLimitCalendar true");
      int limitYear = limitCalendar.get(Calendar.YEAR);
      int limitMonth = limitCalendar.get(Calendar.MONTH);
      int limitDay = limitCalendar.get(Calendar.DAY_OF_MONTH);
      Range range = new Range(yearRange.min, limitYear, 1);
      DateNumericAdapter monthAdapter;
      DateNumericAdapter dayAdapter;
      DateNumericAdapter yearAdapter = new DateNumericAdapter(activity, range);
      Range range2 = new Range(monthRange.min, ++limitMonth, 2);
      monthAdapter = new DateNumericAdapter(activity, range2);
      Range range3 = new Range(dayRange.min, limitDay, 5);
      dayAdapter = new DateNumericAdapter(activity, range3);
      pickerView.setWheelAdapters(yearAdapter, monthAdapter, dayAdapter);
    }
  }

  public void show(View parent) {
    // After release() the window is null, so the popup and picker view are built again.
    if (popupWindow == null) initView();
    popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
  }

  public void showDropDown(View parent) {
    if (popupWindow == null) initView();
    // Anchors the popup below parent, shifted 20 pixels further down.
    popupWindow.showAsDropDown(parent, 0, 20);
  }

  public void dismiss() {
    if (popupWindow != null)
      popupWindow.dismiss();
  }

  public void release() {
    if (popupWindow != null)
      popupWindow = null;
    if (pickerView != null)
      pickerView = null;
  }

  /**
   * Formats values as two digits with "%02d", so 3 shows as "03", and colours the item at
   * selectedIndex.
   */
  public static class DateNumericAdapter extends NumericWheelAdapter {
    int itemIndex;
    int selectedIndex;
    public Range range;

    int padding = 10;

    public DateNumericAdapter(Context context, Range range) {
      super(context, range.min, range.max, "%02d");
      this.range = range;
      selectedIndex = range.selected;
    }

    @Override
    protected void configureTextView(TextView textView) {
      super.configureTextView(textView);
      if (itemIndex == selectedIndex) {
        textView.setTextColor(0xFF0000F0);
      }
      textView.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
      // Recorded before super.getItem so that configureTextView, which runs while this item's view
      // is set up, can compare it with selectedIndex.
      this.itemIndex = index;
      return super.getItem(index, cachedView, parent);
    }
  }
}
