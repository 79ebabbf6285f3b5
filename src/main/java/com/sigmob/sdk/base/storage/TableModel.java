/*
 * Links a model type to the ad store table that holds its rows, through tableName.
 */
package com.sigmob.sdk.base.storage;

/**
 * A model kept in one table of the ad store. AdDatabaseManager creates the model class with its
 * no-arg constructor only to read the table name.
 */
public interface TableModel {
    String tableName();
}
