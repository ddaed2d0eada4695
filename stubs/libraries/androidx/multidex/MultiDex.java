// Stand-in for androidx.multidex.MultiDex. On the JVM all classes are on one class path, so
// there is no secondary dex file to install.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
