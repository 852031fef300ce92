package app.permission;

/**
 * What a comment row lets the user do (reply, delete, manage, report), how it looks, and what a
 * like on it checks first (login, account binding, verification). A fresh object is filled by
 * each list before it is handed to the row.
 */
public class CommentPermissions {

    public boolean canReply;
    public boolean canDelete;
    /** Management actions (pin, hide) for the post's owner. */
    public boolean canManage;
    public boolean canReport;
    /** The row may be edited. */
    public boolean canEdit;
    /** The comment was written in a role's name. */
    public boolean isRoleComment;
    public boolean useDarkTheme;
    /** The row's actions respond at all. */
    public boolean enabled;

    public boolean checkLogin;
    public boolean checkBinding;
    public boolean checkVerification;

    /** Which kind of target a like on the row goes to (LikeHelper.likeTopic picks its API by these). */
    public boolean isForPost;
    public boolean isForComment;
    public boolean isForRole;
    public boolean isReply;

    /**
     * The list only marks quality: there the administrator role grants quality marking rather than
     * the admin entries (CommentOptionsListener).
     */
    public boolean qualityOnly;
    /** The row's menu offers banning the commenter. */
    public boolean banEnabled;
    /** The row's menu offers deleting the comment and banning its author. */
    public boolean deleteBanEnabled;

    public CommentPermissions() {
    }

    /** Quality marks apply to comments, not to replies. */
    public boolean supportsQuality() {
        return isForComment && !isReply;
    }

    /** The admin entries (status and quality) apply to comment rows. */
    public boolean supportsAdminActions() {
        return isForComment;
    }

    /** A comment on a work (not a reply, not on a post). */
    public boolean isWorkComment() {
        return !isForPost && isForComment && !isReply;
    }

    /** A reply under a work's comment. */
    public boolean isWorkReply() {
        return !isForPost && isForComment && isReply;
    }

    /** A comment on a post (not a reply). */
    public boolean isPostComment() {
        return isForPost && isForComment && !isReply;
    }

    /** Banning the commenter is offered on comment rows. */
    public boolean supportsUserBan() {
        return isForComment;
    }
}
