// Stand-in for Realm's RealmObjectProxy: implemented by managed proxies, which this in-memory store does not make
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
