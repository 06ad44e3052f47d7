package com.ixrerex.sdk.views

/** A view that shows a scan part's help animation. */
interface IxrerexAnimationView
