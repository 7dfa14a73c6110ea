// Stand-in for the payments SDK's com.stripe.android.common.nfcscan.security package (not served).
package com.stripe.android.common.nfcscan.security

interface IsDeviceSecureForNfc
