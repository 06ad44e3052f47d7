// Stand-in for a browser that serves Custom Tabs (an installed app, not to be had here): the binder of
// its Custom Tabs service, which keeps each session's callback, and the tab's navigation events that it
// sends them. It offers no engagement signals.
package browser

import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.support.customtabs.ICustomTabsCallback
import android.support.customtabs.ICustomTabsService

class CustomTabsBrowser : ICustomTabsService.Stub() {
    private val sessions = mutableListOf<ICustomTabsCallback>()

    override fun warmup(flags: Long) = true

    override fun newSession(callback: ICustomTabsCallback) = sessions.add(callback)

    override fun newSessionWithExtras(callback: ICustomTabsCallback, extras: Bundle?) = newSession(callback)

    override fun mayLaunchUrl(callback: ICustomTabsCallback, url: Uri?, extras: Bundle?, otherLikelyBundles: List<Bundle>?) =
        callback in sessions

    override fun extraCommand(commandName: String?, args: Bundle?): Bundle? = null

    override fun updateVisuals(callback: ICustomTabsCallback, bundle: Bundle?) = false

    override fun requestPostMessageChannel(callback: ICustomTabsCallback, postMessageOrigin: Uri?) = false

    override fun requestPostMessageChannelWithExtras(callback: ICustomTabsCallback, postMessageOrigin: Uri?, extras: Bundle?) = false

    override fun postMessage(callback: ICustomTabsCallback, message: String?, extras: Bundle?) = -1

    override fun validateRelationship(callback: ICustomTabsCallback, relation: Int, origin: Uri?, extras: Bundle?) = false

    override fun receiveFile(callback: ICustomTabsCallback, uri: Uri?, purpose: Int, extras: Bundle?) = false

    override fun isEngagementSignalsApiAvailable(callback: ICustomTabsCallback, extras: Bundle?) = false

    override fun setEngagementSignalsCallback(callback: ICustomTabsCallback, engagementCallback: IBinder?, extras: Bundle?) = false

    /** The tab's navigation event (6: hidden, as when the user closes it), sent to every session. */
    fun navigationEvent(event: Int) = sessions.forEach { it.onNavigationEvent(event, null) }
}
