// Stand-in for the Sigmob SDK's protobuf ad message (com.sigmob.sdk.base.models.sigdsp.pb.Ad), a
// Wire message written by hand with one field: string ad_id = 1. ADAPTER reads and writes the
// protobuf wire format; fields it does not know are kept as unknown fields.
package com.sigmob.sdk.base.models.sigdsp.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Unlike the message classes Wire generates, this stub does not override equals or hashCode, so
 * two Ad values with the same ad_id and unknown fields are not equal.
 */
public final class Ad extends Message<Ad, Ad.Builder> {
    public static final ProtoAdapter<Ad> ADAPTER = new AdAdapter();

    public final String ad_id;

    public Ad(String ad_id) {
        this(ad_id, ByteString.EMPTY);
    }

    public Ad(String ad_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ad_id = ad_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ad_id = ad_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Ad, Builder> {
        public String ad_id;

        @Override
        public Ad build() {
            return new Ad(ad_id, buildUnknownFields());
        }
    }

    private static final class AdAdapter extends ProtoAdapter<Ad> {
        AdAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Ad.class);
        }

        @Override
        public int encodedSize(Ad value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ad_id) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Ad value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ad_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Ad decode(ProtoReader reader) throws IOException {
            String adId = null;
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag == 1) {
                    adId = ProtoAdapter.STRING.decode(reader);
                } else {
                    reader.readUnknownField(tag);
                }
            }
            return new Ad(adId, reader.endMessageAndGetUnknownFields(token));
        }

        @Override
        public Ad redact(Ad value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public String toString(Ad value) {
            return "Ad{ad_id=" + value.ad_id + "}";
        }
    }
}
