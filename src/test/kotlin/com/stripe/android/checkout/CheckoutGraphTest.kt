/*
 * Checks how the generated checkout graph is built, covering both the component created from the
 * application and the factories for the loader, the controller, the state holders and
 * module-provided values. Component tests verify that the repository and analytics objects take
 * the application id, session id, key and account from the application and its stored
 * configuration, and that each component and accessor builds new instances. Factory tests pass
 * recording providers and check that each get() resolves every provider once, in constructor
 * order, and builds a new object every time. They also check that module values are read when
 * get() runs.
 */
package com.stripe.android.checkout

import androidx.lifecycle.SavedStateHandle
import com.stripe.android.PaymentConfiguration
import com.stripe.android.ProviderCalls
import com.stripe.android.absent
import com.stripe.android.checkout.injection.CheckoutControllerModule_Companion_ProvideCvcRecollectionHandlerFactory
import com.stripe.android.checkout.injection.CheckoutControllerModule_Companion_ProvidePaymentMethodMetadataFactory
import com.stripe.android.checkout.injection.DaggerCheckoutComponent
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder
import com.stripe.android.paymentelement.embedded.content.EmbeddedSelectionChooser
import com.stripe.android.paymentsheet.state.PaymentElementLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class CheckoutGraphTest {
  private val app = RuntimeEnvironment.getApplication()
  private val calls = ProviderCalls()
  private val selectionHolder = object : EmbeddedSelectionHolder {}

  /**
   * Returns a new confirmation holder on each call, each with its own saved state and scope.
   */
  private fun confirmationHolder() = CheckoutConfirmationStateHolder(SavedStateHandle(), selectionHolder, CoroutineScope(Job()))

  @Test
  fun componentIsWiredFromTheApplication() {
    PaymentConfiguration.init(app, "pk_test_one", "acct_one")
    val component = DaggerCheckoutComponent.factory().create(app)
    val repository = component.checkoutSessionRepository
    assertEquals(app.packageName, repository.elementsSessionClientParams.applicationId)
    // The session id has no fixed value, so only that it is non-empty is checked.
    assertTrue(repository.elementsSessionClientParams.mobileSessionIdProvider.get().isNotEmpty())
    assertEquals("pk_test_one", repository.publishableKeyProvider())
    assertEquals("acct_one", repository.stripeAccountIdProvider())
    assertEquals(Dispatchers.IO, repository.stripeNetworkClient.workContext)
    assertTrue(component.analyticsRequestExecutor is DefaultAnalyticsRequestExecutor)
    assertSame(app, component.paymentAnalyticsRequestFactory.context)
    val flagImages = component.flagImageResolver.repository
    assertEquals(3.0f, flagImages.displayDensity)
    assertSame(app, flagImages.imageLoader.context)
  }

  @Test
  fun keyFunctionsReadTheConfigurationWhenTheyRun() {
    // The component is built before init runs, so the first check passing shows the key is read on
    // each call and not captured at build time.
    val component = DaggerCheckoutComponent.factory().create(app)
    val repository = component.checkoutSessionRepository
    val analytics = component.paymentAnalyticsRequestFactory
    PaymentConfiguration.init(app, "pk_test_one", "acct_one")
    assertEquals("pk_test_one", repository.publishableKeyProvider())
    // Re-initialising without an account stores a null account, hence the null below.
    PaymentConfiguration.init(app, "pk_test_two")
    assertEquals("pk_test_two", repository.publishableKeyProvider())
    assertNull(repository.stripeAccountIdProvider())
    assertEquals("pk_test_two", analytics.publishableKeyProvider())
  }

  @Test
  fun createFailsOnANullApplication() {
    // absent() passes null through Kotlin's non-null parameter, so the generated factory's own
    // null check is what throws.
    assertThrows(NullPointerException::class.java) { DaggerCheckoutComponent.factory().create(absent()) }
  }

  @Test
  fun componentsAndAccessorsShareNoObject() {
    val one = DaggerCheckoutComponent.factory().create(app)
    val two = DaggerCheckoutComponent.factory().create(app)
    // Two components share neither a network client nor an executor.
    assertNotSame(one.checkoutSessionRepository.stripeNetworkClient, two.checkoutSessionRepository.stripeNetworkClient)
    assertNotSame(one.analyticsRequestExecutor, two.analyticsRequestExecutor)
    val resolver = one.flagImageResolver
    // Even within one component, each accessor builds its own executor and request factory.
    assertNotSame(one.analyticsRequestExecutor, resolver.analyticsRequestExecutor)
    assertNotSame(one.paymentAnalyticsRequestFactory, resolver.paymentAnalyticsRequestFactory)
  }

  @Test
  fun controllerAndLoaderAreBuiltFromEachGetsProvidersInConstructorOrder() {
    val component = DaggerCheckoutComponent.factory().create(app)
    val chooser = object : EmbeddedSelectionChooser {}
    val loaderFactory = CheckoutStateLoader_Factory.create(
      calls.provider("name") { "Shop" },
      calls.provider("flags") { component.flagImageResolver },
      calls.provider("elements") { object : PaymentElementLoader {} },
      calls.provider("chooser") { chooser },
      calls.provider("selection") { selectionHolder },
      calls.provider("confirmation") { confirmationHolder() },
      calls.provider("state") { CheckoutControllerStateHolder(SavedStateHandle()) }
    )
    val loader = loaderFactory.get()
    // The loader factory's get() resolves each provider once, in the order of the loader's
    // constructor.
    assertEquals(listOf("name", "flags", "elements", "chooser", "selection", "confirmation", "state"), calls.names)
    assertEquals("Shop", loader.merchantDisplayName)
    assertSame(chooser, loader.selectionChooser)
    assertSame(selectionHolder, loader.selectionHolder)
    // Each get() builds a new loader with a new confirmation holder, since the provider creates
    // one per call.
    assertNotSame(loader.confirmationStateHolder, loaderFactory.get().confirmationStateHolder)

    calls.names.clear()
    val callback = object : CheckoutController.ResultCallback {}
    val controllerFactory = CheckoutController_Factory.create(
      calls.provider("callback") { callback },
      calls.provider("scope") { CoroutineScope(Job()) },
      calls.provider("repository") { component.checkoutSessionRepository },
      calls.provider("loader") { loader },
      calls.provider("state") { loader.stateHolder },
      calls.provider("confirmation") { loader.confirmationStateHolder }
    )
    val controller = controllerFactory.get()
    // The second get() resolves all six providers again, hence the list appears twice.
    controllerFactory.get()
    assertEquals(listOf("callback", "scope", "repository", "loader", "state", "confirmation").let { it + it }, calls.names)
    assertSame(callback, controller.resultCallback)
    assertSame(loader, controller.checkoutStateLoader)
    // The controller is given the loader's own holders, so the controller and the loader share
    // state.
    assertSame(loader.stateHolder, controller.stateHolder)
    assertSame(loader.confirmationStateHolder, controller.confirmationStateHolder)
  }

  @Test
  fun stateHoldersResolveTheirProvidersOnEveryGet() {
    val handle = calls.provider("handle") { SavedStateHandle() }
    val scope = CoroutineScope(Job())
    val confirmation = CheckoutConfirmationStateHolder_Factory.create(handle, calls.provider("selection") { selectionHolder }, calls.provider("scope") { scope })
    val first = confirmation.get()
    // The handle provider runs on each get(), so two holders never share a saved state handle,
    // while the fixed providers give the same scope and selection.
    assertNotSame(first.savedStateHandle, confirmation.get().savedStateHandle)
    assertSame(scope, first.coroutineScope)
    assertSame(selectionHolder, first.selectionHolder)
    assertEquals(listOf("handle", "selection", "scope").let { it + it }, calls.names)
    // The state holder factory reuses the same recording handle provider, so each get() again
    // yields a new handle.
    val state = CheckoutControllerStateHolder_Factory.create(handle)
    assertNotSame(state.get().savedStateHandle, state.get().savedStateHandle)
  }

  @Test
  fun metadataIsTheConfirmationHoldersAtCallTimeAndMayBeNull() {
    val holder = confirmationHolder()
    // The provider reads the holder's field whenever get() runs, so it returns null before the
    // field is set and the set value afterwards.
    val metadata = CheckoutControllerModule_Companion_ProvidePaymentMethodMetadataFactory.create { holder }
    assertNull(metadata.get())
    holder.paymentMethodMetadata = PaymentMethodMetadata("checkout")
    assertSame(holder.paymentMethodMetadata, metadata.get())
  }

  @Test
  fun cvcRecollectionHandlerIsNeverNull() {
    // Creating this factory takes no providers.
    assertNotNull(CheckoutControllerModule_Companion_ProvideCvcRecollectionHandlerFactory.create().get())
  }
}
