package download2;

public abstract class HostGuard implements RouteRunner {
    public boolean completed;
    public boolean ownHost;
    public boolean reportEnabled;

    public HostGuard() {
        ownHost = true;
        reportEnabled = true;
    }

    // requests to any other host are neither treated as own nor reported
    public void checkHost(String host) {
        if (host == null) {
            return;
        }
        // This is a substring match. The flags start true and are never turned back on.
        if (!host.contains("readerapp.example")) {
            ownHost = false;
            reportEnabled = false;
        }
    }
}
