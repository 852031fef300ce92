/*
 * A Runnable that sizes a drawee view to a fixed width and another view's measured height, then
 * sets the image URL on it. getMeasuredHeight returns 0 until that view is measured, so the
 * runnable should run after layout.
 */
package app.content4;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

public final class UpdateDrawViewRunnable implements Runnable {
    public final SimpleDraweeView drawView;
    public final int width;
    public final View viewGroup;
    public final String imageUrl;

    @Override
    public final void run() {
        // size the image to the given width and the container's measured height
        this.drawView.setLayoutParams(new ViewGroup.LayoutParams(this.width, this.viewGroup.getMeasuredHeight()));
        this.drawView.setImageURI(this.imageUrl);
    }

    public UpdateDrawViewRunnable(SimpleDraweeView simpleDraweeView, int width, View view, String imageUrl) {
        this.drawView = simpleDraweeView;
        this.width = width;
        this.viewGroup = view;
        this.imageUrl = imageUrl;
    }
}
