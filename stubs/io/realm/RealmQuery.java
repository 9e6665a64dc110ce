// Stand-in for Realm's RealmQuery: equality conditions joined by and/or over the in-memory store, sort, max
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    // each inner list is ANDed; the inner lists are ORed
    private final List<List<Object[]>> groups = new ArrayList<List<Object[]>>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        groups.add(new ArrayList<Object[]>());
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        groups.get(groups.size() - 1).add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Object[]>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private boolean matches(Object row) {
        for (List<Object[]> group : groups) {
            boolean all = true;
            for (Object[] condition : group) {
                if (!same(Realm.valueOf(row, (String) condition[0]), condition[1])) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<E>();
        for (Object row : Realm.snapshot(clazz)) {
            if (matches(row)) {
                results.add((E) row);
            }
        }
        if (sortField != null) {
            Collections.sort(results, new Comparator<E>() {
                @Override
                @SuppressWarnings({"rawtypes"})
                public int compare(E a, E b) {
                    Comparable x = (Comparable) Realm.valueOf(a, sortField);
                    Comparable y = (Comparable) Realm.valueOf(b, sortField);
                    int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                    return sortOrder == Sort.DESCENDING ? -c : c;
                }
            });
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public Number max(String fieldName) {
        Number max = null;
        for (E row : findAll()) {
            Number value = (Number) Realm.valueOf(row, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
