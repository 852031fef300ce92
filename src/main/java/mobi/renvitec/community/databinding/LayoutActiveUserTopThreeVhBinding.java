/*
 * Binds layout a40: a FrameLayout root holding a title and its wrapper, the ranking update time,
 * and an avatar, name and score view for each of the first, second and third ranked users. inflate
 * creates a detached root and hands it to bind, which resolves all twelve children in a fixed
 * order and returns a binding only when every one was found. The fields are final and set once by
 * the constructor, so code holding a binding can fill each place's avatar, name and score without
 * null checks.
 */
package mobi.renvitec.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.view.NTUserHeaderView;

/** Views of the layout a40 (the top-three header of the active user ranking). */
public final class LayoutActiveUserTopThreeVhBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Looked up before its wrapper in bind, so a layout missing both reports snap_shot_title.
   */
  @NonNull
  public final TextView snapShotTitle;

  @NonNull
  public final FrameLayout snapShotTitleWrapper;

  @NonNull
  public final TextView rankingUpdateTime;

  @NonNull
  public final NTUserHeaderView firstUserAvatar;

  @NonNull
  public final TextView firstUserName;

  @NonNull
  public final TextView firstUserScore;

  @NonNull
  public final NTUserHeaderView secondUserAvatar;

  @NonNull
  public final TextView secondUserName;

  @NonNull
  public final TextView secondUserScore;

  @NonNull
  public final NTUserHeaderView thirdUserAvatar;

  @NonNull
  public final TextView thirdUserName;

  @NonNull
  public final TextView thirdUserScore;

  /**
   * Arguments run in bind's lookup order: title, wrapper, update time, then avatar, name and score
   * for first, second and third place. Most of them are TextViews, so swapping two of them still
   * compiles but puts a name or score in the wrong place.
   */
  public LayoutActiveUserTopThreeVhBinding(@NonNull FrameLayout rootView, @NonNull TextView snapShotTitle, @NonNull FrameLayout snapShotTitleWrapper, @NonNull TextView rankingUpdateTime, @NonNull NTUserHeaderView firstUserAvatar, @NonNull TextView firstUserName, @NonNull TextView firstUserScore, @NonNull NTUserHeaderView secondUserAvatar, @NonNull TextView secondUserName, @NonNull TextView secondUserScore, @NonNull NTUserHeaderView thirdUserAvatar, @NonNull TextView thirdUserName, @NonNull TextView thirdUserScore) {
    this.rootView = rootView;
    this.snapShotTitle = snapShotTitle;
    this.snapShotTitleWrapper = snapShotTitleWrapper;
    this.rankingUpdateTime = rankingUpdateTime;
    this.firstUserAvatar = firstUserAvatar;
    this.firstUserName = firstUserName;
    this.firstUserScore = firstUserScore;
    this.secondUserAvatar = secondUserAvatar;
    this.secondUserName = secondUserName;
    this.secondUserScore = secondUserScore;
    this.thirdUserAvatar = thirdUserAvatar;
    this.thirdUserName = thirdUserName;
    this.thirdUserScore = thirdUserScore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActiveUserTopThreeVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActiveUserTopThreeVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent but does not attach the view, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.a40, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutActiveUserTopThreeVhBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that lookup. For example, a missing
    // second_user_name skips the remaining four lookups, and the exception reports
    // second_user_name.
    missingId: {
      id = R.id.snap_shot_title;
      TextView snapShotTitle = ViewBindings.findChildViewById(rootView, id);
      if (snapShotTitle == null) {
        break missingId;
      }
      id = R.id.snap_shot_title_wrapper;
      FrameLayout snapShotTitleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (snapShotTitleWrapper == null) {
        break missingId;
      }
      id = R.id.ranking_update_time;
      TextView rankingUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (rankingUpdateTime == null) {
        break missingId;
      }
      id = R.id.first_user_avatar;
      NTUserHeaderView firstUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (firstUserAvatar == null) {
        break missingId;
      }
      id = R.id.first_user_name;
      TextView firstUserName = ViewBindings.findChildViewById(rootView, id);
      if (firstUserName == null) {
        break missingId;
      }
      id = R.id.first_user_score;
      TextView firstUserScore = ViewBindings.findChildViewById(rootView, id);
      if (firstUserScore == null) {
        break missingId;
      }
      id = R.id.second_user_avatar;
      NTUserHeaderView secondUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondUserAvatar == null) {
        break missingId;
      }
      id = R.id.second_user_name;
      TextView secondUserName = ViewBindings.findChildViewById(rootView, id);
      if (secondUserName == null) {
        break missingId;
      }
      id = R.id.second_user_score;
      TextView secondUserScore = ViewBindings.findChildViewById(rootView, id);
      if (secondUserScore == null) {
        break missingId;
      }
      id = R.id.third_user_avatar;
      NTUserHeaderView thirdUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (thirdUserAvatar == null) {
        break missingId;
      }
      id = R.id.third_user_name;
      TextView thirdUserName = ViewBindings.findChildViewById(rootView, id);
      if (thirdUserName == null) {
        break missingId;
      }
      id = R.id.third_user_score;
      TextView thirdUserScore = ViewBindings.findChildViewById(rootView, id);
      if (thirdUserScore == null) {
        break missingId;
      }
      // The cast requires a FrameLayout root; any other root throws ClassCastException.
      return new LayoutActiveUserTopThreeVhBinding((FrameLayout) rootView, snapShotTitle, snapShotTitleWrapper, rankingUpdateTime, firstUserAvatar, firstUserName, firstUserScore, secondUserAvatar, secondUserName, secondUserScore, thirdUserAvatar, thirdUserName, thirdUserScore);
    }
    // getResourceName gives the qualified package:id/entry form, which is what appears in the
    // message.
    String missingName = rootView.getResources().getResourceName(id);
    // Thrown before any binding is built, so no partly bound instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
