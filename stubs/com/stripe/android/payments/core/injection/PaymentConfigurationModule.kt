// Stand-in for the payments SDK's com.stripe.android.payments.core.injection package (not served):
// the configuration module, whose key functions read PaymentConfiguration each time they run.
package com.stripe.android.payments.core.injection

import android.content.Context
import com.stripe.android.PaymentConfiguration
import dagger.internal.Provider

class PaymentConfigurationModule

/**
 * These factories ignore their module argument, while Dagger-generated factories call the provider
 * method on the module they get.
 */
object PaymentConfigurationModule_ProvidePaymentConfigurationFactory {
  @JvmStatic
  fun create(module: PaymentConfigurationModule, contextProvider: Provider<Context>) =
    Provider<PaymentConfiguration> { PaymentConfiguration.getInstance(contextProvider.get()) }
}

object PaymentConfigurationModule_ProvidePublishableKeyFactory {
  @JvmStatic
  fun providePublishableKey(
    module: PaymentConfigurationModule,
    paymentConfiguration: Provider<PaymentConfiguration>
  ): () -> String = { paymentConfiguration.get().publishableKey }
}

object PaymentConfigurationModule_ProvideStripeAccountIdFactory {
  @JvmStatic
  fun provideStripeAccountId(
    module: PaymentConfigurationModule,
    paymentConfiguration: Provider<PaymentConfiguration>
  ): () -> String? = { paymentConfiguration.get().stripeAccountId }
}
