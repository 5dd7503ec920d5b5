package com.cymebex.download;

import com.cymebex.listener.cymebexChannelListener;

class ChannelCallback implements ResultCallback<ChannelConfig> {
    final ProviderCenter center;
    final cymebexChannelListener listener;

    ChannelCallback(ProviderCenter providerCenter, cymebexChannelListener listener) {
        this.center = providerCenter;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        onChannelLoaded((ChannelConfig) data);
    }

    public void onChannelLoaded(ChannelConfig rsp) {
        if (rsp != null) {
            this.listener.onSuccess(rsp.showChannel);
        }
    }

    @Override
    public void onError(ResultCode error) {
        this.listener.onError(error.code, error.message);
    }
}
