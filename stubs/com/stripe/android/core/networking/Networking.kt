// Stand-in for the payments SDK's com.stripe.android.core.networking package (not served).
package com.stripe.android.core.networking

import com.stripe.android.core.Logger
import kotlin.coroutines.CoroutineContext

interface AnalyticsRequestExecutor

class DefaultAnalyticsRequestExecutor(val logger: Logger, val workContext: CoroutineContext) :
  AnalyticsRequestExecutor

class StripeNetworkClient(val logger: Logger, val workContext: CoroutineContext)
