// Stand-in for the payments SDK's com.stripe.android.checkout.injection package (not served): the
// checkout component's interface and the modules its graph calls.
package com.stripe.android.checkout.injection

import android.app.Application
import android.content.Context
import com.stripe.android.checkout.CheckoutConfirmationStateHolder
import com.stripe.android.checkout.FlagImageResolver
import com.stripe.android.core.networking.AnalyticsRequestExecutor
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.paymentsheet.cvcrecollection.CvcRecollectionHandler
import com.stripe.android.paymentsheet.repositories.CheckoutSessionRepository
import com.stripe.android.uicore.image.StripeImageLoader
import dagger.internal.Provider

interface CheckoutComponent {
  val checkoutSessionRepository: CheckoutSessionRepository
  val analyticsRequestExecutor: AnalyticsRequestExecutor
  val paymentAnalyticsRequestFactory: PaymentAnalyticsRequestFactory
  val flagImageResolver: FlagImageResolver

  interface Factory {
    fun create(application: Application): CheckoutComponent
  }
}

interface CheckoutControllerModule {
  companion object {
    fun provideCvcRecollectionHandler() = CvcRecollectionHandler()

    /** The holder's metadata as it is now; null while the holder has none. */
    fun providePaymentMethodMetadata(confirmationStateHolder: CheckoutConfirmationStateHolder) =
      confirmationStateHolder.paymentMethodMetadata
  }
}

object CheckoutModule {
  fun provideEnabledLogging(): Boolean = false

  fun provideDisplayDensity(context: Context): Float = context.resources.displayMetrics.density
}

object CheckoutModule_ProvideContextFactory {
  @JvmStatic
  fun create(applicationProvider: Provider<Application>) =
    Provider<Context> { provideContext(applicationProvider.get()) }

  @JvmStatic
  fun provideContext(application: Application): Context = application
}

object CheckoutModule_ProvideStripeImageLoaderFactory {
  @JvmStatic
  fun provideStripeImageLoader(context: Context) = StripeImageLoader(context)
}

object CheckoutModule_ProvideProductUsageTokensFactory {
  @JvmStatic
  fun provideProductUsageTokens(): Set<String> = setOf("Checkout")
}
