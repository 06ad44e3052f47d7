package com.ixrerex.sdk.views;

import java.util.Collection;

/** What a file the user attaches must be: one of the MIME types, as the page at the URL explains. */
public final class IxrerexFileRequirements {
    private final String url;
    private final Collection<String> mimeTypes;

    public IxrerexFileRequirements(String url, Collection<String> mimeTypes) {
        this.url = url;
        this.mimeTypes = mimeTypes;
    }

    public String getUrl() {
        return url;
    }

    public Collection<String> getMimeTypes() {
        return mimeTypes;
    }
}
