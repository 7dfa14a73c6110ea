/*
 * Builds NfcScanningViewModel and everything it needs from an Application and a
 * PaymentMethodMetadata. factory() returns a Factory. Its create call rejects null inputs and
 * stores them, with a fresh CoroutineContextModule, in a component. getViewModel() then assembles
 * a tap-zone resolver, a card scanner and an analytics event reporter and passes them to the view
 * model constructor. Nothing is cached. Each provision method that uses new builds a fresh object
 * on every call. The only state the methods share is the three values stored at construction.
 */
package com.stripe.android.common.nfcscan;

import android.app.Application;
import android.content.Context;

import com.stripe.android.common.nfcscan.analytics.DefaultNfcScanningEventReporter;
import com.stripe.android.common.nfcscan.analytics.NfcScanningEventReporterModule;
import com.stripe.android.common.nfcscan.analytics.NfcScanningEventReporterModule_Companion_ProvideDurationProviderFactory;
import com.stripe.android.common.nfcscan.analytics.NfcScanningEventReporterModule_Companion_ProvideLoggerFactory;
import com.stripe.android.common.nfcscan.analytics.NfcScanningEventReporterModule_Companion_ProvidePublishableKeyFactory;
import com.stripe.android.common.nfcscan.analytics.NfcScanningEventReporterModule_Companion_ProvidesEventPrefixFactory;
import com.stripe.android.common.nfcscan.analytics.NfcScanningEventReporterModule_Companion_ProvidesProductUsageFactory;
import com.stripe.android.common.nfcscan.hardware.DefaultNfcHardwareDelegate;
import com.stripe.android.common.nfcscan.scanner.ApduCardReader;
import com.stripe.android.common.nfcscan.scanner.DefaultNfcCardDataParser;
import com.stripe.android.common.nfcscan.scanner.DefaultNfcCardScanner;
import com.stripe.android.common.nfcscan.scanner.IsoNfcTagTransceiver;
import com.stripe.android.common.nfcscan.tapzone.DefaultTapZoneResolver;
import com.stripe.android.common.nfcscan.tapzone.TapZoneModule;
import com.stripe.android.common.nfcscan.tapzone.TapZoneModule_Companion_ProvidesDeviceManufacturerFactory;
import com.stripe.android.common.nfcscan.tapzone.TapZoneModule_Companion_ProvidesDeviceModelFactory;
import com.stripe.android.core.Logger;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.injection.CoroutineContextModule_ProvideWorkContextFactory;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import dagger.internal.Preconditions;

import kotlin.jvm.functions.Function0;

public final class DaggerNfcScanningViewModelComponent {
  /**
   * Only static entry points are meant to be used, so the private constructor blocks instances of
   * the outer class.
   */
  private DaggerNfcScanningViewModelComponent() {}

  /**
   * Returns a new, stateless Factory on each call; no component exists until create is called on
   * it.
   */
  public static NfcScanningViewModelComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements NfcScanningViewModelComponent.Factory {
    @Override
    public NfcScanningViewModelComponent create(Application application,
        PaymentMethodMetadata paymentMethodMetadata) {
      // Both inputs are checked up front, so a null argument fails here with NullPointerException
      // instead of later inside a provision method.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(paymentMethodMetadata);
      // Each component gets its own CoroutineContextModule, which supplies the work context used
      // by the card reader, the card scanner and the analytics executor.
      return new NfcScanningViewModelComponentImpl(new CoroutineContextModule(), application, paymentMethodMetadata);
    }
  }

  private static final class NfcScanningViewModelComponentImpl implements NfcScanningViewModelComponent {
    private final Application application;

    private final CoroutineContextModule coroutineContextModule;

    private final PaymentMethodMetadata paymentMethodMetadata;

    private final NfcScanningViewModelComponentImpl nfcScanningViewModelComponentImpl = this;

    NfcScanningViewModelComponentImpl(CoroutineContextModule coroutineContextModuleParam,
        Application applicationParam, PaymentMethodMetadata paymentMethodMetadataParam) {
      this.application = applicationParam;
      this.coroutineContextModule = coroutineContextModuleParam;
      this.paymentMethodMetadata = paymentMethodMetadataParam;
    }

    @Override
    public NfcScanningViewModel getViewModel() {
      // The view-model scope is fetched here and again inside defaultNfcCardScanner().
      // defaultTapZoneResolver() and defaultNfcCardScanner() each construct their own
      // DefaultNfcHardwareDelegate, so the view model ends up with two delegate objects over the
      // same Application.
      return new NfcScanningViewModel(NfcScanningViewModelModule_ProvideViewModelScopeFactory.provideViewModelScope(), defaultTapZoneResolver(), defaultNfcCardScanner(), defaultNfcScanningEventReporter());
    }

    DefaultNfcHardwareDelegate defaultNfcHardwareDelegate() {
      // Built anew on every call from the stored Application, so the resolver and the scanner do
      // not share one instance.
      return new DefaultNfcHardwareDelegate(application);
    }

    DefaultTapZoneResolver defaultTapZoneResolver() {
      // Combines a hardware delegate with the device manufacturer, model and SDK version supplied
      // by TapZoneModule.
      return new DefaultTapZoneResolver(defaultNfcHardwareDelegate(), TapZoneModule_Companion_ProvidesDeviceManufacturerFactory.providesDeviceManufacturer(), TapZoneModule_Companion_ProvidesDeviceModelFactory.providesDeviceModel(), TapZoneModule.Companion.providesSdkVersion());
    }

    ApduCardReader apduCardReader() {
      // Each reader gets the component's work context and its own new DefaultNfcCardDataParser.
      return new ApduCardReader(CoroutineContextModule_ProvideWorkContextFactory.provideWorkContext(coroutineContextModule), new DefaultNfcCardDataParser());
    }

    DefaultNfcCardScanner defaultNfcCardScanner() {
      // The argument order must match the DefaultNfcCardScanner constructor: hardware delegate,
      // APDU reader, a new IsoNfcTagTransceiver.Factory, view-model scope, then work context.
      return new DefaultNfcCardScanner(defaultNfcHardwareDelegate(), apduCardReader(), new IsoNfcTagTransceiver.Factory(), NfcScanningViewModelModule_ProvideViewModelScopeFactory.provideViewModelScope(), CoroutineContextModule_ProvideWorkContextFactory.provideWorkContext(coroutineContextModule));
    }

    Logger logger() {
      // Whether this logger writes anything is set by NfcScanningEventReporterModule's
      // enable-logging flag, not by any value stored in this component.
      return NfcScanningEventReporterModule_Companion_ProvideLoggerFactory.provideLogger(NfcScanningEventReporterModule.Companion.providesEnableLogging());
    }

    DefaultAnalyticsRequestExecutor defaultAnalyticsRequestExecutor() {
      // The analytics executor receives the same kind of work context that the card reader and
      // card scanner receive.
      return new DefaultAnalyticsRequestExecutor(logger(), CoroutineContextModule_ProvideWorkContextFactory.provideWorkContext(coroutineContextModule));
    }

    Context context() {
      return NfcScanningViewModelModule_ProvidesContextFactory.providesContext(application);
    }

    Function0<String> publishableKeyProvider() {
      // The publishable key is handed on as a Function0 built from the application context.
      return NfcScanningEventReporterModule_Companion_ProvidePublishableKeyFactory.providePublishableKey(context());
    }

    PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory() {
      // context() is called twice here, once directly and once through publishableKeyProvider().
      return new PaymentAnalyticsRequestFactory(context(), publishableKeyProvider(), NfcScanningEventReporterModule_Companion_ProvidesProductUsageFactory.providesProductUsage());
    }

    String eventPrefixString() {
      // The event-name prefix is the only value derived from the PaymentMethodMetadata given to
      // create.
      return NfcScanningEventReporterModule_Companion_ProvidesEventPrefixFactory.providesEventPrefix(paymentMethodMetadata);
    }

    DefaultNfcScanningEventReporter defaultNfcScanningEventReporter() {
      // Each call builds a new analytics request executor and a new request factory for the
      // reporter.
      return new DefaultNfcScanningEventReporter(NfcScanningEventReporterModule_Companion_ProvideDurationProviderFactory.provideDurationProvider(), defaultAnalyticsRequestExecutor(), paymentAnalyticsRequestFactory(), eventPrefixString());
    }
  }
}
