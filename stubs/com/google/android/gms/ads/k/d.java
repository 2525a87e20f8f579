/* Stand-in for the ads SDK's type that mediation.i hands out; the SDK is not rebuilt here. */
package com.google.android.gms.ads.k;

public class d {
}
