package unnamed;

import androidx.browser.customtabs.CustomTabsCallback;

/** The Custom Tabs callback of a tab session. */
public abstract class TabCallbackBase extends CustomTabsCallback {
}
