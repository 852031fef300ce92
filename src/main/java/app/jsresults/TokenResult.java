package app.jsresults;

/**
 * A token handed back to the page.
 */
public class TokenResult {
    public String token;
}
