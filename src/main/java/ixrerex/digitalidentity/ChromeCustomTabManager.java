/*
 * Opens a URL either in a Custom Tab or, when any of four listed packages is installed, through a
 * plain VIEW intent. CustomTabsConnection fills in session and engagementSignalsAvailable once the
 * tabs service connects, then calls openUrl. Without engagement signals, a LifecycleOwner activity
 * gets the lifecycle observer and a coroutine collecting navigationState. navigationState merges
 * the last tab navigation event from NavigationCallback with the last lifecycle event from
 * onLifecycleEvent. unbind must run last: it removes the observer, cancels the job, nulls the
 * state, unbinds the service and clears every reference, after which updates leave the state null.
 */
package ixrerex.digitalidentity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.ixrerex.commons.log.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.AnimationConfig;
import unnamed.CallbackStub;
import unnamed.CoroutineLauncher;
import unnamed.ContextCombiner;
import unnamed.CustomTabsClient;
import unnamed.CustomTabsIntentBuilder;
import unnamed.DispatcherProvider;
import unnamed.JobHolder;
import unnamed.LaunchConfig;
import unnamed.ObserverAdapter;
import unnamed.ScopeFactory;
import unnamed.StateFactory;
import unnamed.TabSession;
import kotlin.collections.CollectionsKt;

public final class ChromeCustomTabManager {
    /**
     * Nulled by unbind; the package helpers then report nothing installed and no handlers, and
     * openUrl's tracking branch finds no LifecycleOwner.
     */
    public Activity activity;
    public CustomTabsConnection connection;
    /**
     * Set by CustomTabsConnection after the session is created; while true, openUrl skips
     * lifecycle tracking and NavigationCallback drops navigation events.
     */
    public boolean engagementSignalsAvailable;
    public final EngagementSessionListener engagementCallback;
    public final LifecycleObserver lifecycleObserver;
    /**
     * Starts as (0, ON_ANY) and becomes null in unbind; both updaters only copy a non-null state,
     * so null is final.
     */
    public final MutableStateFlow<SessionState> navigationState;
    /**
     * Collector job started by openUrl; cancelled and cleared by unbind.
     */
    public Job job;
    public final NavigationCallback navigationCallback;
    public final CoroutineScope scope;
    /**
     * Custom Tabs session from CustomTabsConnection, or null if creation failed or the service
     * disconnected.
     */
    public TabSession session;

    /**
     * The scope runs on the main dispatcher, so the collector and state updates share the main
     * thread with lifecycle callbacks.
     */
    public ChromeCustomTabManager(Activity activity) {
        MainCoroutineDispatcher main = DispatcherProvider.main();
        this.scope = ScopeFactory.createScope(ContextCombiner.combine(main, JobHolder.instance));
        this.lifecycleObserver = new ObserverAdapter(3, this);
        this.engagementCallback = new EngagementSessionListener(this);
        this.navigationCallback = new NavigationCallback(this);
        this.activity = activity;
        this.navigationState = StateFactory.createState(new SessionState(0, Lifecycle.Event.ON_ANY));
    }

    /**
     * The getClass calls throw on null arguments. The navigation event is kept and only the
     * lifecycle event replaced: (2, ON_ANY) with ON_RESUME becomes (2, ON_RESUME).
     */
    public static final void onLifecycleEvent(ChromeCustomTabManager chromeCustomTabManager, LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleEvent) {
        lifecycleOwner.getClass();
        lifecycleEvent.getClass();
        Log.d("ChromeCustomTabManager", "Lifecycle Event: " + lifecycleEvent);
        MutableStateFlow<SessionState> navigationState = chromeCustomTabManager.navigationState;
        SessionState sessionState = navigationState.getValue();
        navigationState.setValue(sessionState != null ? new SessionState(sessionState.navigationEvent, lifecycleEvent) : null);
    }

    public static final void openUrl(ChromeCustomTabManager chromeCustomTabManager, Activity activity, String url) {
        // Any one of these packages being installed skips the Custom Tab and falls through to a
        // plain VIEW intent at the end.
        if (!chromeCustomTabManager.isPackageInstalled("at.gv.oe.app") && !chromeCustomTabManager.isPackageInstalled("at.gv.oe.app.q") && !chromeCustomTabManager.isPackageInstalled("at.gv.oe.app.t") && !chromeCustomTabManager.isPackageInstalled("at.asitplus.eidappandroid")) {
            TabSession tabSession = chromeCustomTabManager.session;
            CustomTabsIntentBuilder customTabsIntentBuilder = new CustomTabsIntentBuilder();
            customTabsIntentBuilder.intent = new Intent("android.intent.action.VIEW");
            customTabsIntentBuilder.animationConfig = new AnimationConfig(7);
            customTabsIntentBuilder.sessionRequired = true;
            // With a live session the intent is pointed at the session's package and carries its
            // callback binder, so navigation events come back to this manager.
            if (tabSession != null) {
                ((Intent) customTabsIntentBuilder.intent).setPackage(tabSession.context.getPackageName());
                CallbackStub callbackStub = tabSession.callback;
                Bundle bundle = new Bundle();
                bundle.putBinder("android.support.customtabs.extra.SESSION", callbackStub);
                ((Intent) customTabsIntentBuilder.intent).putExtras(bundle);
            }
            ((Intent) customTabsIntentBuilder.intent).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            ((Intent) customTabsIntentBuilder.intent).putExtra("android.support.customtabs.extra.SEND_TO_EXTERNAL_HANDLER", false);
            customTabsIntentBuilder.sessionRequired = false;
            LaunchConfig build = customTabsIntentBuilder.build();
            Intent intent = (Intent) build.intent;
            // All packages with an activity for this URL; the helper chooses one able to serve
            // Custom Tabs, or returns null.
            List list = chromeCustomTabManager.getPackagesHandlingUrl(url);
            String packageNameToUse = CustomTabsClient.getPackageNameToUse(activity, list);
            if (packageNameToUse != null) {
                // Chrome overrides the helper's pick when it is among the handlers: handlers
                // [other, com.android.chrome] with pick other yields com.android.chrome. A null
                // pick leaves the package unset, so the system resolves it.
                if (list.contains("com.android.chrome")) {
                    packageNameToUse = "com.android.chrome";
                }
                // This replaces any package set from the session above.
                intent.setPackage(packageNameToUse);
            }
            intent.setData(Uri.parse(url));
            activity.startActivity(intent, (Bundle) build.options);
            // With engagement signals the engagement callback reports instead, so no lifecycle
            // tracking is started.
            if (chromeCustomTabManager.engagementSignalsAvailable) {
                return;
            }
            Activity managerActivity = chromeCustomTabManager.activity;
            LifecycleOwner lifecycleOwner = managerActivity instanceof LifecycleOwner ? (LifecycleOwner) managerActivity : null;
            // Tracking needs a LifecycleOwner activity; any other activity opens the tab
            // untracked.
            if (lifecycleOwner != null) {
                lifecycleOwner.getLifecycle().addObserver(chromeCustomTabManager.lifecycleObserver);
                // The collector runs in the manager's scope until unbind cancels it.
                chromeCustomTabManager.job = CoroutineLauncher.launch(chromeCustomTabManager.scope, null, null, new SessionFlowCollector(chromeCustomTabManager), 3);
            }
            return;
        }
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    /**
     * False when there is no activity, no package manager, or the package is unknown
     * (NameNotFoundException).
     */
    public final boolean isPackageInstalled(String packageName) {
        try {
            Activity activity = this.activity;
            PackageManager packageManager;
            PackageInfo packageInfo = (activity == null || (packageManager = activity.getPackageManager()) == null) ? null : packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return false;
    }

    /**
     * Returns one package name per matching activity, so a package with two handler activities
     * appears twice; empty when no activity or package manager is available.
     */
    public final List getPackagesHandlingUrl(String url) {
        PackageManager packageManager;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        Activity activity = this.activity;
        if (activity == null || (packageManager = activity.getPackageManager()) == null) {
            return Collections.emptyList();
        }
        // MATCH_ALL lists every handler, not only default ones.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        // Presized to the number of resolved activities.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(queryIntentActivities, 10));
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            arrayList.add(resolveInfo.activityInfo.packageName);
        }
        return arrayList;
    }

    /**
     * Idempotent on the null checks: a second call finds nothing to remove, cancel or unbind.
     */
    public final void unbind() {
        Log.d("ChromeCustomTabManager", "unbindCustomTabsService");
        Activity activity = this.activity;
        LifecycleOwner lifecycleOwner = activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this.lifecycleObserver);
            }
        }
        Job currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
        this.job = null;
        // Nulling the state stops both updaters from writing further values.
        this.navigationState.setValue(null);
        CustomTabsConnection customTabsConnection = this.connection;
        if (customTabsConnection != null) {
            // The service must be unbound through the activity before the activity reference is
            // cleared below.
            Activity boundActivity = this.activity;
            if (boundActivity != null) {
                boundActivity.unbindService(customTabsConnection);
            }
        }
        this.connection = null;
        this.session = null;
        this.activity = null;
    }
}
