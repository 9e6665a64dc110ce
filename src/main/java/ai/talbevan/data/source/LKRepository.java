package ai.talbevan.data.source;

import java.util.Map;

/**
 * Singleton that forwards both calls to the remote source; the local source is stored but no
 * method reads it.
 */
public class LKRepository implements LKDataSource {
    private static LKRepository INSTANCE = null;

    private final LKDataSource mLKRemoteDataSource;

    private final LKDataSource mLKLocalDataSource;

    // Prevent direct instantiation.
    private LKRepository(LKDataSource lkRemoteDataSource,
                         LKDataSource lkLocalDataSource) {
        mLKRemoteDataSource = lkRemoteDataSource;
        mLKLocalDataSource = lkLocalDataSource;
    }

    /**
     * Returns the single instance of this class, creating it if necessary.
     *
     * @param lkRemoteDataSource the backend data source
     * @param lkLocalDataSource  the device storage data source
     * @return the {@link LKRepository} instance
     */
    public static LKRepository getInstance(LKDataSource lkRemoteDataSource,
                                           LKDataSource lkLocalDataSource) {
        // Only the first call's sources are stored. Later calls return that instance and ignore
        // their arguments.
        if (INSTANCE == null) {
            INSTANCE = new LKRepository(lkRemoteDataSource, lkLocalDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void getCircles(Map<String, String> params, LoadCirclesCallback callback) {
        mLKRemoteDataSource.getCircles(params, callback);
    }

    @Override
    public void getConfigs(LoadConfigCallback callback) {
        mLKRemoteDataSource.getConfigs(callback);
    }
}
