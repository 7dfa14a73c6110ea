/*
 * Supplies DefaultIsNfcScanningAvailable through Dagger's Factory interface from three providers:
 * a device-security check, a tap-to-add availability factory and an NFC hardware delegate.
 * create() only wraps the providers for wiring into a graph. get() resolves them. newInstance()
 * builds the object directly from values that are already available.
 */
package com.stripe.android.common.nfcscan;

import com.stripe.android.common.nfcscan.hardware.NfcHardwareDelegate;
import com.stripe.android.common.nfcscan.security.IsDeviceSecureForNfc;
import com.stripe.android.paymentsheet.state.TapToAddAvailabilityFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultIsNfcScanningAvailable_Factory implements Factory<DefaultIsNfcScanningAvailable> {
  private final Provider<IsDeviceSecureForNfc> isDeviceSecureForNfcProvider;

  private final Provider<TapToAddAvailabilityFactory> tapToAddAvailabilityFactoryProvider;

  private final Provider<NfcHardwareDelegate> nfcHardwareDelegateProvider;

  private DefaultIsNfcScanningAvailable_Factory(
      Provider<IsDeviceSecureForNfc> isDeviceSecureForNfcProvider,
      Provider<TapToAddAvailabilityFactory> tapToAddAvailabilityFactoryProvider,
      Provider<NfcHardwareDelegate> nfcHardwareDelegateProvider) {
    this.isDeviceSecureForNfcProvider = isDeviceSecureForNfcProvider;
    this.tapToAddAvailabilityFactoryProvider = tapToAddAvailabilityFactoryProvider;
    this.nfcHardwareDelegateProvider = nfcHardwareDelegateProvider;
  }

  @Override
  public DefaultIsNfcScanningAvailable get() {
    // Every get() queries all three providers again, in constructor order; whether the results are
    // shared between calls depends on each provider's own scoping.
    return newInstance(isDeviceSecureForNfcProvider.get(), tapToAddAvailabilityFactoryProvider.get(), nfcHardwareDelegateProvider.get());
  }

  public static DefaultIsNfcScanningAvailable_Factory create(
      Provider<IsDeviceSecureForNfc> isDeviceSecureForNfcProvider,
      Provider<TapToAddAvailabilityFactory> tapToAddAvailabilityFactoryProvider,
      Provider<NfcHardwareDelegate> nfcHardwareDelegateProvider) {
    // Only stores the providers; none of them is queried until get() is called.
    return new DefaultIsNfcScanningAvailable_Factory(isDeviceSecureForNfcProvider, tapToAddAvailabilityFactoryProvider, nfcHardwareDelegateProvider);
  }

  public static DefaultIsNfcScanningAvailable newInstance(
      IsDeviceSecureForNfc isDeviceSecureForNfc,
      TapToAddAvailabilityFactory tapToAddAvailabilityFactory,
      NfcHardwareDelegate nfcHardwareDelegate) {
    // Lets callers that already hold the three dependencies skip the providers entirely.
    return new DefaultIsNfcScanningAvailable(isDeviceSecureForNfc, tapToAddAvailabilityFactory, nfcHardwareDelegate);
  }
}
