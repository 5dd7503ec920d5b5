package com.cymebex.download;

import android.content.Context;

public class AdOffersProvider extends BaseProvider {
    AdOffersProvider() {
    }

    public void fetchOffers(Context context, final ResultCallback callback) {
        ApiClient.requestRecommend(context, callback);
    }

    public void fetchRewardInfo(Context context, final ResultCallback callback) {
        ApiClient.requestUpdate(context, callback);
    }
}
