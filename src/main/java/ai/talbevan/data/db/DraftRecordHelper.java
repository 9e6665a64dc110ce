/*
 * Holds the cache key constant used for draft records.
 */
package ai.talbevan.data.db;

public class DraftRecordHelper {

    public static final String CACHE_KEY = "key_draft";

    public DraftRecordHelper() {
    }

    public void save() {

    }
}
