// Stand-in for the payments SDK's com.stripe.android.common.nfcscan.analytics package (not
// served): the NFC scanning event reporter and the module that provides its parts.
package com.stripe.android.common.nfcscan.analytics

import android.content.Context
import android.os.SystemClock
import com.stripe.android.PaymentConfiguration
import com.stripe.android.core.Logger
import com.stripe.android.core.networking.AnalyticsRequestExecutor
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.networking.PaymentAnalyticsRequestFactory

interface NfcScanningEventReporter

class DefaultNfcScanningEventReporter(
  val durationProvider: () -> Long,
  val analyticsRequestExecutor: AnalyticsRequestExecutor,
  val paymentAnalyticsRequestFactory: PaymentAnalyticsRequestFactory,
  val eventPrefix: String
) : NfcScanningEventReporter

interface NfcScanningEventReporterModule {
  companion object {
    fun providesEnableLogging(): Boolean = false
  }
}

object NfcScanningEventReporterModule_Companion_ProvideDurationProviderFactory {
  @JvmStatic
  fun provideDurationProvider(): () -> Long = { SystemClock.elapsedRealtime() }
}

object NfcScanningEventReporterModule_Companion_ProvideLoggerFactory {
  @JvmStatic
  fun provideLogger(enableLogging: Boolean) = Logger(enableLogging)
}

object NfcScanningEventReporterModule_Companion_ProvidePublishableKeyFactory {
  /** The key is read from the configuration each time the function runs. */
  @JvmStatic
  fun providePublishableKey(context: Context): () -> String =
    { PaymentConfiguration.getInstance(context).publishableKey }
}

object NfcScanningEventReporterModule_Companion_ProvidesEventPrefixFactory {
  @JvmStatic
  fun providesEventPrefix(paymentMethodMetadata: PaymentMethodMetadata): String =
    "${paymentMethodMetadata.integrationType}_nfc_scan"
}

object NfcScanningEventReporterModule_Companion_ProvidesProductUsageFactory {
  @JvmStatic
  fun providesProductUsage(): Set<String> = setOf("NfcScanning")
}
