/*
 * Checks the generated NFC-scanning graph, which is built from the application and payment-method
 * metadata. The component test casts the view model's tap-zone resolver, card scanner and event
 * reporter to their concrete types to confirm device details, work contexts, the application and
 * the analytics key. Further tests show that each viewModel access builds a whole new graph with
 * no shared parts, and that a null argument to create throws. Factory tests use recording
 * providers to check that get() resolves each provider in constructor order and builds a new
 * object every time.
 */
package com.stripe.android.common.nfcscan

import com.stripe.android.PaymentConfiguration
import com.stripe.android.ProviderCalls
import com.stripe.android.absent
import com.stripe.android.common.nfcscan.analytics.DefaultNfcScanningEventReporter
import com.stripe.android.common.nfcscan.analytics.NfcScanningEventReporter
import com.stripe.android.common.nfcscan.hardware.DefaultNfcHardwareDelegate
import com.stripe.android.common.nfcscan.hardware.DefaultNfcHardwareDelegate_Factory
import com.stripe.android.common.nfcscan.scanner.DefaultNfcCardScanner
import com.stripe.android.common.nfcscan.scanner.NfcCardScanner
import com.stripe.android.common.nfcscan.security.IsDeviceSecureForNfc
import com.stripe.android.common.nfcscan.tapzone.DefaultTapZoneResolver
import com.stripe.android.common.nfcscan.tapzone.TapZoneResolver
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentsheet.state.TapToAddAvailabilityFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class NfcScanningGraphTest {
  private val app = RuntimeEnvironment.getApplication()
  private val metadata = PaymentMethodMetadata("checkout")
  private val calls = ProviderCalls()

  private fun component() = DaggerNfcScanningViewModelComponent.factory().create(app, metadata)

  @Test
  fun viewModelIsWiredFromTheApplicationAndMetadata() {
    PaymentConfiguration.init(app, "pk_test_nfc")
    // Build values are set before the view model is built, and the resolver reports them back.
    ShadowBuild.setManufacturer("Maker")
    ShadowBuild.setModel("Model 1")
    val viewModel = component().viewModel
    val tapZone = viewModel.tapZoneResolver as DefaultTapZoneResolver
    assertEquals("Maker", tapZone.deviceManufacturer)
    assertEquals("Model 1", tapZone.deviceModel)
    assertEquals(35, tapZone.sdkVersion)
    val scanner = viewModel.cardScanner as DefaultNfcCardScanner
    assertSame(app, (scanner.nfcHardwareDelegate as DefaultNfcHardwareDelegate).application)
    assertEquals(Dispatchers.IO, scanner.workContext)
    assertEquals(Dispatchers.IO, scanner.apduCardReader.workContext)
    val reporter = viewModel.eventReporter as DefaultNfcScanningEventReporter
    // The metadata's value, checkout, leads the event prefix.
    assertEquals("checkout_nfc_scan", reporter.eventPrefix)
    // The reporter's analytics factory reads the key stored by init above.
    assertEquals("pk_test_nfc", reporter.paymentAnalyticsRequestFactory.publishableKeyProvider())
  }

  @Test
  fun eachViewModelGetsItsOwnGraph() {
    val component = component()
    val one = component.viewModel
    // Reading viewModel twice builds two graphs, each with its own scope, resolver, scanner and
    // reporter.
    val two = component.viewModel
    assertNotSame(one.viewModelScope, two.viewModelScope)
    assertNotSame(one.tapZoneResolver, two.tapZoneResolver)
    assertNotSame(one.cardScanner, two.cardScanner)
    assertNotSame(one.eventReporter, two.eventReporter)
    val scanner = one.cardScanner as DefaultNfcCardScanner
    // Within one view model, the resolver and the scanner each get their own hardware delegate,
    // and the scanner's scope is not the view model's.
    assertNotSame((one.tapZoneResolver as DefaultTapZoneResolver).nfcHardwareDelegate, scanner.nfcHardwareDelegate)
    assertNotSame(one.viewModelScope, scanner.coroutineScope)
  }

  @Test
  fun createFailsOnEachNullArgument() {
    // Each argument is checked separately, so a null in either position fails on its own.
    assertThrows(NullPointerException::class.java) { DaggerNfcScanningViewModelComponent.factory().create(absent(), metadata) }
    assertThrows(NullPointerException::class.java) { DaggerNfcScanningViewModelComponent.factory().create(app, absent()) }
  }

  @Test
  fun factoriesBuildFromEachGetsProvidersInConstructorOrder() {
    val tapZone = object : TapZoneResolver {}
    val scanner = object : NfcCardScanner {}
    val reporter = object : NfcScanningEventReporter {}
    val viewModels = NfcScanningViewModel_Factory.create(
      calls.provider("scope") { CoroutineScope(Job()) },
      calls.provider("tapZone") { tapZone },
      calls.provider("scanner") { scanner },
      calls.provider("reporter") { reporter }
    )
    val viewModel = viewModels.get()
    // Every get() builds a new view model with a fresh scope, resolving all four providers each
    // time.
    assertNotSame(viewModel.viewModelScope, viewModels.get().viewModelScope)
    assertSame(tapZone, viewModel.tapZoneResolver)
    assertSame(scanner, viewModel.cardScanner)
    assertSame(reporter, viewModel.eventReporter)
    assertEquals(listOf("scope", "tapZone", "scanner", "reporter").let { it + it }, calls.names)

    calls.names.clear()
    val secure = object : IsDeviceSecureForNfc {}
    val tapToAdd = object : TapToAddAvailabilityFactory {}
    val delegates = DefaultNfcHardwareDelegate_Factory.create(calls.provider("application") { app })
    val available = DefaultIsNfcScanningAvailable_Factory.create(
      calls.provider("secure") { secure },
      calls.provider("tapToAdd") { tapToAdd },
      calls.provider("hardware") { delegates.get() }
    ).get()
    // The hardware provider calls the delegate factory's get(), which resolves application only
    // after the three direct providers, so it comes last.
    assertEquals(listOf("secure", "tapToAdd", "hardware", "application"), calls.names)
    assertSame(secure, available.isDeviceSecureForNfc)
    assertSame(tapToAdd, available.tapToAddAvailabilityFactory)
    assertSame(app, (available.nfcHardwareDelegate as DefaultNfcHardwareDelegate).application)
    // The delegate factory builds a new delegate on each get().
    assertNotSame(delegates.get(), delegates.get())

    val scopes = NfcScanningViewModelModule_ProvideViewModelScopeFactory.create()
    // The scope factory takes no providers and creates a new scope on each get().
    assertNotSame(scopes.get(), scopes.get())
  }
}
