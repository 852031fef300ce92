/*
 * Gathers the views of the score comment screen that RalriRiaListActivity drives. Through these
 * fields the activity wires the toolbar's back button, the app bar offset listener,
 * pull-to-refresh, the two order tabs and the comment list. inflate builds the tree with no
 * parent, and bind looks up ten ids in turn. bind then groups some of them into the ScoreTop,
 * MyComment and Tabs holders before calling the constructor. Fields are final and set once.
 */
package mobi.renvitec.discover.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import mobi.renvitec.function.comment.view.CommentItemLayout;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.view.StarsView;

/**
 * Views of the layout activity_ralri_ria_list.xml, the score comment list of one work: the
 * collapsing header (average score and stars, the user's own score comment, hot/latest tabs), the
 * nav bar (toolbar and titleBar are the same NavBarWrapper) and the comment list.
 */
public final class ActivityRalriRiaListBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  /**
   * The same object as rootView, because the constructor assigns both from one argument. The whole
   * screen is therefore the pull-to-refresh container whose spinner the activity stops after each
   * list reload.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View topContainer;

  @NonNull
  public final NavBarWrapper toolbar;

  /**
   * The same NavBarWrapper as toolbar, set from one constructor argument.
   */
  @NonNull
  public final NavBarWrapper titleBar;

  @NonNull
  public final ScoreTop scoreTopView;

  @NonNull
  public final MyComment myComment;

  @NonNull
  public final Tabs tabs;

  @NonNull
  public final RecyclerView recyclerView;

  /** The average score and its stars. */
  public static final class ScoreTop {
    @NonNull
    public final TextView scoreValue;

    @NonNull
    public final StarsView scoreStars;

    public ScoreTop(@NonNull TextView scoreValue, @NonNull StarsView scoreStars) {
      this.scoreValue = scoreValue;
      this.scoreStars = scoreStars;
    }
  }

  /** The user's own score comment. */
  public static final class MyComment {
    /**
     * Found by its own id in the whole tree, not derived from commentLayout; bind looks up both
     * independently and checks each.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CommentItemLayout commentLayout;

    public MyComment(@NonNull LinearLayout rootView, @NonNull CommentItemLayout commentLayout) {
      this.rootView = rootView;
      this.commentLayout = commentLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }
  }

  /** The hot and latest order tabs. */
  public static final class Tabs {
    @NonNull
    public final TextView hotTab;

    @NonNull
    public final TextView latestTab;

    public Tabs(@NonNull TextView hotTab, @NonNull TextView latestTab) {
      this.hotTab = hotTab;
      this.latestTab = latestTab;
    }
  }

  /**
   * Takes eight arguments but sets ten fields, because swipeRefreshLayout and titleBar repeat
   * rootView and toolbar.
   */
  public ActivityRalriRiaListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull AppBarLayout appBar, @NonNull View topContainer, @NonNull NavBarWrapper toolbar, @NonNull ScoreTop scoreTopView, @NonNull MyComment myComment, @NonNull Tabs tabs, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = rootView;
    this.appBar = appBar;
    this.topContainer = topContainer;
    this.toolbar = toolbar;
    this.titleBar = toolbar;
    this.scoreTopView = scoreTopView;
    this.myComment = myComment;
    this.tabs = tabs;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRalriRiaListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied. The activity then passes
    // this root to setContentView, which gives it full-size layout parameters.
    return bind(inflater.inflate(R.layout.activity_ralri_ria_list, null, false));
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityRalriRiaListBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after a break getResourceName names the first
    // missing view. The order is: app bar, top container, nav bar, score value, stars, my comment
    // root, its comment layout, hot tab, latest tab, list. If only the latest tab is absent, the
    // eight earlier lookups pass and id is R.id.ralriRiaLatestTab.
    int id;
    missingId: {
      id = R.id.ralriRiaAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.ralriRiaTopContainer;
      View topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }
      id = R.id.ralriRiaNavBar;
      NavBarWrapper toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.ralriRiaScoreValue;
      TextView scoreValue = ViewBindings.findChildViewById(rootView, id);
      if (scoreValue == null) {
        break missingId;
      }
      id = R.id.ralriRiaScoreStars;
      StarsView scoreStars = ViewBindings.findChildViewById(rootView, id);
      if (scoreStars == null) {
        break missingId;
      }
      id = R.id.ralriRiaMyComment;
      LinearLayout myCommentRoot = ViewBindings.findChildViewById(rootView, id);
      if (myCommentRoot == null) {
        break missingId;
      }
      id = R.id.ralriRiaMyCommentLayout;
      CommentItemLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }
      id = R.id.ralriRiaHotTab;
      TextView hotTab = ViewBindings.findChildViewById(rootView, id);
      if (hotTab == null) {
        break missingId;
      }
      id = R.id.ralriRiaLatestTab;
      TextView latestTab = ViewBindings.findChildViewById(rootView, id);
      if (latestTab == null) {
        break missingId;
      }
      id = R.id.ralriRiaList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The three holders are built only here, after all ten views are found; the cast needs the
      // root to be a SwipeRefreshLayout.
      return new ActivityRalriRiaListBinding((SwipeRefreshLayout) rootView, appBar, topContainer, toolbar,
          new ScoreTop(scoreValue, scoreStars), new MyComment(myCommentRoot, commentLayout),
          new Tabs(hotTab, latestTab), recyclerView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, in the package:type/entry form that
    // getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
