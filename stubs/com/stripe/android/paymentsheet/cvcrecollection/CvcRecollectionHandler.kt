// Stand-in for the payments SDK's com.stripe.android.paymentsheet.cvcrecollection package (not
// served).
package com.stripe.android.paymentsheet.cvcrecollection

class CvcRecollectionHandler
