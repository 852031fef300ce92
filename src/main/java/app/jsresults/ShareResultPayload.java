package app.jsresults;

/**
 * A share outcome reported to the page: the channel, the status ("0" success, "-1" failure) and,
 * for onResult, what the channel returned.
 */
public class ShareResultPayload {
    public String channel;
    public String status;
    public Object result;
}
