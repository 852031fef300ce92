package app.jsresults;

/**
 * The network the device is on: 1 Wi-Fi, 0 mobile, 2 another kind, -1 none.
 */
public class NetworkStateResult {
    public int type;
}
