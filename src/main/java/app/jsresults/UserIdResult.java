package app.jsresults;

/**
 * The signed-in user's id, as the page asks for it; 0 when signed out.
 */
public class UserIdResult {
    public long userId;
}
