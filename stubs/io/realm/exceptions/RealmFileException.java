// Stand-in for Realm's RealmFileException (the store file could not be opened)
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {

    public RealmFileException(String message) {
        super(message);
    }
}
