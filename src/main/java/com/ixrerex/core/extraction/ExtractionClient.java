package com.ixrerex.core.extraction;

import android.content.Context;

import com.ixrerex.core.scope.ScopeProviderInterface;

/** Extracts a part's data from camera frames. Java, since callers use both property and setter forms. */
public abstract class ExtractionClient {
    private final Context context;
    private final ScopeProviderInterface scopeProvider;

    public ExtractionClient(Context context, ScopeProviderInterface scopeProvider) {
        this.context = context;
        this.scopeProvider = scopeProvider;
    }

    public Context getContext() {
        return context;
    }

    public ScopeProviderInterface getScopeProvider() {
        return scopeProvider;
    }
}
