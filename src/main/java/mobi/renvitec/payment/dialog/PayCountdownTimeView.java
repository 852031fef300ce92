/*
 * Compound view that inflates its layout into itself and keeps two text views, one for the
 * countdown's time unit and one for its value. Each setter writes to its text view only if that
 * view was found.
 */
package mobi.renvitec.payment.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.toon.novel.ease.R;

/**
 * 支付倒计时视图
 */
public class PayCountdownTimeView extends ConstraintLayout {

    public View rootView;

    /**
     * 倒计时时间单位（如：时、分、秒）
     */
    public TextView timeUnitView;

    /**
     * 倒计时时间值
     */
    public TextView timeValueView;

    public PayCountdownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.ahd, this, true);
        timeUnitView = findViewById(R.id.blb);
        timeValueView = findViewById(R.id.blc);
    }

    /**
     * TextView.setText(int) treats the argument as a string resource id, not as a number to
     * display.
     */
    public void setTimeUnit(int unit) {
        if (timeUnitView != null) {
            timeUnitView.setText(unit);
        }
    }

    /**
     * Also a resource id; use the String overload to show a literal value.
     */
    public void setTimeValue(int value) {
        if (timeValueView != null) {
            timeValueView.setText(value);
        }
    }

    public void setTimeValue(String value) {
        if (timeValueView != null) {
            timeValueView.setText(value);
        }
    }
}
