package reader.episode;

import api.ApiClient;

public class RankRepository {
    /**
     * volatile ensures a thread that sees a non-null instance also sees its constructed fields,
     * which the unlocked first check relies on.
     */
    public static volatile RankRepository instance;

    public long lastUpdated;

    /** The content whose fans are ranked; the ranking request's params may name another. */
    public long contentId;

    public final ApiClient api;

    public RankRepository(ApiClient api) {
        if (instance != null) {
            // Blocks a second construction, but only after an instance has been stored.
            throw new RuntimeException("Cannot construct a RankRepository instance.");
        }
        this.api = api;
    }

    /**
     * api is used only on the first call; later calls return the existing instance and ignore it.
     */
    public static RankRepository getInstance(ApiClient api) {
        // double-checked locking
        if (instance == null) {
            synchronized (RankRepository.class) {
                if (instance == null) {
                    instance = new RankRepository(api);
                }
            }
        }
        return instance;
    }
}
