/*
 * Callbacks for a date picker: each wheel step, scroll start and scroll end, with the time.
 */
package com.zallemex.framework.widget.datapicker;

public interface OnDatePickerChangeListener {
    void onChanging(DatePickerView view, long time);
    void onChangeStart(DatePickerView view, long time);
    void onChangeEnd(DatePickerView view, long time);
}
