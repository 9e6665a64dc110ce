// Stand-in for Realm's RealmResults: the rows a query found in the in-memory store
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    public boolean deleteAllFromRealm() {
        for (E row : this) {
            Realm.remove(row);
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
