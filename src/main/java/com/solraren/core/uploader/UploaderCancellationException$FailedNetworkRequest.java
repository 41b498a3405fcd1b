package com.solraren.core.uploader;

import java.util.concurrent.CancellationException;

/**
 * Exception thrown by the uploader to cancel a job
 * - FailedNetworkRequest represents any failed request to the backend
 */
public final class UploaderCancellationException$FailedNetworkRequest extends CancellationException {

    /**
     * Because it extends CancellationException, coroutine machinery treats it as cancellation
     * rather than a crash.
     */
    public UploaderCancellationException$FailedNetworkRequest(String str) {
        super(str);
    }

}
