// Host part: Robolectric's own TabHost shadow puts tab views outside the TabWidget, which FragmentTabHost
// and MainActivity read; this empty shadow hands TabHost back to the framework's real code.
package com.dorrivik.tsg.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The same for TabHost.TabSpec. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
