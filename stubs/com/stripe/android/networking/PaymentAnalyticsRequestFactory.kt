// Stand-in for the payments SDK's com.stripe.android.networking package (not served).
package com.stripe.android.networking

import android.content.Context

class PaymentAnalyticsRequestFactory(
  val context: Context,
  val publishableKeyProvider: () -> String,
  val productUsageTokens: Set<String>
)
