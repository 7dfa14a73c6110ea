// Stand-in for the payments SDK's com.stripe.android.paymentelement.embedded.content package (not
// served).
package com.stripe.android.paymentelement.embedded.content

interface EmbeddedSelectionChooser
