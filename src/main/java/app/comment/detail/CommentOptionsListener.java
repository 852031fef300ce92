/*
 * Builds and shows the bottom action menu for one comment when its options control is tapped. If
 * the bar's simpleModeListener is set, only that listener is told and no menu appears. Otherwise
 * the viewer's rights come from the comment flags, UserManager and the CommentPermissions, and
 * options are appended in a fixed order. The menu is shown through the hosting BasePageActivity,
 * and a CommentMenuResultHandler built from the same comment, permissions and map receives the
 * picked option.
 */
package app.comment.detail;

import android.content.Context;
import android.view.View;

import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.comment4.CommentMenuResultHandler;
import app.core2.UserManager;
import app.model3.PopupOption;
import app.model4.UserInfo;

import belnotra.BasePageActivity;

import com.toon.novel.ease.R;

import app.permission.CommentPermissions;

import app.menu.BottomMenuDialog;

import mobi.renvitec.function.comment.view.DetailButoomItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * 评论操作菜单的点击监听
 */
public final class CommentOptionsListener implements View.OnClickListener {

    public final DetailButoomItem detailView;
    public final Comment comment;
    public final CommentPermissions commentType;

    /**
     * Gates the id 21 entry: it is offered only when this is true and the viewer is an
     * administrator or the comment's author.
     */
    public final boolean allowActions;

    public final Map listenerMap;

    public CommentOptionsListener(DetailButoomItem detailButoomItem, Comment commentItem,
                                  CommentPermissions commentType, boolean allowActions,
                                  Map map) {
        this.detailView = detailButoomItem;
        this.comment = commentItem;
        this.commentType = commentType;
        this.allowActions = allowActions;

        this.listenerMap = map;
    }

    @Override
    public final void onClick(View view) {
        DetailButoomItem detailButoomItem = this.detailView;
        Comment commentItem = this.comment;
        CommentPermissions commentType2 = this.commentType;
        boolean allowActions = this.allowActions;
        Map map = this.listenerMap;
        ResultCallback<Boolean> simpleModeListener = detailButoomItem.simpleModeListener;
        if (simpleModeListener != null) {
            simpleModeListener.onResult(Boolean.TRUE);
            return;
        }
        Context context = detailButoomItem.getContext();
        // A comment-level admin flag grants admin rights on its own. The global administrator role
        // counts only for permission types that are not quality-only.
        boolean isAdministrator = commentItem.isAdmin || (UserManager.isAdministrator(context) && !commentType2.qualityOnly);
        UserInfo userInfo = commentItem.user;
        Long ownerId = userInfo != null ? userInfo.id : null;
        long userId = UserManager.getUserId();
        // A comment without a user never matches, so nobody is its owner.
        boolean isOwner = ownerId != null && ownerId.longValue() == userId;
        // This mirrors the admin rule: the global administrator role grants quality setting only
        // for quality-only types.
        boolean canSetQuality = commentItem.canSetQuality || (UserManager.isAdministrator(context) && commentType2.qualityOnly);
        ArrayList options = new ArrayList();
        if (canSetQuality && commentType2.supportsQuality()) {
            // The Boolean is non-null only if the first branch ran, because ArrayList.add returns
            // true. So exactly one of the two options is added: id 18 for a comment already marked
            // quality, and id 17 otherwise. The same pattern picks the status and quality entries
            // below.
            Boolean qualityOptionAdded = null;
            if (commentItem.isQuality) {
                qualityOptionAdded = Boolean.valueOf(options.add(new PopupOption(18, context.getString(R.string.kt))));
            }
            if (qualityOptionAdded == null) {
                options.add(new PopupOption(17, context.getString(R.string.l_)));
            }
        }
        if (isAdministrator && commentType2.supportsAdminActions()) {
            Boolean statusOptionAdded = null;
            if (commentItem.status == 1) {
                statusOptionAdded = Boolean.valueOf(options.add(new PopupOption(10, context.getString(R.string.ku))));
            }
            if (statusOptionAdded == null) {
                options.add(new PopupOption(10, context.getString(R.string.la)));
            }
            Boolean qualityOptionAdded = null;
            if (commentItem.isQuality) {
                qualityOptionAdded = Boolean.valueOf(options.add(new PopupOption(12, context.getString(R.string.ks))));
            }
            if (qualityOptionAdded == null) {
                options.add(new PopupOption(12, context.getString(R.string.l9)));
            }
        }
        options.add(new PopupOption(20, context.getString(R.string.l8)));
        UserInfo userInfo2 = commentItem.user;
        Long ownerId2 = userInfo2 != null ? userInfo2.id : null;
        long userId2 = UserManager.getUserId();
        // This is the same owner test as isOwner. Option 22 is offered to anyone but the author,
        // including when the comment has no user.
        if (!(ownerId2 != null && ownerId2.longValue() == userId2)) {
            options.add(new PopupOption(22, context.getString(R.string.b37)));
        }
        if (allowActions && (isAdministrator || isOwner)) {
            // At most one id 21 option is added. Its text comes from the first enabled of
            // banEnabled, deleteBanEnabled and supportsUserBan, and every variant gets the same
            // colour.
            Boolean banOptionAdded = null;
            if (commentType2.banEnabled) {
                PopupOption banOption = new PopupOption(21, context.getString(R.string.kx));
                banOption.textColor = context.getResources().getColor(R.color.q3);
                banOptionAdded = Boolean.valueOf(options.add(banOption));
            }
            if (banOptionAdded == null) {
                Boolean deleteBanOptionAdded = null;
                if (commentType2.deleteBanEnabled) {
                    PopupOption deleteBanOption = new PopupOption(21, context.getString(R.string.kv));
                    deleteBanOption.textColor = context.getResources().getColor(R.color.q3);
                    deleteBanOptionAdded = Boolean.valueOf(options.add(deleteBanOption));
                }
                if (deleteBanOptionAdded == null && commentType2.supportsUserBan()) {
                    PopupOption userBanOption = new PopupOption(21, context.getString(R.string.bdi));
                    userBanOption.textColor = context.getResources().getColor(R.color.q3);
                    options.add(userBanOption);
                }
            }
        }
        // Only administrators outside quality-only types get a menu title; everyone else gets
        // null.
        BottomMenuDialog menuDialog = BottomMenuDialog.newInstance((isAdministrator && !commentType2.qualityOnly) ? context.getString(R.string.l5) : null, commentItem.adminClickUrl, options);
        // When the context is not a BasePageActivity, the built menu is dropped and nothing is
        // shown. The callback is attached only after show.
        if (context instanceof BasePageActivity) {
            menuDialog.show(((BasePageActivity) context).getSupportFragmentManager(), BottomMenuDialog.class.getSimpleName());
            menuDialog.setCallback(new CommentMenuResultHandler(menuDialog, context, commentType2, commentItem, map));
        }
    }
}
