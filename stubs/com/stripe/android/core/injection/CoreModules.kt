// Stand-in for the payments SDK's com.stripe.android.core.injection package (not served): the
// logger, work context and network client modules.
package com.stripe.android.core.injection

import com.stripe.android.core.Logger
import com.stripe.android.core.networking.StripeNetworkClient
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class CoreCommonModule

class CoroutineContextModule

class StripeNetworkClientModule

object CoreCommonModule_ProvideLoggerFactory {
  /**
   * This stub Logger only stores the flag and logs nothing, unlike the SDK's
   * Logger.getInstance(true), which logs.
   */
  @JvmStatic
  fun provideLogger(module: CoreCommonModule, enableLogging: Boolean) = Logger(enableLogging)
}

object CoroutineContextModule_ProvideWorkContextFactory {
  @JvmStatic
  fun provideWorkContext(module: CoroutineContextModule): CoroutineContext = Dispatchers.IO
}

object StripeNetworkClientModule_ProvideStripeNetworkClientFactory {
  @JvmStatic
  fun provideStripeNetworkClient(
    module: StripeNetworkClientModule,
    logger: Logger,
    workContext: CoroutineContext
  ) = StripeNetworkClient(logger, workContext)
}
