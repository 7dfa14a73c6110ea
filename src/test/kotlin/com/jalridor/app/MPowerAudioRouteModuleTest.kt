/*
 * Checks the audio route module under Robolectric against a shadowed AudioManager whose
 * communication device reflects the current route. Each test builds a fresh module through its
 * package, over a recording React context with earpiece and speaker available. It calls start()
 * where the module must observe devices, then drives the module either through its promise methods
 * or by making the shadow add, remove or move devices and notify listeners. Delayed work is
 * released by idling the main looper, so the 150 ms event delay, the 700 ms retry and the 4 second
 * drift budget are each checked exactly at their edges.
 */
package com.jalridor.app

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import java.io.OutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class MPowerAudioRouteModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * The real AudioManager is read back in assertions, while shadowAudio controls what it reports.
   */
  private val audio = app.getSystemService(AudioManager::class.java)!!
  private val shadowAudio = shadowOf(audio)
  private val earpiece = device(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)
  private val speaker = device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
  private val bluetooth = device(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
  private val wired = device(AudioDeviceInfo.TYPE_WIRED_HEADSET)
  private lateinit var host: RecordingReactContext
  private lateinit var module: MPowerAudioRouteModule

  private fun device(type: Int) = AudioDeviceInfoBuilder.newBuilder().setType(type).build()

  /**
   * Maps the current communication device to the module's route name, or gives null when none is
   * set, as after clearRoute or stop.
   */
  private fun routeOfCommunicationDevice() = audio.communicationDevice?.let { MPowerAudioRouteModule.routeOf(it.type) }

  /**
   * Idling with 0 ms runs only tasks already due; a larger value advances the clock so that
   * delayed posts fire.
   */
  private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, MILLISECONDS)

  /**
   * Events emitted by start are cleared, so each test's assertions see only what follows.
   */
  private fun start() = resolved { module.start(it) }.also { host.events.clear() }

  /** The system moves the communication device on its own, and tells the module's listener. */
  private fun systemMovesTo(device: AudioDeviceInfo) {
    // The device is set first so the listener sees the same device the manager reports, and the
    // looper is idled so that whatever the notification queued on the main thread has run before
    // the caller asserts.
    audio.setCommunicationDevice(device)
    shadowAudio.callOnCommunicationDeviceChangedListeners(device)
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Before
  fun setUp() {
    // Only earpiece and speaker are available by default, so tests add headsets themselves;
    // getState then reports earpiece as the route.
    shadowAudio.setAvailableCommunicationDevices(listOf(earpiece, speaker))
    host = RecordingReactContext(app)
    module = MPowerAudioRoutePackage().createNativeModules(host).single() as MPowerAudioRouteModule
  }

  @Test
  fun startObservesDevicesAndRouteOnceHoweverOftenCalled() {
    start()
    resolved { module.selectRoute("speaker", it) }
    // A second start resolves the current state rather than resetting the desired route.
    assertEquals("speaker", resolved { module.start(it) }.getString("desired"))
    systemMovesTo(earpiece)
    systemMovesTo(earpiece)
    // One listener: two drifts use two of the three re-assertions.
    assertEquals("speaker", routeOfCommunicationDevice())
    host.events.clear()
    // With the device callback registered only once, the headset arriving yields exactly one
    // event.
    shadowAudio.addAvailableCommunicationDevice(bluetooth, true)
    assertEquals("bluetooth", routeOfCommunicationDevice())
    assertEquals(1, host.events.size)
  }

  @Test
  fun getStateReportsTheCurrentMap() {
    val state = resolved { module.getState(it) }
    assertEquals("earpiece", state.getString("route"))
    // desired stays null until a route is chosen, while route already reports earpiece although no
    // communication device was set.
    assertNull(state.getString("desired"))
    assertTrue(state.getBoolean("modern"))
    // routes lists the available communication devices by route name, in the shadow's order.
    assertEquals(listOf<Any>("earpiece", "speaker"), state.getArray("routes")!!.toArrayList())
  }

  @Test
  fun selectRouteRoutesAndEmitsAgainAfter150Ms() {
    start()
    val state = resolved { module.selectRoute("speaker", it) }
    assertEquals("speaker", state.getString("route"))
    assertEquals("speaker", state.getString("desired"))
    // 149 ms is one short of the delay, so there is no event yet; the next millisecond releases
    // exactly one.
    idle(149)
    assertTrue(host.events.isEmpty())
    idle(1)
    assertEquals(MPowerAudioRouteModule.EVENT, host.events.single().first)
    assertEquals("speaker", host.events.single().second.getString("route"))
  }

  @Test
  fun selectRouteResolvesWhenTheRouteIsMissingOrRefused() {
    start()
    // No wired device exists, so the route stays earpiece but desired records the request, and the
    // promise still resolves.
    val missing = resolved { module.selectRoute("wired", it) }
    assertEquals("earpiece", missing.getString("route"))
    assertEquals("wired", missing.getString("desired"))
    // With the device locked, the shadow refuses the change; selectRoute resolves anyway and
    // reports the unchanged route.
    shadowAudio.lockCommunicationDevice(true)
    val refused = resolved { module.selectRoute("speaker", it) }
    assertEquals("earpiece", refused.getString("route"))
  }

  @Test
  fun clearRouteReleasesTheChosenRoute() {
    start()
    resolved { module.selectRoute("speaker", it) }
    val state = resolved { module.clearRoute(it) }
    assertNull(state.getString("desired"))
    // Releasing leaves no communication device at all, rather than falling back to the earpiece.
    assertNull(audio.communicationDevice)
  }

  @Test
  fun stopResolvesReleasesAndStopsManaging() {
    // stop must resolve even when start never ran.
    resolved { module.stop(it) } // before any start
    start()
    resolved { module.selectRoute("speaker", it) }
    val state = resolved { module.stop(it) }
    assertNull(state.getString("desired"))
    assertNull(audio.communicationDevice)
    // After stop, no listener reacts to a headset appearing.
    shadowAudio.addAvailableCommunicationDevice(bluetooth, true)
    assertNull(audio.communicationDevice)
    // Calling start after stop registers afresh, so a headset arriving is routed again.
    start() // managing again after a stop
    shadowAudio.addAvailableCommunicationDevice(wired, true)
    assertEquals("wired", routeOfCommunicationDevice())
  }

  @Test
  fun headsetAppearingIsRoutedAndItsLossFallsBackToTheBaseline() {
    start()
    resolved { module.selectRoute("speaker", it) }
    // A headset outranks the chosen speaker: the module routes to it and replaces desired with it.
    shadowAudio.addAvailableCommunicationDevice(bluetooth, true)
    assertEquals("bluetooth", routeOfCommunicationDevice())
    assertEquals("bluetooth", host.events.last().second.getString("desired"))
    host.events.clear()
    // On removal the module returns to the route chosen before the headset, and the event
    // reporting it arrives after the 150 ms delay.
    shadowAudio.removeAvailableCommunicationDevice(bluetooth, true)
    assertEquals("speaker", routeOfCommunicationDevice())
    idle(150)
    assertEquals("speaker", host.events.last().second.getString("desired"))
  }

  @Test
  fun bluetoothWinsOverWiredWhenBothArrive() {
    // Both headsets are available and already present as outputs when start registers its
    // callback.
    shadowAudio.setAvailableCommunicationDevices(listOf(earpiece, speaker, wired, bluetooth))
    shadowAudio.setOutputDevices(listOf(wired, bluetooth))
    val state = start() // registering the callback reports both headsets at once
    // Wired is listed first, yet bluetooth still becomes the desired route.
    assertEquals("bluetooth", state.getString("desired"))
    assertEquals("bluetooth", routeOfCommunicationDevice())
  }

  @Test
  fun fallbackWithoutTheBaselineIsEarpieceThenSpeaker() {
    // Each half removes the baseline route from the available list before a headset comes and
    // goes; a missing speaker baseline falls back to earpiece, and a missing earpiece baseline
    // falls back to speaker.
    start()
    resolved { module.selectRoute("speaker", it) }
    shadowAudio.setAvailableCommunicationDevices(listOf(earpiece))
    shadowAudio.addAvailableCommunicationDevice(bluetooth, true)
    shadowAudio.removeAvailableCommunicationDevice(bluetooth, true)
    assertEquals("earpiece", routeOfCommunicationDevice())

    resolved { module.selectRoute("earpiece", it) }
    shadowAudio.setAvailableCommunicationDevices(listOf(speaker))
    shadowAudio.addAvailableCommunicationDevice(wired, true)
    shadowAudio.removeAvailableCommunicationDevice(wired, true)
    assertEquals("speaker", routeOfCommunicationDevice())
  }

  @Test
  fun driftIsReassertedThreeTimesThenTheSystemRouteIsAccepted() {
    start()
    resolved { module.selectRoute("speaker", it) }
    // Three drifts fall within the budget, and each one is undone.
    repeat(3) {
      systemMovesTo(earpiece)
      assertEquals("speaker", routeOfCommunicationDevice())
    }
    host.events.clear()
    // The fourth drift is accepted: the device stays earpiece, desired becomes earpiece, and a
    // single event reports it.
    systemMovesTo(earpiece)
    assertEquals("earpiece", routeOfCommunicationDevice())
    assertEquals("earpiece", host.events.single().second.getString("desired"))
  }

  @Test
  fun aRouteChosenWhileADriftIsReassertedStands() {
    start()
    resolved { module.selectRoute("speaker", it) }
    // The choice comes from React's module thread while the drift handler runs on the main thread.
    val choice = Thread { resolved { module.selectRoute("earpiece", it) } }
    // Log output is intercepted to catch the moment the module logs a re-assertion; the stream is
    // cleared first so later log lines bypass the hook.
    ShadowLog.stream = object : PrintStream(OutputStream.nullOutputStream()) {
      override fun println(x: String?) {
        if (x?.contains("re-asserting") != true) return
        ShadowLog.stream = null
        choice.start()
        // The bounded join lets the drift handler continue after 300 ms even if the choice has not
        // finished; the later unbounded join waits for it.
        choice.join(300)
      }
    }
    systemMovesTo(earpiece)
    choice.join()
    // The later choice prevails over the drift re-assertion, both in the device and in the desired
    // route.
    assertEquals("earpiece", routeOfCommunicationDevice())
    assertEquals("earpiece", resolved { module.getState(it) }.getString("desired"))
  }

  @Test
  fun reassertBudgetOpensAgainAfter4SecondsOrOnSelectRoute() {
    start()
    resolved { module.selectRoute("speaker", it) }
    repeat(3) { systemMovesTo(earpiece) }
    // 4001 ms is just past the 4 second window, so the budget spent by three drifts is restored
    // and the next drift is undone.
    idle(4001)
    systemMovesTo(earpiece)
    assertEquals("speaker", routeOfCommunicationDevice())
    // These two drifts bring the reopened budget to three spent; selecting a route again resets
    // it, so the next drift is still undone.
    repeat(2) { systemMovesTo(earpiece) }
    resolved { module.selectRoute("speaker", it) }
    systemMovesTo(earpiece)
    assertEquals("speaker", routeOfCommunicationDevice())
  }

  @Test
  fun failedRoutingToANewHeadsetIsRetriedAfter700Ms() {
    start()
    // The lock makes routing to the new headset fail, so there is no communication device yet.
    shadowAudio.lockCommunicationDevice(true)
    shadowAudio.addAvailableCommunicationDevice(bluetooth, true)
    assertNull(audio.communicationDevice)
    shadowAudio.lockCommunicationDevice(false)
    // At 699 ms after the failure the retry has not run; at 700 ms it routes to bluetooth, now
    // that the lock is off.
    idle(699)
    assertNull(audio.communicationDevice)
    idle(1)
    assertEquals("bluetooth", routeOfCommunicationDevice())
  }

  @Test
  fun eventsAreDroppedWithoutAnActiveInstance() {
    start()
    // Without an active React instance, events are dropped rather than queued: even after the
    // delay nothing is recorded.
    host.active = false
    resolved { module.selectRoute("speaker", it) }
    idle(150)
    assertTrue(host.events.isEmpty())
  }

  @Test
  fun invalidateReleasesTheObservers() {
    start()
    // The listener bookkeeping that JavaScript's event emitter performs runs before invalidate,
    // which must still unregister the observers.
    module.addListener(MPowerAudioRouteModule.EVENT)
    module.removeListeners(1)
    module.invalidate()
    // After invalidate, a headset appearing neither routes nor emits.
    shadowAudio.addAvailableCommunicationDevice(bluetooth, true)
    assertNull(audio.communicationDevice)
    assertTrue(host.events.isEmpty())
  }
}
