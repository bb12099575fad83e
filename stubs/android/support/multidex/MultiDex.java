// Stand-in for android.support.multidex.MultiDex (multidex 1.0.3). The real install() throws under
// Robolectric (the JVM's java.vm.version is not read as multidex-capable); the JVM loads all
// classes from one class path anyway, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
