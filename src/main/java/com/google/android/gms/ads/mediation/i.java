/*
 * Extends a_2 with four boolean accessors, a map from String to Boolean, and an accessor returning
 * com.google.android.gms.ads.k.d.
 */
package com.google.android.gms.ads.mediation;

import java.util.Map;

public interface i extends a_2 {
    boolean a();

    Map<String, Boolean> b();

    boolean d();

    boolean h();

    com.google.android.gms.ads.k.d j();

    boolean zza();
}
