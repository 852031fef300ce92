/*
 * Holds the title and subtitle text views of one row, supplied by the caller, so their text can be
 * set without looking the views up again.
 */
package mobi.renvitec.userlevel.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class ItemUserLevelRewardBatchTitleBinding {
  @NonNull
  public final MTypefaceTextView subtitleView;

  @NonNull
  public final MTypefaceTextView titleView;

  /**
   * The constructor takes the title before the subtitle.
   */
  public ItemUserLevelRewardBatchTitleBinding(@NonNull LinearLayout rootView,
      @NonNull MTypefaceTextView titleView, @NonNull MTypefaceTextView subtitleView) {
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

}
