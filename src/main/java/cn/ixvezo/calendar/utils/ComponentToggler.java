/*
 * Wraps PackageManager calls that switch an app component on or off while the app keeps running.
 * The constructor only stores the activity. init must run next, because the package manager is
 * fetched there, and enableComponent and disableComponent dereference it.
 */
package cn.ixvezo.calendar.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ComponentToggler {
    private PackageManager packageManager;
    private ComponentName mainComponent;
    private ComponentName secondaryComponent;
    private ComponentName tertiaryComponent;
    private Context context;
    private Activity activity;

    public ComponentToggler(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    private void clearState() {

    }

    private void enableComponent(ComponentName component) {
        // DONT_KILL_APP keeps the app's process alive when the component's enabled state changes.
        packageManager.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void disableComponent(ComponentName component) {
        packageManager.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void init() {
        packageManager = context.getPackageManager();

        // The activity given to the constructor supplies this component name.
        mainComponent = activity.getComponentName();

    }
}
