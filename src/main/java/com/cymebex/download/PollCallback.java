package com.cymebex.download;

class PollCallback implements ResultCallback {
    final PollTask owner;

    PollCallback(PollTask pollTask) {
        this.owner = pollTask;
    }

    @Override
    public void onSuccess(Object data) {
        onResponse((EmptyResponse) data);
    }

    public void onResponse(EmptyResponse rsp) {
    }

    @Override
    public void onError(ResultCode error) {
    }
}
