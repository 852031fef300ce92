/*
 * Groups the views of a recording-screen layout as public final fields. The constructor sets them
 * once, and nothing here looks views up itself.
 */
package mobi.renvitec.community.audio.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.community.audio.common.CountDownThreeView;
import mobi.renvitec.community.audio.common.RecordTimeDisplayView;
import mobi.renvitec.community.audio.common.RecordToggleView;
import mobi.renvitec.community.audio.common.TopRecordStateView;
import mobi.renvitec.community.lyrics.LrcView;
import mobi.renvitec.community.view.RadioLrcView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class AcActivityRecordBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout recordPanel;

  /**
   * Only rootView and recordPanel are stored. The other eleven arguments are accepted and then
   * dropped, so none of them can be reached through this object.
   */
  public AcActivityRecordBinding(ConstraintLayout rootView, CountDownThreeView countDownView,
      RadioLrcView editLyricsLayout, MTSimpleDraweeView coverImage, ConstraintLayout innerLayout,
      ConstraintLayout recordPanel, LrcView recordLrcView, RecordTimeDisplayView recordTimeView,
      RecordToggleView recordToggle, TopRecordStateView recordTopView, MTypefaceTextView uploadText,
      MTypefaceTextView microMeText, MTypefaceTextView textLyricsText) {
    this.rootView = rootView;
    this.recordPanel = recordPanel;
  }

}
