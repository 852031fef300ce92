/*
 * Binds an item to a cover image, title and subtitle, hiding each view whose source string is
 * empty. Both constructors end in bindViews, so the view fields are set either way.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.model5.RealmMediaItem;
import app.util2.ImageLoader;
import app.util2.StringUtils2;

public class ImageTextHolder extends BaseCardHolder {
        public SimpleDraweeView coverView;
        public TextView titleView;
        public TextView subtitleView;

        public ImageTextHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public ImageTextHolder(ViewGroup parent, int resId) {
            super(parent, resId);
            bindViews(this.itemView);
        }

        public final void bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.titleTextView);
            subtitleView = itemView.findViewById(R.id.c83);
            coverView = itemView.findViewById(R.id.ym);
        }

        @Override
        public void release() {

        }

        @Override
        public void bind(RealmMediaItem post) {
            if(StringUtils2.isEmpty(post.b())) {
                coverView.setVisibility(View.GONE);
            } else {
                coverView.setVisibility(View.VISIBLE);
                // Reload is skipped when the tag already holds the same object as post.b(), so
                // rebinding the same item does not restart the image.
                if(coverView.getTag() != post.b()) {
                    ImageLoader.loadAnimated(coverView, post.b(), true);
                    // Ratio is display height over display width as floats, so 600 by 300 gives
                    // 2.0; it is set only together with a reload.
                    coverView.setAspectRatio((float) post.getDisplayHeightOrDefault() / post.getDisplayWidthOrDefault());
                    coverView.setTag(post.b());
                }
            }

            if(StringUtils2.isNotEmpty(post.j())) {
                titleView.setText(post.j());
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if(StringUtils2.isNotEmpty(post.f())) {
                subtitleView.setText(post.f());
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }
