/*
 * Refresh header for a SmartRefreshLayout that shows only a centred, auto-playing animated image
 * in a bar at least 60dp tall. Most RefreshComponent callbacks are empty, so the view does not
 * react to drag progress or release, and a state change only keeps the image visible. It reports a
 * front-fixed spinner style, no horizontal drag and no delay on finish.
 */
package mobi.renvitec.im.widget.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.toon.novel.ease.R;

import app.util2.DeviceInfo2;

public class MessageTopLoadingView extends LinearLayout implements RefreshComponent {
    public SimpleDraweeView loadingImage;

    public MessageTopLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 17 is Gravity.CENTER, centring the image in the row.
        setGravity(17);
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        this.loadingImage = simpleDraweeView;
        simpleDraweeView.setVisibility(0);
        // Fresco loads the animated drawable resource and, with auto-play on, starts the animation
        // as soon as it is ready.
        this.loadingImage.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(R.drawable.a8e).build()).setAutoPlayAnimations(true).build());
        addView(this.loadingImage, DeviceInfo2.dpToPx(20.0f), DeviceInfo2.dpToPx(20.0f));
        setMinimumHeight(DeviceInfo2.dpToPx(60.0f));
        ViewGroup.LayoutParams layoutParams = this.loadingImage.getLayoutParams();
        // These raw 50 px values replace the 20dp size passed to addView, so the image is 50 by 50
        // pixels on every screen density.
        layoutParams.width = 50;
        layoutParams.height = 50;
        this.loadingImage.setLayoutParams(layoutParams);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Returning 0 asks the refresh layout for no extra delay before it retracts the header.
        return 0;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public View getView() {
        // Each call repaints the background opaque black before handing back this view as the
        // header.
        setBackgroundColor(Color.parseColor("#ff000000"));
        return this;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxHeight) {
    }

    @Override
    public void onMoving(boolean dragging, float percent, int offset, int height, int maxHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int maxOffset) {
    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int maxHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // 0 is View.VISIBLE; every state change shows the image again.
        this.loadingImage.setVisibility(0);
        newState.ordinal();
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }
}
