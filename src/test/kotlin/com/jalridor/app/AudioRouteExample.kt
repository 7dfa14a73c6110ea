/*
 * Drives the audio route module through the same calls JavaScript would make, under Robolectric,
 * and prints each promise's result followed by the events the module emitted. A shadowed
 * AudioManager supplies earpiece, speaker and Bluetooth SCO devices. The module is taken from its
 * package, so registration is exercised as well. After each call the main looper is advanced 150
 * ms so that delayed emissions land, and the recorded events are then printed and cleared.
 * Selecting "wired" with no wired device present, and plugging and unplugging a wired headset,
 * show how missing and changing devices are reported.
 */
package com.jalridor.app

import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.facebook.react.bridge.Promise
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowLooper

/** Example: JavaScript's calls to NativeModules.MPowerAudioRoute, with what they resolve and emit. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class AudioRouteExample {
  @Test
  fun run() {
    val app = RuntimeEnvironment.getApplication()
    val audio = shadowOf(app.getSystemService(AudioManager::class.java))
    fun device(type: Int) = AudioDeviceInfoBuilder.newBuilder().setType(type).build()
    val devices = listOf(
      AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BLUETOOTH_SCO
    ).map(::device)
    audio.setAvailableCommunicationDevices(devices)
    // The same three devices are also set as outputs, because a device callback is told about
    // outputs when it registers, so start() sees them at once.
    audio.setOutputDevices(devices)

    val host = RecordingReactContext(app)
    // Taking the module from the package's list checks that the package registers exactly one
    // module; single() throws otherwise.
    val module = MPowerAudioRoutePackage().createNativeModules(host).single() as MPowerAudioRouteModule
    fun events() {
      // 150 ms matches the delay after which selectRoute emits again, so each call's delayed event
      // is printed along with it.
      ShadowLooper.idleMainLooper(150, MILLISECONDS)
      for ((name, map) in host.events) println("  event $name $map")
      host.events.clear()
    }
    fun call(name: String, method: (Promise) -> Unit) {
      // resolved() throws if the method rejects or does not resolve synchronously, so the example
      // stops at the first call that fails to settle.
      println("${module.name}.$name -> ${resolved(method)}")
      events()
    }

    call("start") { module.start(it) }
    call("getState") { module.getState(it) }
    // No wired device is available yet, so 'wired' resolves with the route unchanged while still
    // being recorded as desired.
    for (route in listOf("speaker", "bluetooth", "earpiece", "wired")) {
      call("selectRoute('$route')") { module.selectRoute(route, it) }
    }
    call("clearRoute") { module.clearRoute(it) }
    val wired = device(AudioDeviceInfo.TYPE_WIRED_HEADSET)
    println("wired headset plugged in")
    // The module reacts to a headset appearing by routing to it, and events() prints what it
    // emitted.
    audio.addAvailableCommunicationDevice(wired, true)
    events()
    println("wired headset unplugged")
    // Removing the headset makes the module fall back to the route that was chosen before the
    // headset appeared.
    audio.removeAvailableCommunicationDevice(wired, true)
    events()
    call("stop") { module.stop(it) }
  }
}
