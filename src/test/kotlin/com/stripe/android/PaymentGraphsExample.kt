/*
 * Shows a caller building the checkout dependency graph and the NFC-scanning graph from the
 * application, then printing what each wired in. The checkout part initialises the payment
 * configuration and reads the session repository's client parameters, key and account, along with
 * the analytics pieces and the flag image density. It then re-initialises with only a new key, to
 * show that the repository reads the configuration when called. The NFC part builds a view model
 * for given metadata and prints its tap-zone device details and event prefix. Finally, a loader
 * and a controller are built from generated factories with hand-made providers, and the example
 * prints whether they share state holders.
 */
package com.stripe.android

import androidx.lifecycle.SavedStateHandle
import com.stripe.android.checkout.CheckoutConfirmationStateHolder
import com.stripe.android.checkout.CheckoutController
import com.stripe.android.checkout.CheckoutControllerStateHolder
import com.stripe.android.checkout.CheckoutController_Factory
import com.stripe.android.checkout.CheckoutStateLoader_Factory
import com.stripe.android.checkout.injection.DaggerCheckoutComponent
import com.stripe.android.common.nfcscan.DaggerNfcScanningViewModelComponent
import com.stripe.android.common.nfcscan.analytics.DefaultNfcScanningEventReporter
import com.stripe.android.common.nfcscan.tapzone.DefaultTapZoneResolver
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder
import com.stripe.android.paymentelement.embedded.content.EmbeddedSelectionChooser
import com.stripe.android.paymentsheet.state.PaymentElementLoader
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Example: a library caller builds the checkout and NFC-scanning graphs from its application. */
@RunWith(RobolectricTestRunner::class)
class PaymentGraphsExample {
  @Test
  fun run() {
    val app = RuntimeEnvironment.getApplication()
    // init stores the key and account in the application's preferences, where the repository's key
    // functions read them each time they are called.
    PaymentConfiguration.init(app, "pk_test_example", "acct_example")

    val checkout = DaggerCheckoutComponent.factory().create(app)
    val repository = checkout.checkoutSessionRepository
    val params = repository.elementsSessionClientParams
    println("checkout: application id ${params.applicationId}, " +
      "mobile session id present ${params.mobileSessionIdProvider.get().isNotEmpty()}")
    println("checkout: key ${repository.publishableKeyProvider()}, account ${repository.stripeAccountIdProvider()}")
    println("checkout: analytics executor ${checkout.analyticsRequestExecutor.javaClass.simpleName}, " +
      "analytics key ${checkout.paymentAnalyticsRequestFactory.publishableKeyProvider()}")
    println("checkout: flag images at density ${checkout.flagImageResolver.repository.displayDensity}")
    // Passing no account stores a null account, so the next line prints null for it.
    PaymentConfiguration.init(app, "pk_test_rotated")
    println("checkout after a new key: key ${repository.publishableKeyProvider()}, account ${repository.stripeAccountIdProvider()}")

    // The metadata's value, checkout, leads the event prefix printed below.
    val nfc = DaggerNfcScanningViewModelComponent.factory().create(app, PaymentMethodMetadata("checkout")).viewModel
    val tapZone = nfc.tapZoneResolver as DefaultTapZoneResolver
    println("nfc: tap zone for ${tapZone.deviceManufacturer} ${tapZone.deviceModel} on SDK ${tapZone.sdkVersion}")
    println("nfc: event prefix ${(nfc.eventReporter as DefaultNfcScanningEventReporter).eventPrefix}")

    val selection = object : EmbeddedSelectionHolder {}
    val confirmation = CheckoutConfirmationStateHolder(SavedStateHandle(), selection, CoroutineScope(Job()))
    val state = CheckoutControllerStateHolder(SavedStateHandle())
    // Providers follow constructor order: merchant name, flag resolver, element loader, selection
    // chooser, selection holder, confirmation holder and state holder. Fixed instances for the
    // last three let the loader share them with the controller.
    val loader = CheckoutStateLoader_Factory.create(
      { "Example Shop" }, { checkout.flagImageResolver }, Provider<PaymentElementLoader> { object : PaymentElementLoader {} },
      Provider<EmbeddedSelectionChooser> { object : EmbeddedSelectionChooser {} }, { selection }, { confirmation }, { state }
    ).get()
    // The controller receives the same loader, state and confirmation instances, so the identity
    // check below prints true.
    val controller = CheckoutController_Factory.create(
      { object : CheckoutController.ResultCallback {} }, { CoroutineScope(Job()) }, { checkout.checkoutSessionRepository },
      { loader }, { state }, { confirmation }
    ).get()
    println("controller: loader for ${controller.checkoutStateLoader.merchantDisplayName}, " +
      "shares its state holders ${controller.stateHolder === loader.stateHolder && controller.confirmationStateHolder === loader.confirmationStateHolder}")
  }
}
