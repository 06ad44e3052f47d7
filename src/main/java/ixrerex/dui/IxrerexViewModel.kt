package ixrerex.dui

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrerex.sdk.enums.IxrerexDataCenter

/** The default UI's session: what the screens of one [com.ixrerex.defaultui.IxrerexActivity] share. */
class IxrerexViewModel(
    val savedStateHandle: SavedStateHandle,
    val application: Application,
    val token: String,
    val dataCenter: IxrerexDataCenter,
    val mode: Int,
) : ViewModel()
