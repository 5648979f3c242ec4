/*
 * Registers a PlayStoreStandIn service with Robolectric's package manager and binds it to the bind
 * action and package, so the app's billing client connects to it; install has to run before the
 * app starts binding.
 */
package com.dralera.dharmalife.science;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import standin.PlayStoreStandIn;

/** Puts the store stand-in on the device, where the billing client binds to Google Play's store. */
final class SubscriptionTestStore {
    /**
     * Only the static install method is used, so the class is never instantiated.
     */
    private SubscriptionTestStore() {
    }

    static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(PlayStoreStandIn.BIND_ACTION).setPackage(PlayStoreStandIn.PACKAGE);
        ComponentName store = new ComponentName(PlayStoreStandIn.PACKAGE, PlayStoreStandIn.SERVICE);
        // The service and its intent filter have to be known to the package manager for the bind
        // intent to resolve to this component.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter(PlayStoreStandIn.BIND_ACTION));
        // A bind with the component set hands back this PlayStoreStandIn instance as the service's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(store), store,
                new PlayStoreStandIn());
    }
}
