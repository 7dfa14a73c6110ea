/*
 * Creates NfcScanningViewModel from four providers: coroutine scope, tap-zone resolver, card
 * scanner and event reporter. create() stores providers for wiring into a graph. get() resolves
 * them on each call. newInstance() builds the view model from ready values, which is how the
 * component in this package calls the constructor directly.
 */
package com.stripe.android.common.nfcscan;

import com.stripe.android.common.nfcscan.analytics.NfcScanningEventReporter;
import com.stripe.android.common.nfcscan.scanner.NfcCardScanner;
import com.stripe.android.common.nfcscan.tapzone.TapZoneResolver;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NfcScanningViewModel_Factory implements Factory<NfcScanningViewModel> {
  private final Provider<CoroutineScope> viewModelScopeProvider;

  private final Provider<TapZoneResolver> tapZoneResolverProvider;

  private final Provider<NfcCardScanner> cardScannerProvider;

  private final Provider<NfcScanningEventReporter> eventReporterProvider;

  private NfcScanningViewModel_Factory(Provider<CoroutineScope> viewModelScopeProvider,
      Provider<TapZoneResolver> tapZoneResolverProvider,
      Provider<NfcCardScanner> cardScannerProvider,
      Provider<NfcScanningEventReporter> eventReporterProvider) {
    this.viewModelScopeProvider = viewModelScopeProvider;
    this.tapZoneResolverProvider = tapZoneResolverProvider;
    this.cardScannerProvider = cardScannerProvider;
    this.eventReporterProvider = eventReporterProvider;
  }

  @Override
  public NfcScanningViewModel get() {
    // Each call asks all four providers again in constructor order, so the view model's parts are
    // only shared if the providers themselves return shared objects.
    return newInstance(viewModelScopeProvider.get(), tapZoneResolverProvider.get(), cardScannerProvider.get(), eventReporterProvider.get());
  }

  public static NfcScanningViewModel_Factory create(
      Provider<CoroutineScope> viewModelScopeProvider,
      Provider<TapZoneResolver> tapZoneResolverProvider,
      Provider<NfcCardScanner> cardScannerProvider,
      Provider<NfcScanningEventReporter> eventReporterProvider) {
    // No provider is called here; resolution is deferred until get().
    return new NfcScanningViewModel_Factory(viewModelScopeProvider, tapZoneResolverProvider, cardScannerProvider, eventReporterProvider);
  }

  public static NfcScanningViewModel newInstance(CoroutineScope viewModelScope,
      TapZoneResolver tapZoneResolver, NfcCardScanner cardScanner,
      NfcScanningEventReporter eventReporter) {
    // Argument order must stay aligned with the NfcScanningViewModel constructor, since all four
    // types differ but are passed positionally.
    return new NfcScanningViewModel(viewModelScope, tapZoneResolver, cardScanner, eventReporter);
  }
}
