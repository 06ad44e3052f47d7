package com.ixrerex.core.models;

/** The model of the legal statements the user accepts; its companion is read by their lambdas. */
public final class LegalStatementModel {
    public static final Companion Companion = new Companion();

    public static final class Companion {}
}
