/*
 * Carries the outcome of a store query: onResult gets the models found, and onError gets the Error
 * that ended the query.
 */
package com.sigmob.sdk.base.storage;

import java.util.List;

/**
 * Answer of AdDatabaseManager.queryRecords, given on the manager's executor thread (or on the
 * caller's thread when the query cannot be set up).
 */
public interface QueryListener {
    void onResult(List<? extends TableModel> list);

    void onError(Error error);
}
