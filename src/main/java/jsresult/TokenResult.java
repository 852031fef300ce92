package jsresult;

/**
 * The token a JS bridge call sends back to the page, as JSON {"token": ...}.
 */
public class TokenResult {
    public String token;
}
