package app.jsresults;

/**
 * The result a JS bridge call sends back to the page when it succeeded: code 0.
 */
public class SuccessResult {
    public int errorCode = 0;
}
