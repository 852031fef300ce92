/*
 * Lets a FictionContentRecyclerView's tap detector see every touch passing through the
 * RecyclerView without taking the gesture from it; the other callbacks do nothing.
 */
package app.fiction.ui;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.widget.recylerview.FictionContentRecyclerView;

public class FictionTouchListener implements RecyclerView.OnItemTouchListener {
    public final FictionContentRecyclerView fictionView;

    public FictionTouchListener(FictionContentRecyclerView fictionView) {
        this.fictionView = fictionView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false means the listener never intercepts, so scrolling and child clicks keep
        // working while the detector still sees each event.
        this.fictionView.tapDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
