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

    public CommentPermissions() {
    }
}
