/*
 * Binds a header whose FrameLayout root also serves as its container, holding a title, an image, a
 * divider and two text views. bind fetches the children by id and throws naming the first one
 * missing.
 */
package mobi.renvitec.home.base.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.toon.novel.ease.R;

import mobi.renvitec.common.views.MTSimpleDraweeView;

import androidx.viewbinding.ViewBindings;

public final class LayoutAllNovelListHeaderBinding {
    public final FrameLayout container;
    public final TextView countView;
    public final View divider;
    public final MTSimpleDraweeView imageView;
    public final FrameLayout rootView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * rootView and container are separate parameters, but bind passes the same root object for
     * both.
     */
    public LayoutAllNovelListHeaderBinding(FrameLayout rootView, TextView titleView, FrameLayout container, MTSimpleDraweeView imageView, View divider, TextView subtitleView, TextView countView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.container = container;
        this.imageView = imageView;
        this.divider = divider;
        this.subtitleView = subtitleView;
        this.countView = countView;
    }

    public static LayoutAllNovelListHeaderBinding bind(View rootView) {
        int id = R.id.a4u;
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.a4u);
        if (titleView != null) {
            // The root is cast here, after the title is found but before the other lookups, so a
            // non-FrameLayout root with a4u present throws ClassCastException before amq is
            // checked.
            FrameLayout container = (FrameLayout) rootView;
            id = R.id.amq;
            MTSimpleDraweeView imageView = (MTSimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.amq);
            if (imageView != null) {
                id = R.id.b_e;
                // The divider is kept as a plain View with no cast, so any view class under b_e is
                // accepted.
                View divider = ViewBindings.findChildViewById(rootView, R.id.b_e);
                if (divider != null) {
                    id = R.id.cbc;
                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.cbc);
                    if (subtitleView != null) {
                        id = R.id.d3q;
                        TextView countView = (TextView) ViewBindings.findChildViewById(rootView, R.id.d3q);
                        if (countView != null) {
                            // container goes in twice, as root and as container, so both fields
                            // point to the same FrameLayout.
                            return new LayoutAllNovelListHeaderBinding(container, titleView, container, imageView, divider, subtitleView, countView);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
