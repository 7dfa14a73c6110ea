// Stand-in for the payments SDK's com.stripe.android.common.nfcscan.hardware package (not served).
package com.stripe.android.common.nfcscan.hardware

import android.app.Application

interface NfcHardwareDelegate

class DefaultNfcHardwareDelegate(val application: Application) : NfcHardwareDelegate
