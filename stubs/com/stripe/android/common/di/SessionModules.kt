// Stand-in for the payments SDK's com.stripe.android.common.di package (not served): the
// application id and the mobile session id that the checkout graph hands to its session params.
package com.stripe.android.common.di

import android.app.Application
import com.stripe.android.paymentsheet.repositories.ElementsSessionClientParams
import dagger.internal.Provider
import java.util.UUID

/** One id for the whole process, made the first time a graph reads it. */
private val mobileSessionId: String by lazy { UUID.randomUUID().toString() }

class MobileSessionIdModule

object MobileSessionIdModule_MobileSessionIdProviderFactory {
  @JvmStatic
  fun create(module: MobileSessionIdModule) = Provider<String> { mobileSessionId }
}

object ApplicationIdModule_ProvideApplicationIdFactory {
  @JvmStatic
  fun provideApplicationId(application: Application): String = application.packageName
}

object ElementsSessionClientParamsModule_ProvideElementsSessionClientParamsFactory {
  @JvmStatic
  fun provideElementsSessionClientParams(
    applicationId: String,
    mobileSessionIdProvider: javax.inject.Provider<String>
  ) = ElementsSessionClientParams(applicationId, mobileSessionIdProvider)
}
