package mobi.renvitec.module.basereader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import mobi.renvitec.widget.view.AdBannerView;

/**
 * View binding of layout layout_reader_banner: the views that its users reach by field.
 */
public final class LayoutReaderBannerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AdBannerView bannerView;

  public LayoutReaderBannerBinding(FrameLayout rootView, AdBannerView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
