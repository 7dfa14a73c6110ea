// Stand-in for the payments SDK's com.stripe.android package (the SDK release with checkout and
// nfcscan is not served): the publishable key and account id, kept in the application's preferences.
package com.stripe.android

import android.content.Context

class PaymentConfiguration(val publishableKey: String, val stripeAccountId: String?) {
  companion object {
    private const val PREFS = "PaymentConfiguration"
    private const val KEY = "publishable_key"
    private const val ACCOUNT_ID = "stripe_account_id"

    fun init(context: Context, publishableKey: String, stripeAccountId: String? = null) {
      context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        .putString(KEY, publishableKey)
        .putString(ACCOUNT_ID, stripeAccountId)
        .apply()
    }

    /** Reads the stored configuration on every call; fails when init() never ran. */
    fun getInstance(context: Context): PaymentConfiguration {
      val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
      val key = checkNotNull(prefs.getString(KEY, null)) { "PaymentConfiguration was not initialized" }
      return PaymentConfiguration(key, prefs.getString(ACCOUNT_ID, null))
    }
  }
}
