package mobi.renvitec.function.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.ThemeLinearLayout;

import hot.HotChangeCallback;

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
        HotChangeCallback hotCallback = new HotChangeCallback(rootView, 1);
        ((CommentItemLayout) rootView.findViewById(R.id.wm)).setOnHotListener(hotCallback);
    }
}
