/*
 * Gives typed access to the views of the invite screen layout, so callers never look them up by id
 * themselves. Either inflate overload loads R.layout.activity_invite and hands the root to bind.
 * bind finds nineteen child views by id in a fixed order and passes them, with the root, to the
 * constructor. If a lookup fails, bind throws a NullPointerException with that view's id, so bind
 * only returns a binding when every view was found. All fields are final and set once.
 */
package mobi.renvitec.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout activity_invite.xml. */
public final class ActivityInviteBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts the view it receives to LinearLayout, so a root of
   * any other type fails with ClassCastException before this field is ever set.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout codeContainerLay;

  @NonNull
  public final ThemeTextView inviteAccept;

  @NonNull
  public final ThemeTextView inviteCodeCopy;

  @NonNull
  public final EditText inviteCodeEt;

  @NonNull
  public final ThemeTextView inviteCodeTip;

  @NonNull
  public final NavBarWrapper navBar;

  @NonNull
  public final TextView inviteCodeTv;

  @NonNull
  public final LinearLayout invitedLay;

  @NonNull
  public final TextView inviteBtn;

  @NonNull
  public final LinearLayout myInvite;

  @NonNull
  public final TextView inviteCount;

  /**
   * levelTag1 to levelTag4 and levelDot1 to levelDot4 are each looked up by their own id, so the
   * layout must contain all eight.
   */
  @NonNull
  public final TextView levelTag1;

  @NonNull
  public final TextView levelTag2;

  @NonNull
  public final TextView levelTag3;

  @NonNull
  public final TextView levelTag4;

  /**
   * The levelDot fields are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View levelDot1;

  @NonNull
  public final View levelDot2;

  @NonNull
  public final View levelDot3;

  @NonNull
  public final View levelDot4;

  /**
   * Stores the views as given, without checking them. Only bind makes sure none is null, so code
   * that calls this constructor directly takes on that rule itself.
   */
  public ActivityInviteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout codeContainerLay, @NonNull ThemeTextView inviteAccept, @NonNull ThemeTextView inviteCodeCopy, @NonNull EditText inviteCodeEt, @NonNull ThemeTextView inviteCodeTip, @NonNull NavBarWrapper navBar, @NonNull TextView inviteCodeTv, @NonNull LinearLayout invitedLay, @NonNull TextView inviteBtn, @NonNull LinearLayout myInvite, @NonNull TextView inviteCount, @NonNull TextView levelTag1, @NonNull TextView levelTag2, @NonNull TextView levelTag3, @NonNull TextView levelTag4, @NonNull View levelDot1, @NonNull View levelDot2, @NonNull View levelDot3, @NonNull View levelDot4) {
    this.rootView = rootView;
    this.codeContainerLay = codeContainerLay;
    this.inviteAccept = inviteAccept;
    this.inviteCodeCopy = inviteCodeCopy;
    this.inviteCodeEt = inviteCodeEt;
    this.inviteCodeTip = inviteCodeTip;
    this.navBar = navBar;
    this.inviteCodeTv = inviteCodeTv;
    this.invitedLay = invitedLay;
    this.inviteBtn = inviteBtn;
    this.myInvite = myInvite;
    this.inviteCount = inviteCount;
    this.levelTag1 = levelTag1;
    this.levelTag2 = levelTag2;
    this.levelTag3 = levelTag3;
    this.levelTag4 = levelTag4;
    this.levelDot1 = levelDot1;
    this.levelDot2 = levelDot2;
    this.levelDot3 = levelDot3;
    this.levelDot4 = levelDot4;
  }

  /**
   * Satisfies ViewBinding by returning the root; the narrowed LinearLayout return type lets
   * callers use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and is not
   * attached anywhere; the caller must add it.
   */
  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout
    // parameters for the root, and the root is then added by hand once inflate has returned.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw below; the lookups after it are never made.
    missingId: {
      id = R.id.code_container_lay;
      LinearLayout codeContainerLay = ViewBindings.findChildViewById(rootView, id);
      if (codeContainerLay == null) {
        break missingId;
      }
      id = R.id.invite_accept;
      ThemeTextView inviteAccept = ViewBindings.findChildViewById(rootView, id);
      if (inviteAccept == null) {
        break missingId;
      }
      id = R.id.invite_code_copy;
      ThemeTextView inviteCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeCopy == null) {
        break missingId;
      }
      id = R.id.invite_code_et;
      EditText inviteCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeEt == null) {
        break missingId;
      }
      id = R.id.invite_code_tip;
      ThemeTextView inviteCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeTip == null) {
        break missingId;
      }
      id = R.id.nav_bar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      id = R.id.invite_code_tv;
      TextView inviteCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeTv == null) {
        break missingId;
      }
      id = R.id.invited_lay;
      LinearLayout invitedLay = ViewBindings.findChildViewById(rootView, id);
      if (invitedLay == null) {
        break missingId;
      }
      id = R.id.invite_btn;
      TextView inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }
      id = R.id.my_invite;
      LinearLayout myInvite = ViewBindings.findChildViewById(rootView, id);
      if (myInvite == null) {
        break missingId;
      }
      id = R.id.invite_count;
      TextView inviteCount = ViewBindings.findChildViewById(rootView, id);
      if (inviteCount == null) {
        break missingId;
      }
      id = R.id.level_tag1;
      TextView levelTag1 = ViewBindings.findChildViewById(rootView, id);
      if (levelTag1 == null) {
        break missingId;
      }
      id = R.id.level_tag2;
      TextView levelTag2 = ViewBindings.findChildViewById(rootView, id);
      if (levelTag2 == null) {
        break missingId;
      }
      id = R.id.level_tag3;
      TextView levelTag3 = ViewBindings.findChildViewById(rootView, id);
      if (levelTag3 == null) {
        break missingId;
      }
      id = R.id.level_tag4;
      TextView levelTag4 = ViewBindings.findChildViewById(rootView, id);
      if (levelTag4 == null) {
        break missingId;
      }
      id = R.id.level_dot1;
      View levelDot1 = ViewBindings.findChildViewById(rootView, id);
      if (levelDot1 == null) {
        break missingId;
      }
      id = R.id.level_dot2;
      View levelDot2 = ViewBindings.findChildViewById(rootView, id);
      if (levelDot2 == null) {
        break missingId;
      }
      id = R.id.level_dot3;
      View levelDot3 = ViewBindings.findChildViewById(rootView, id);
      if (levelDot3 == null) {
        break missingId;
      }
      id = R.id.level_dot4;
      View levelDot4 = ViewBindings.findChildViewById(rootView, id);
      if (levelDot4 == null) {
        break missingId;
      }
      // Reached only when all nineteen lookups succeeded.
      return new ActivityInviteBinding((LinearLayout) rootView, codeContainerLay, inviteAccept, inviteCodeCopy, inviteCodeEt, inviteCodeTip, navBar, inviteCodeTv, invitedLay, inviteBtn, myInvite, inviteCount, levelTag1, levelTag2, levelTag3, levelTag4, levelDot1, levelDot2, levelDot3, levelDot4);
    }
    // getResourceName gives the id's full name in the form package:id/entry; if invite_accept is
    // missing, for example, the message ends with that form for invite_accept. An id with no
    // resource name makes it throw NotFoundException instead.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
