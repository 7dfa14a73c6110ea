// Stand-in for the payments SDK's com.stripe.android.core package (not served).
package com.stripe.android.core

class Logger(val enabled: Boolean)
