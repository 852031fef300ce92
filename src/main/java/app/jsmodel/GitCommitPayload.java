package app.jsmodel;

/**
 * The build the page runs in: version code and commit hash, as "versionCode.hash".
 */
public class GitCommitPayload {
    public String gitCommit;
}
