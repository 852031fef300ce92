package com.ap.android.trunk.sdk.ad.nativ.fit;

import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.utils.ExposureTrackView;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

final class APINativeCommon$2 implements ExposureTrackView.ViewShowStateListener {

  public final APINativeCommon common;
  public final ViewGroup group;

  public APINativeCommon$2(APINativeCommon common, ViewGroup group) {
    this.common = common;
    this.group = group;
  }

  @Override
  public final void onShown() {
  }

  @Override
  public final void onHidden() {
  }

  @Override
  public final void onFocusChanged(boolean focused) {
  }

  @Override
  public final void onExposed(View view) {
    if (!APINativeCommon.isFinished(common)) {
      APINativeCommon.markFinished(common);
      LogUtils.i(common.tag,
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      APINativeCommon.getPenultimateChild(group);
      common.reportExposure();
      common.callback.onAdExposed(common);
    }
  }
}
