package com.ixrerex.core.model;

/**
 * A model filled from a downloaded or bundled file. Java, so that Kotlin callers can read
 * {@code isEmpty} as a property.
 */
public interface StaticModel {
    void clear();

    void fromModel(String data);

    void fromString(String data);

    boolean isEmpty();
}
