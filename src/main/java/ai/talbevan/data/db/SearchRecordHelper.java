/*
 * Keeps a most-recent-first list of search terms as a serialised SearchHistoryEntity in ACache
 * under one key. Each method loads the entity, edits its list and writes the whole entity back.
 * Saving a term removes its earlier copies and puts it at the front. Saves and deletes trim the
 * stored list, and reads show at most SAVE_MAX entries.
 */
package ai.talbevan.data.db;

import ai.talbevan.data.DataManager;
import ai.talbevan.data.entity.SearchHistoryEntity;
import ai.talbevan.data.util.ACache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Desc: 用户搜索信息
 */

public class SearchRecordHelper {

    private static final String CACHE_KEY = "SearchHistoryEntity";

    /**
     * Entries at index SAVE_MAX or above are dropped by saves and deletes and hidden by reads.
     */
    private static final int SAVE_MAX = 10;

    public static List<String> getSearchHistory() {
        ACache aCache = ACache.get(DataManager.getContext());
        SearchHistoryEntity historyEntity = (SearchHistoryEntity) aCache.getAsObject(CACHE_KEY);
        if (historyEntity == null || historyEntity.getList() == null) {
            return Collections.emptyList();
        }
        List<String> list = historyEntity.getList();
        if (list.size() >= SAVE_MAX) {
            // Returns a view of the first ten, not a copy, because the stored list can hold eleven
            // right after a save.
            list = list.subList(0, SAVE_MAX);
        }
        return list;
    }

    public static void delete(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        ACache aCache = ACache.get(DataManager.getContext());
        SearchHistoryEntity historyEntity = (SearchHistoryEntity) aCache.getAsObject(CACHE_KEY);
        if (historyEntity == null) {
            historyEntity = new SearchHistoryEntity();
        }
        List<String> list = historyEntity.getList();
        if (list == null) {
            list = new ArrayList<>();
        }
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // indexOf is taken on the list as it shrinks, so positions shift after each removal.
            // Example: with twelve distinct entries and an unmatched name, the first ten are kept.
            // The eleventh is removed at position 10, then the twelfth moves to position 10 and is
            // removed too.
            int pos = list.indexOf(next);
            if (String.valueOf(next).equals(name) || pos >= SAVE_MAX) {
                iterator.remove();
            }
        }
        historyEntity.setList(list);
        aCache.put(CACHE_KEY, historyEntity);
    }

    public static void clear() {
        ACache aCache = ACache.get(DataManager.getContext());
        SearchHistoryEntity historyEntity = (SearchHistoryEntity) aCache.getAsObject(CACHE_KEY);
        if (historyEntity == null) {
            historyEntity = new SearchHistoryEntity();
        }
        // Keeps the entity but writes it back with an empty list.
        historyEntity.setList(new ArrayList<String>());
        aCache.put(CACHE_KEY, historyEntity);
    }

    public static void saveSearchHistory(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        ACache aCache = ACache.get(DataManager.getContext());
        SearchHistoryEntity historyEntity = (SearchHistoryEntity) aCache.getAsObject(CACHE_KEY);
        if (historyEntity == null) {
            historyEntity = new SearchHistoryEntity();
        }
        List<String> list = historyEntity.getList();
        if (list == null) {
            list = new ArrayList<>();
        }
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // String.valueOf turns a null entry into the text null before comparing, so the
            // comparison cannot throw.
            String toStr = String.valueOf(next);
            int pos = list.indexOf(next);
            if (toStr.equals(name) || pos >= SAVE_MAX) {
                iterator.remove();
            }
        }
        // Added after trimming, so a full list of ten plus a new term is stored as eleven. The
        // next save or delete trims it, and getSearchHistory shows only ten.
        list.add(0, name);
        historyEntity.setList(list);
        aCache.put(CACHE_KEY, historyEntity);
    }

}
