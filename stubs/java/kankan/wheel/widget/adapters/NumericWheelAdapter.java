// Stand-in for android-wheel kankan.wheel.widget.adapters.NumericWheelAdapter (the app's fork adds getMinValue).
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue, maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getMinValue() {
        return minValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // There is no range check here, unlike android-wheel, which gives null for an index
        // outside the items.
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
