// Stand-in for the payments SDK's com.stripe.android.lpmfoundations.paymentmethod package (not
// served): only the integration type that the NFC event prefix is derived from.
package com.stripe.android.lpmfoundations.paymentmethod

class PaymentMethodMetadata(val integrationType: String)
