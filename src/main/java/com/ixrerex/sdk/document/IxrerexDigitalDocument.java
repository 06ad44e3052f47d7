package com.ixrerex.sdk.document;

/** A digital document: its type, the title shown for it, its provider and the provider's logo. */
public class IxrerexDigitalDocument extends IxrerexDocument {
    private final IxrerexDigitalDocumentType type;
    private final String title;
    private final String provider;
    private final String logoUrl;

    public IxrerexDigitalDocument(IxrerexDigitalDocumentType type, String title, String provider, String logoUrl) {
        this.type = type;
        this.title = title;
        this.provider = provider;
        this.logoUrl = logoUrl;
    }

    public IxrerexDigitalDocumentType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getProvider() {
        return provider;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
