package app.jsresults;

/**
 * The signed-in user's access token, as the page asks for it.
 */
public class AccessTokenResult {
    public String accessToken;
}
