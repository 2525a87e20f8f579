/*
 * Declares seven no-argument accessors: two boolean flags, a Date, a Location, a set of strings
 * and two ints.
 */
package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface a_2 {
    boolean c();

    Date e();

    boolean f();

    Location g();

    Set<String> i();

    int k();

    int l();
}
