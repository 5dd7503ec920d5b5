package com.cymebex.download;

class AppScanCallback implements ResultCallback {
    final AppScanProvider owner;

    AppScanCallback(AppScanProvider appScanProvider) {
        this.owner = appScanProvider;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onError(ResultCode error) {
    }
}
