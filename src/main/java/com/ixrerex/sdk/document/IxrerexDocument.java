package com.ixrerex.sdk.document;

import java.io.Serializable;

/** A document that a credential accepts. */
public abstract class IxrerexDocument implements Serializable {
}
