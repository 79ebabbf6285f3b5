// Stand-in for the TT ad SDK's dislike types (com.bytedance.sdk.openadsdk.TTAdDislike), as AdBannerOneVOfTT uses them.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
