package com.ixrerex.core.network;

import com.ixrerex.core.models.ApiCallDataModel;

/** Java, so that Kotlin bindings may take the error as {@code Throwable} or {@code Throwable?}. */
public interface ApiErrorBinding {
    void onError(ApiCallDataModel model, Throwable t);
}
