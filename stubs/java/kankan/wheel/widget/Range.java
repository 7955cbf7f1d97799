// Stand-in for the forked android-wheel's kankan.wheel.widget.Range: a min..max value range and a selected index.
package kankan.wheel.widget;

public class Range {
    public int min;
    public int max;
    public int selected;

    public Range(int min, int max, int selected) {
        this.min = min;
        this.max = max;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "Range[" + min + ".." + max + ", " + selected + "]";
    }
}
