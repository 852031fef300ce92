package mobi.renvitec.function.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.ThemeLinearLayout;

import app.callback4.ResultCallback;
import app.dialog4.DrawableHelper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Wraps a single comment item and wires its hot listener once, at construction.
 */
public class IndentationCommentItemLayout extends ThemeLinearLayout {
    public static final int DEFAULT_VALUE = 0;

    public IndentationCommentItemLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);

        View rootView = inflate(context, R.layout.k5, this);

        // The cast assumes the view with this id is a CommentItemLayout. If it is absent, the call
        // below throws NullPointerException.
        // A hot change redraws the hot-comment mark, as the comment detail row does.
        ResultCallback<Boolean> hotCallback = hot -> DrawableHelper.INSTANCE.loadHotCommentImage(
                (SimpleDraweeView) rootView.findViewById(R.id.bk7), hot);
        ((CommentItemLayout) rootView.findViewById(R.id.wm)).setOnHotListener(hotCallback);
    }
}
