// Stand-in for the payments SDK's com.stripe.android.common.nfcscan.tapzone package (not served):
// the tap-zone resolver and the device facts it is built from.
package com.stripe.android.common.nfcscan.tapzone

import android.os.Build
import com.stripe.android.common.nfcscan.hardware.NfcHardwareDelegate

interface TapZoneResolver

class DefaultTapZoneResolver(
  val nfcHardwareDelegate: NfcHardwareDelegate,
  val deviceManufacturer: String,
  val deviceModel: String,
  val sdkVersion: Int
) : TapZoneResolver

interface TapZoneModule {
  companion object {
    fun providesSdkVersion(): Int = Build.VERSION.SDK_INT
  }
}

object TapZoneModule_Companion_ProvidesDeviceManufacturerFactory {
  @JvmStatic
  fun providesDeviceManufacturer(): String = Build.MANUFACTURER
}

object TapZoneModule_Companion_ProvidesDeviceModelFactory {
  @JvmStatic
  fun providesDeviceModel(): String = Build.MODEL
}
