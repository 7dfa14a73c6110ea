// Stand-in for the payments SDK's com.stripe.android.uicore.image package (not served).
package com.stripe.android.uicore.image

import android.content.Context

class StripeImageLoader(val context: Context)
