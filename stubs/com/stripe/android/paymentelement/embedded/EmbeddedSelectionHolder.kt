// Stand-in for the payments SDK's com.stripe.android.paymentelement.embedded package (not served).
package com.stripe.android.paymentelement.embedded

interface EmbeddedSelectionHolder
