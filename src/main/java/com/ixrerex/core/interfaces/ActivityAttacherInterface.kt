package com.ixrerex.core.interfaces

import com.ixrerex.sdk.views.IxrerexActivityAttacher

/** A scan part that starts screens from an activity. */
interface ActivityAttacherInterface {
    fun setActivityAttacher(activityAttacher: IxrerexActivityAttacher)
}
