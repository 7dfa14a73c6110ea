// Stand-in for the payments SDK's com.stripe.android.common.nfcscan package (not served): the
// NFC scanning view model, its component and its module.
package com.stripe.android.common.nfcscan

import android.app.Application
import android.content.Context
import com.stripe.android.common.nfcscan.analytics.NfcScanningEventReporter
import com.stripe.android.common.nfcscan.hardware.NfcHardwareDelegate
import com.stripe.android.common.nfcscan.scanner.NfcCardScanner
import com.stripe.android.common.nfcscan.security.IsDeviceSecureForNfc
import com.stripe.android.common.nfcscan.tapzone.TapZoneResolver
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentsheet.state.TapToAddAvailabilityFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

interface NfcScanningViewModelComponent {
  val viewModel: NfcScanningViewModel

  interface Factory {
    fun create(application: Application, paymentMethodMetadata: PaymentMethodMetadata): NfcScanningViewModelComponent
  }
}

class NfcScanningViewModel(
  val viewModelScope: CoroutineScope,
  val tapZoneResolver: TapZoneResolver,
  val cardScanner: NfcCardScanner,
  val eventReporter: NfcScanningEventReporter
)

class DefaultIsNfcScanningAvailable(
  val isDeviceSecureForNfc: IsDeviceSecureForNfc,
  val tapToAddAvailabilityFactory: TapToAddAvailabilityFactory,
  val nfcHardwareDelegate: NfcHardwareDelegate
)

object NfcScanningViewModelModule {
  /** A new scope on every call, so no two view models share one. */
  fun provideViewModelScope(): CoroutineScope = CoroutineScope(SupervisorJob())
}

object NfcScanningViewModelModule_ProvidesContextFactory {
  @JvmStatic
  fun providesContext(application: Application): Context = application
}
