/*
 * Tests AdDatabaseManager on the ad table. Rows are written straight through AdDatabaseHelper,
 * then counted, queried and deleted through the manager. Queries and deletes answer through
 * listeners on another thread, so every wait goes through a CountDownLatch with a two-second
 * limit. setUp starts the Sigmob agent so the store has an application, and it empties the table
 * so each test starts from zero rows.
 */
package com.sigmob.sdk.base.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;

import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.sigdsp.pb.Ad;
import com.zy.advert.polymers.sigmob.ZySigMobAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdDatabaseManagerTest {
    private static final String TABLE = AdDatabaseHelper.TABLE_AD;

    private final AdDatabaseManager manager = AdDatabaseManager.getInstance();

    /** A model of the same table that the manager cannot parse. */
    public static class OtherModel implements TableModel {
        @Override
        public String tableName() {
            return TABLE;
        }
    }

    @Before
    public void setUp() {
        // Starting the Sigmob SDK hands the store the application, as the app does.
        ZySigMobAgent.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(),
                "{\"appId\":\"sm-app-1\",\"appKey\":\"sm-key-1\"}");
        // Rows left by an earlier test would change every count below.
        AdDatabaseHelper.getInstance().getWritableDatabase().delete(TABLE, null, null);
    }

    @Test
    public void storedAdsAreCountedQueriedAndDeleted() throws Exception {
        // Rows go in out of create_time order (100, 300, 200), so the newest-first check depends
        // on the sort.
        insert(100, "r1", new Ad("ad-1").encode());
        insert(300, "r3", new Ad("ad-3").encode());
        insert(200, "r2", new Ad("ad-2").encode());

        assertEquals(3, manager.countRows(TABLE));
        // Only the 200 and 300 rows exceed 150.
        assertEquals(2, manager.countRows(TABLE, "create_time > 150"));

        // Sorting descending puts the 300 row first; that row holds ad-3 and r3.
        BaseAdUnit newest = (BaseAdUnit) manager.queryFirst(BaseAdUnit.class, null, null, "create_time DESC");
        assertEquals("ad-3", newest.getAd().ad_id);
        assertEquals("r3", newest.getRequest_id());
        assertEquals(300, newest.getCreate_time());

        // Excluding r3 leaves the r1 and r2 rows, expected as ad-1 then ad-2.
        List<? extends TableModel> found = query(BaseAdUnit.class, "request_id != ?", new String[]{"r3"}).list;
        assertEquals(2, found.size());
        assertEquals("ad-1", ((BaseAdUnit) found.get(0)).getAd().ad_id);
        assertEquals("ad-2", ((BaseAdUnit) found.get(1)).getAd().ad_id);

        CountDownLatch deleted = new CountDownLatch(1);
        // The delete answers asynchronously, so the count waits for onSuccess. The 100 and 200
        // rows fall below 250, which leaves only the 300 row.
        manager.deleteRecords(BaseAdUnit.class, "create_time < 250", new AdDatabaseHelper.OperationListener() {
            @Override
            public void onSuccess() {
                deleted.countDown();
            }

            @Override
            public void onFailed(Throwable error) {
            }
        });
        assertTrue(deleted.await(2, TimeUnit.SECONDS));
        assertEquals(1, manager.countRows(TABLE));
    }

    @Test
    public void emptyResultsUnknownModelsAndBadAdBytesAreHandled() throws Exception {
        // An empty table answers onResult with a null list, not an empty one, and no error.
        Answer none = query(BaseAdUnit.class, null, null);
        assertNull(none.list);
        assertNull(none.error);

        // The first row's ad bytes do not parse as an Ad. The query drops that row and still
        // returns the good one.
        insert(100, "bad", new byte[]{0x0A, 0x05, 'x'});
        insert(200, "good", new Ad("ad-2").encode());

        List<? extends TableModel> parsed = query(BaseAdUnit.class, null, null).list;
        assertEquals(1, parsed.size());
        assertEquals("good", ((BaseAdUnit) parsed.get(0)).getRequest_id());

        // A model the manager cannot parse reaches onError, and the list stays null.
        Answer other = query(OtherModel.class, null, null);
        assertNull(other.list);
        assertEquals("no support class parse", other.error.getMessage());
    }

    /**
     * Writes directly to the helper's database, bypassing the manager. load_id is derived from the
     * request id, so r1 gets "load-r1". insertOrThrow makes a failed insert fail the test.
     */
    private static void insert(long createTime, String requestId, byte[] ad) {
        ContentValues values = new ContentValues();
        values.put("create_time", createTime);
        values.put("request_id", requestId);
        values.put("load_id", "load-" + requestId);
        values.put("ad", ad);
        AdDatabaseHelper.getInstance().getWritableDatabase().insertOrThrow(TABLE, null, values);
    }

    /**
     * Orders by create_time with a null last argument. The test fails if neither callback arrives
     * within two seconds.
     */
    private Answer query(Class<? extends TableModel> clazz, String selection, String[] args) throws Exception {
        Answer answer = new Answer();
        manager.queryRecords(clazz, selection, args, "create_time", null, answer);
        assertTrue(answer.done.await(2, TimeUnit.SECONDS));
        return answer;
    }

    /** Keeps the callback the executor thread gave; the latch publishes it to the test thread. */
    private static class Answer implements QueryListener {
        final CountDownLatch done = new CountDownLatch(1);
        List<? extends TableModel> list;
        Error error;

        @Override
        public void onResult(List<? extends TableModel> list) {
            this.list = list;
            done.countDown();
        }

        @Override
        public void onError(Error error) {
            this.error = error;
            done.countDown();
        }
    }
}
