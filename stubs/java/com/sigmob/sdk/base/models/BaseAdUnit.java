// Stand-in for the Sigmob SDK's ad unit model (com.sigmob.sdk.base.models.BaseAdUnit): one ad of
// the ad store, with the request and load it came from.
package com.sigmob.sdk.base.models;

import com.sigmob.sdk.base.models.sigdsp.pb.Ad;
import com.sigmob.sdk.base.storage.AdDatabaseHelper;
import com.sigmob.sdk.base.storage.TableModel;

public class BaseAdUnit implements TableModel {
    private Ad ad;
    private String request_id;
    private String load_id;
    private long create_time;

    public BaseAdUnit() {
    }

    public static BaseAdUnit adUnit(Ad ad, String requestId, String loadId) {
        BaseAdUnit adUnit = new BaseAdUnit();
        adUnit.ad = ad;
        adUnit.request_id = requestId;
        adUnit.load_id = loadId;
        return adUnit;
    }

    @Override
    public String tableName() {
        return AdDatabaseHelper.TABLE_AD;
    }

    public Ad getAd() {
        return ad;
    }

    public String getRequest_id() {
        return request_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
