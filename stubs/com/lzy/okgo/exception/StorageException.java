// Stand-in for OkGo 3.x StorageException: a downloaded file can't be written
package com.lzy.okgo.exception;

public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}
