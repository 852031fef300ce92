package mobi.renvitec.module.renvitec_comic_reader.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

/**
 * The comic "boom" page (layout bf): the bubble background, the comments container in the scroll
 * view, the input container and the bottom operation board. The board is also reachable as
 * bottomBar and the comments container as commentContainer.
 */
public final class ActivityCartoonBoomBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final CartoonBoomBubbleLayoutBinding bubbleBackground;
    @NonNull
    public final FrameLayout commentsContainer;
    @NonNull
    public final FrameLayout commentContainer;
    @NonNull
    public final FragmentContainerView inputContainer;
    @NonNull
    public final CartoonBoomOperationDialogBinding operationDialog;
    @NonNull
    public final CartoonBoomOperationDialogBinding bottomBar;
    @NonNull
    public final NestedScrollView scrollView;

    public ActivityCartoonBoomBinding(@NonNull FrameLayout rootView,
            @NonNull CartoonBoomBubbleLayoutBinding bubbleBackground,
            @NonNull FrameLayout commentsContainer, @NonNull FragmentContainerView inputContainer,
            @NonNull CartoonBoomOperationDialogBinding operationDialog,
            @NonNull FrameLayout shadowView, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.bubbleBackground = bubbleBackground;
        this.commentsContainer = commentsContainer;
        this.commentContainer = commentsContainer;
        this.inputContainer = inputContainer;
        this.operationDialog = operationDialog;
        this.bottomBar = operationDialog;
        this.scrollView = scrollView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
