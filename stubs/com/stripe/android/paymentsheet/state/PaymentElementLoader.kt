// Stand-in for the payments SDK's com.stripe.android.paymentsheet.state package (not served).
package com.stripe.android.paymentsheet.state

interface PaymentElementLoader

interface TapToAddAvailabilityFactory
