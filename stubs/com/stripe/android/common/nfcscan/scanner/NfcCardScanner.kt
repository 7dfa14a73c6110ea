// Stand-in for the payments SDK's com.stripe.android.common.nfcscan.scanner package (not served).
package com.stripe.android.common.nfcscan.scanner

import com.stripe.android.common.nfcscan.hardware.NfcHardwareDelegate
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

interface NfcCardScanner

class DefaultNfcCardScanner(
  val nfcHardwareDelegate: NfcHardwareDelegate,
  val apduCardReader: ApduCardReader,
  val transceiverFactory: IsoNfcTagTransceiver.Factory,
  val coroutineScope: CoroutineScope,
  val workContext: CoroutineContext
) : NfcCardScanner

class ApduCardReader(val workContext: CoroutineContext, val parser: DefaultNfcCardDataParser)

class DefaultNfcCardDataParser

interface IsoNfcTagTransceiver {
  class Factory
}
