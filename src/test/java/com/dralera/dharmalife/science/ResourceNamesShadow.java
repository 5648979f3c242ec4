package com.dralera.dharmalife.science;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for what Android's resource table does and Robolectric's does not: a resource name given as
 * "@type/name" (the games, the infographics and the DUI images look their pictures up that way) resolves like "type/name".
 */
@Implements(Resources.class)
public class ResourceNamesShadow extends ShadowResources {
    @RealObject Resources resources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // Only a leading "@" is removed: "@drawable/icon" becomes "drawable/icon". Null and names
        // without "@" pass through unchanged.
        if (name != null && name.startsWith("@")) {
            name = name.substring(1);
        }
        // The @Direct call reaches the real Resources.getIdentifier; calling it normally would
        // land back in this shadow.
        return reflector(ResourcesDirect.class, resources).getIdentifier(name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesDirect {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
