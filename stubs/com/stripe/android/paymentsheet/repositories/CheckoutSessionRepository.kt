// Stand-in for the payments SDK's com.stripe.android.paymentsheet.repositories package (not
// served).
package com.stripe.android.paymentsheet.repositories

import com.stripe.android.core.networking.StripeNetworkClient
import javax.inject.Provider

class CheckoutSessionRepository(
  val elementsSessionClientParams: ElementsSessionClientParams,
  val stripeNetworkClient: StripeNetworkClient,
  val publishableKeyProvider: () -> String,
  val stripeAccountIdProvider: () -> String?
)

/** The mobile session id stays behind its provider, so it is read only when needed. */
class ElementsSessionClientParams(
  val applicationId: String,
  val mobileSessionIdProvider: Provider<String>
)
