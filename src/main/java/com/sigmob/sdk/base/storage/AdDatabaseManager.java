/*
 * Runs reads and deletes on the SQLite database behind AdDatabaseHelper for TableModel classes,
 * using one shared background executor. queryRecords turns a model class into its table name and
 * submits a QueryTask. The task copies each cursor row into a column-to-value map, and those maps
 * are decoded into BaseAdUnit objects for the caller's QueryListener. queryFirst wraps that
 * asynchronous path in a latch so callers get one record synchronously. countRows queries directly
 * on the calling thread, and deleteRecords hands its work to a DeleteTask on the executor.
 */
package com.sigmob.sdk.base.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.common.utils.Preconditions;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.sigdsp.pb.Ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdDatabaseManager {
    /**
     * Created when the class loads, so every caller of getInstance shares this one instance and
     * its executor.
     */
    private static final AdDatabaseManager INSTANCE = new AdDatabaseManager();

    private final ThreadPoolExecutor executor;

    private final Object lock = new Object();

    // 私有构造函数
    private AdDatabaseManager() {
        BlockingQueue<Runnable> workingQueue = new ArrayBlockingQueue<Runnable>(10);
        // With zero core threads, ThreadPoolExecutor starts a single worker when none is running
        // and queues further tasks, up to 10 waiting. It adds more threads only when that queue is
        // full, with no upper cap. Idle workers end after one minute, so an idle manager keeps no
        // threads.
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 1L, TimeUnit.MINUTES, workingQueue);

    }

    // 获取实例的静态方法
    public static synchronized AdDatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * 计算表中行数
     */
    public int countRows(String tableName) {
        return countRows(tableName, null);
    }

    /**
     * Counts rows on the calling thread by running a full query and reading the cursor size.
     * whereClause is inserted as raw SQL with no bound arguments, and null counts every row. Any
     * failure, such as a missing table, is printed and yields 0, so 0 can mean either empty or
     * failed.
     */
    public int countRows(String tableName, String whereClauses) {
        int count = 0;
        Cursor cursor = null;

        try {
            AdDatabaseHelper dbHelper = AdDatabaseHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(tableName, null, whereClauses, null, null, null, null, null);
            count = cursor.getCount();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Returns the first record matching the query, or null, blocking the caller for at most 2
     * seconds while queryRecords runs on the executor with a limit of "1". The result is a
     * BaseAdUnit when clazz produces one; other model classes end in onError and return null.
     */
    public Object queryFirst(Class<? extends TableModel> clazz, String selection, String[] selectionArgs, String orderBy) {

        try {
            // The set carries the value out of the callback thread, since the anonymous listener
            // cannot assign to a local variable.
            Set<Object> result = new HashSet<>(1);
            final CountDownLatch latch = new CountDownLatch(1);
            queryRecords(clazz, selection, selectionArgs, orderBy, "1", new QueryListener() {
                @Override
                public void onResult(List<? extends TableModel> list) {
                    if (list != null && !list.isEmpty()) {
                        result.add(list.get(0));
                    }
                    latch.countDown();
                }

                @Override
                public void onError(Error error) {
                    SigmobLog.e(error.getMessage());
                    latch.countDown();
                }
            });
            // If the wait times out the method returns null; a result that arrives afterwards goes
            // into a set nobody reads.
            latch.await(2000, TimeUnit.MILLISECONDS);

            if (!result.isEmpty()) {
                return result.iterator().next();
            }

        } catch (Throwable throwable) {
            SigmobLog.e(throwable.getMessage());
        }
        return null;
    }

    /**
     * Deletes matching rows from clazz's table on the executor thread; whereClause is raw SQL with
     * no arguments. A failure to build the task, such as clazz lacking a public no-argument
     * constructor or reporting a null table name, reaches listener.onFailed on the caller's
     * thread. Database errors reach it on the executor thread.
     */
    public void deleteRecords(Class<? extends TableModel> clazz, String whereClause, AdDatabaseHelper.OperationListener listener) {

        try {
            TableModel baseModel = clazz.newInstance();
            Preconditions.Checks.checkNotNull(baseModel.tableName());

            // 创建DeleteTask并执行操作
            DeleteTask task = new DeleteTask(
                    baseModel.tableName(),
                    whereClause,
                    listener
            );
            executor.submit(task);

        } catch (Throwable t) {
            t.printStackTrace();
            listener.onFailed(t);
        }
    }

    /**
     * Queries clazz's table asynchronously and delivers parsed records to callback on the executor
     * thread. selection, selectionArgs, orderBy and limit pass straight to SQLiteDatabase.query.
     * Only BaseAdUnit models can be parsed, and rows from other tables produce onError. An empty
     * result produces onResult(null) for any class.
     */
    public void queryRecords(Class<? extends TableModel> clazz, String selection, String[] selectionArgs, String orderBy, String limit, QueryListener callback) {
        try {
            // clazz is instantiated only to read its table name; checkNotNull throws on a null
            // name, which the outer catch turns into onError.
            TableModel baseModel = clazz.newInstance();
            Preconditions.Checks.checkNotNull(baseModel.tableName());

            submitQuery(baseModel.tableName(), null, selection, selectionArgs, null, null, orderBy, limit, new QueryCallback() {
                @Override
                public void onSuccess(List<Map> result) {
                    if (result != null && !result.isEmpty()) {
                        if (baseModel instanceof BaseAdUnit) {
                            try {
                                List<BaseAdUnit> baseAdUnits = parseAdUnits(result);
                                if (callback != null) {
                                    callback.onResult(baseAdUnits);
                                }
                            } catch (Throwable e) {
                                if (callback != null) {
                                    callback.onError(new Error(e.getMessage())); // 错误回调在数据库操作线程
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(new Error("no support class parse")); // 错误回调在数据库操作线程
                            }
                        }
                    } else {
                        // No rows is reported as success with a null list, not an empty one, so
                        // listeners must check for null.
                        if (callback != null) {
                            callback.onResult(null); // 成功回调在数据库操作线程
                        }
                    }
                }

                @Override
                public void onError(Error error) {
                    if (callback != null) {
                        callback.onError(error); // 错误回调在数据库操作线程
                    }
                }
            });

        } catch (Throwable t) {
            t.printStackTrace();
            if (callback != null) {
                callback.onError(new Error(t.getMessage()));
            }
        }
    }


    /**
     * Rebuilds ad units from row maps. Each row needs an "ad" blob that Ad.ADAPTER decodes, while
     * request_id and load_id are passed on as found, possibly null. Rows without a blob, with a
     * failed decode or with a value of an unexpected type are logged and skipped, so the list can
     * be shorter than the input or empty.
     */
    private List<BaseAdUnit> parseAdUnits(List<Map> result) {
        SigmobLog.d(result.toString());
        List<BaseAdUnit> baseAdUnits = new ArrayList<>();
        for (Map map : result) {
            try {
                // The cast to Long matches readCursor, which stores INTEGER columns as Long. A
                // missing column gives null and leaves the unit's own create time.
                Long createTime = (Long) map.get("create_time");
                String requestId = (String) map.get("request_id");
                String loadId = (String) map.get("load_id");
                byte[] adBytes = (byte[]) map.get("ad");

                if (adBytes != null) {
                    Ad ad = Ad.ADAPTER.decode(adBytes);
                    if (ad != null) {
                        BaseAdUnit baseAdUnit = BaseAdUnit.adUnit(
                                ad,
                                requestId,
                                loadId
                        );
                        if (createTime != null) {
                            baseAdUnit.setCreate_time(createTime);
                        }
                        baseAdUnits.add(baseAdUnit);
                    }
                }
            } catch (Throwable throwable) {
                SigmobLog.e(throwable.getMessage());
            }
        }
        return baseAdUnits;
    }


    private interface QueryCallback {
        void onSuccess(List<Map> result);

        void onError(Error error);
    }

    // 提交查询任务的方法
    private void submitQuery(
            String tableName,
            String[] columns,
            String selection,
            String[] selectionArgs,
            String groupBy,
            String having,
            String orderBy,
            String limit,
            QueryCallback callback) {
        QueryTask task = new QueryTask(tableName, columns,
                selection, selectionArgs, groupBy, having, orderBy, limit, callback);
        executor.submit(task);
    }

    /**
     * Runnable holding one query's SQLiteDatabase.query arguments, run on the executor.
     */
    private class QueryTask implements Runnable {
        private final String tableName;
        private final String[] columns;
        private final String selection;
        private final String[] selectionArgs;
        private final String groupBy;
        private final String having;
        private final String orderBy;
        private final String limit;
        private final QueryCallback callback;

        QueryTask(String tableName,
                  String[] columns,
                  String selection,
                  String[] selectionArgs,
                  String groupBy,
                  String having,
                  String orderBy,
                  String limit,
                  QueryCallback callback) {
            this.tableName = tableName;
            this.columns = columns;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.groupBy = groupBy;
            this.having = having;
            this.orderBy = orderBy;
            this.limit = limit;
            this.callback = callback;
        }

        /**
         * Copies every row into a new map keyed by column name, so the data outlives the cursor.
         * INTEGER becomes Long, FLOAT becomes Double, BLOB becomes byte[] and TEXT becomes String.
         */
        private List<Map> readCursor(Cursor cursor) {
            List<Map> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                String[] columnNames = cursor.getColumnNames();
                Map<String, Object> rowData = new HashMap<>();
                for (String columnName : columnNames) {
                    Object value = null;
                    int columnType = cursor.getType(cursor.getColumnIndex(columnName));

                    switch (columnType) {
                        case Cursor.FIELD_TYPE_BLOB:
                            value = cursor.getBlob(cursor.getColumnIndex(columnName));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            value = cursor.getDouble(cursor.getColumnIndex(columnName));
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            value = cursor.getLong(cursor.getColumnIndex(columnName));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            value = cursor.getString(cursor.getColumnIndex(columnName));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            value = null;
                            break;
                    }
                    // SQL NULL columns are left out of the map, so map.get returns null for them,
                    // just as for unknown names.
                    if (value != null) {
                        rowData.put(columnName, value);
                    }
                }
                result.add(rowData);
            }
            return result;
        }

        @Override
        public void run() {
            Cursor cursor = null;
            try {
                AdDatabaseHelper dbHelper = AdDatabaseHelper.getInstance();
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
                List<Map> outputRows = readCursor(cursor);
                if (callback != null) {
                    // onSuccess runs inside the try, so an exception it throws is also caught and
                    // reported through onError on the same callback. The cursor closes only after
                    // the callback returns.
                    callback.onSuccess(outputRows);
                }
            } catch (Throwable t) {
                if (callback != null) {
                    callback.onError(new Error(t.getMessage()));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Runnable that deletes rows from one table on the executor thread and reports to an optional
     * listener.
     */
    private class DeleteTask implements Runnable {
        private final String tableName;
        private final String whereClause;
        private final AdDatabaseHelper.OperationListener listener;

        DeleteTask(String tableName,
                   String whereClause,
                   AdDatabaseHelper.OperationListener listener) {
            this.tableName = tableName;
            this.whereClause = whereClause;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                AdDatabaseHelper dbHelper = AdDatabaseHelper.getInstance();
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // A null whereClause makes SQLiteDatabase.delete remove every row in the table.
                // The number of deleted rows is not passed to the listener.
                db.delete(tableName, whereClause, null);
                if (listener != null) {
                    listener.onSuccess();
                }
            } catch (Throwable t) {
                if (listener != null) {
                    listener.onFailed(t);
                }
            }
        }
    }


}
