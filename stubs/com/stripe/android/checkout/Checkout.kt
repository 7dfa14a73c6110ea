// Stand-in for the payments SDK's com.stripe.android.checkout package (not served): the checkout
// controller, its loader, its state holders and the flag images.
package com.stripe.android.checkout

import androidx.lifecycle.SavedStateHandle
import com.stripe.android.core.networking.AnalyticsRequestExecutor
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder
import com.stripe.android.paymentelement.embedded.content.EmbeddedSelectionChooser
import com.stripe.android.paymentsheet.repositories.CheckoutSessionRepository
import com.stripe.android.paymentsheet.state.PaymentElementLoader
import com.stripe.android.uicore.image.StripeImageLoader
import kotlinx.coroutines.CoroutineScope

class CheckoutController(
  val resultCallback: ResultCallback,
  val viewModelScope: CoroutineScope,
  val checkoutSessionRepository: CheckoutSessionRepository,
  val checkoutStateLoader: CheckoutStateLoader,
  val stateHolder: CheckoutControllerStateHolder,
  val confirmationStateHolder: CheckoutConfirmationStateHolder
) {
  interface ResultCallback
}

class CheckoutStateLoader(
  val merchantDisplayName: String,
  val flagImageResolver: FlagImageResolver,
  val paymentElementLoader: PaymentElementLoader,
  val selectionChooser: EmbeddedSelectionChooser,
  val selectionHolder: EmbeddedSelectionHolder,
  val confirmationStateHolder: CheckoutConfirmationStateHolder,
  val stateHolder: CheckoutControllerStateHolder
)

class CheckoutControllerStateHolder(val savedStateHandle: SavedStateHandle)

class CheckoutConfirmationStateHolder(
  val savedStateHandle: SavedStateHandle,
  val selectionHolder: EmbeddedSelectionHolder,
  val coroutineScope: CoroutineScope
) {
  /** The metadata of the checkout being confirmed; null until one is loaded. */
  var paymentMethodMetadata: PaymentMethodMetadata? = null
}

class FlagImageRepository(val imageLoader: StripeImageLoader, val displayDensity: Float)

class FlagImageResolver(
  val repository: FlagImageRepository,
  val analyticsRequestExecutor: AnalyticsRequestExecutor,
  val paymentAnalyticsRequestFactory: PaymentAnalyticsRequestFactory
)
