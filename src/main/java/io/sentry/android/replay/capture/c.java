package io.sentry.android.replay.capture;

/** The replay capture class that ReplayCaptureReference names as its owner. */
public class c {}
