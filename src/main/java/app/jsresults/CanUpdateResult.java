package app.jsresults;

/**
 * The page's answer to "can the app be updated": true when a newer version is configured.
 */
public class CanUpdateResult {
    public boolean canUpdate;
}
