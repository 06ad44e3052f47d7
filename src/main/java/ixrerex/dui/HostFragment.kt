package ixrerex.dui

import androidx.fragment.app.Fragment

/** A screen of the default UI hosted in the SDK's activity. */
open class HostFragment : Fragment()
