package io.sentry.util;

/** A random number generator of one thread. */
public final class k extends java.util.Random {
}
