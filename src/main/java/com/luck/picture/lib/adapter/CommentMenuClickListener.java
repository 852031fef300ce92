/*
 * Builds and shows a bottom menu of comment actions when a comment item's control is clicked,
 * unless that item has a simple-mode callback, which then receives true instead. The menu always
 * holds option 20 and adds option 22 only when the comment's author id differs from the signed-in
 * user's id. The four constructor objects are stored untyped and cast inside onClick, so whoever
 * creates the listener must pair each kind with matching objects.
 */
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;
import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.comment4.CommentMenuResultHandler;
import app.permission.CommentPermissions;
import app.splitinstall.SplitUtils;
import app.menu.BottomMenuDialog;
import app.model3.PopupOption;
import app.core2.UserManager;
import app.model4.UserInfo;

import java.util.ArrayList;
import java.util.Map;

import mobi.renvitec.function.comment.view.DetailButoomItem;

public final class CommentMenuClickListener implements View.OnClickListener {
    // selects which of the merged click actions runs
    public final int type;

    /**
     * For any type other than 0 this is cast to DetailButoomItem, whose context supplies the
     * strings and the fragment manager.
     */
    public final Object d;

    public final Object f;

    public final Object g;

    public final Object h;

    /**
     * Arguments are stored in order into d, f, g and h with no type check, so a wrong pairing only
     * fails with ClassCastException when the view is clicked.
     */
    public CommentMenuClickListener(Object owner, Object media, Object holder, Object path,
            int kind) {
        this.type = kind;
        this.d = owner;
        this.f = media;
        this.g = holder;
        this.h = path;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // PictureSelector's image-grid click lambda is private to PictureImageGridAdapter, and no caller builds kind 0.
                return;
            }
            default: {
                DetailButoomItem bottomItemView = (DetailButoomItem) this.d;
                Comment commentItem = (Comment) f;
                CommentPermissions commentType = (CommentPermissions) this.g;
                Map listenerMap = (Map) this.h;
                // A set simple-mode callback takes over the click: it gets TRUE and no menu is
                // built or shown.
                ResultCallback<Boolean> simpleModeListener = bottomItemView.simpleModeListener;
                if (simpleModeListener != null) {
                    simpleModeListener.onResult(Boolean.TRUE);
                    return;
                }
                Context context = bottomItemView.getContext();
                SplitUtils.checkParameterNotNull(context, "context");
                SplitUtils.checkParameterNotNull(commentItem, "commentItem");
                SplitUtils.checkParameterNotNull(commentType, "commentType");
                SplitUtils.checkParameterNotNull(listenerMap, "listenerMap");
                ArrayList<PopupOption> popupOptionArrayList = new ArrayList<>();
                String reportText = context.getString(R.string.l8);
                popupOptionArrayList.add(new PopupOption(20, reportText));
                UserInfo user = commentItem.user;
                Long authorId = null;
                if (user != null) {
                    authorId = user.id;
                }
                long userId = UserManager.getUserId();
                // A comment with no user or no author id counts as not the user's own and gets
                // option 22; for example author id 42 with signed-in id 42 shows only option 20.
                boolean isOwnComment = authorId != null && authorId.longValue() == userId;
                if (!isOwnComment) {
                    String adminReportText = context.getString(R.string.b37);
                    popupOptionArrayList.add(new PopupOption(22, adminReportText));
                }
                BottomMenuDialog menuDialog = BottomMenuDialog.newInstance(null, commentItem.adminClickUrl, popupOptionArrayList);
                // The menu is shown, and its result handler attached, only when the context is a
                // BasePageActivity; any other context returns with nothing displayed.
                if (context instanceof BasePageActivity) {
                    menuDialog.show(((BasePageActivity) context).getSupportFragmentManager(), BottomMenuDialog.class.getSimpleName());
                    menuDialog.setCallback(new CommentMenuResultHandler(menuDialog, context, commentType, commentItem, listenerMap));
                    return;
                }
                return;
            }
        }
    }
}
