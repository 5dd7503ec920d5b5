package com.cymebex.download;

import android.content.Context;

public class MoreRewardProvider extends BaseProvider {
    private String TAG = "MoreRewardProvider";

    public synchronized void fetchMoreRewards(Context context, final ResultCallback callback) {
        ApiClient.requestConfig(context, callback);
    }
}
