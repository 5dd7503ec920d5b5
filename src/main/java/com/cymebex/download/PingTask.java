/*
 * A BaseTask whose prepare marks every request it receives as SUCCEED.
 */
package com.cymebex.download;

public class PingTask extends BaseTask {

    @Override
    protected void prepare(RequestData request) {
        request.status = ResultCode.SUCCEED;
    }

}
