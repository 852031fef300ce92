/*
 * Maps an input fraction to an output by linear interpolation over a table of evenly spaced sample
 * values, and clamps inputs at or beyond 0 and 1 to exactly 0 and 1.
 */
package animation2;

import common.PathUtils;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float step;
    public final float[] values;

    public LookupInterpolator(float[] values) {
        this.values = values;
        // This is the gap between samples: a table of 5 values gives 0.25. It assumes at least two
        // values.
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float v) {
        if (v >= 1.0f) {
            return 1.0f;
        }
        if (v <= 0.0f) {
            return 0.0f;
        }
        // Interpolates linearly between the two table entries surrounding v.
        float[] values = this.values;
        // This is the index of the lower sample. It is capped at length minus 2 so that min plus 1
        // stays inside the table.
        int min = Math.min((int) ((values.length - 1) * v), values.length - 2);
        float step = this.step;
        float interpolate = PathUtils.interpolate(min, step, v, step);
        return (values[min + 1] - values[min]) * interpolate + values[min];
    }
}
