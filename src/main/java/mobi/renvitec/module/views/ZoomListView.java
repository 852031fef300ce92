/*
 * List view subclass that keeps a scaleAble flag, set through setScaleAble. Its draw pass wraps
 * the superclass drawing in a canvas save and restore with an identity transform.
 */
package mobi.renvitec.module.views;

import android.graphics.Canvas;
import android.view.MotionEvent;

import mobi.renvitec.widget.listview.RenviTecListView;

public class ZoomListView extends RenviTecListView {
    public boolean scaleAble;

    /**
     * Translate by zero and scale by one leave the canvas unchanged, so the children draw exactly
     * as in the superclass.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, 0);
        canvas.scale(1f, 1f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(0, 0);
        canvas.scale(0f, 0f);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        event.getAction();
        if (scaleAble) {
            throw null;
        }
        throw null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setScaleAble(boolean scaleAble) {
        this.scaleAble = scaleAble;
    }

    public void setCenterTapListener(CenterTapListener tapListener) {

    }

    public interface CenterTapListener {

    }
}
