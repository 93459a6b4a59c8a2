/*
 * Holds an offerwall response passed in at creation and returns it unchanged. Construction writes
 * a debug log line, so the log marks each new instance, not a configuration change that reuses an
 * existing one.
 */
package com.priralio.android.offerwall.models;

import androidx.lifecycle.ViewModel;

import logging.DebugLog;

public final class NewUserOfferwallControllerViewModel extends ViewModel {

    private final OfferwallResponseModel initialResponse;

    public NewUserOfferwallControllerViewModel(
            OfferwallResponseModel initialResponse
    ) {
        this.initialResponse = initialResponse;
        DebugLog.log("V2NewUserOfferwallViewModel init");
    }

    public final OfferwallResponseModel getInitialResponse() {
        return initialResponse;
    }
}
