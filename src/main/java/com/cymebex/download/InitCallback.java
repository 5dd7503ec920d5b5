package com.cymebex.download;

class InitCallback implements ResultCallback {
    final ProviderCenter center;

    InitCallback(ProviderCenter providerCenter) {
        this.center = providerCenter;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onError(ResultCode error) {
    }
}
