// Stand-in for Google Mobile Ads' initialization result (com.google.android.gms.ads.initialization.InitializationStatus).
// The app reads nothing from it, so it has no members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
