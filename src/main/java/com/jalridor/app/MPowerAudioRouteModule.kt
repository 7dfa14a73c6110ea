package com.jalridor.app

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.util.concurrent.Executor

class MPowerAudioRouteModule(
  reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "MPowerAudioRoute"

  private val main = Handler(Looper.getMainLooper())
  private val audio: AudioManager
    get() = reactApplicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

  // Modern routing (API 31+) lives in an inner class so its newer API references stay out of
  // this class.
  private val modernApi: ModernRouting? = if (MODERN) ModernRouting() else null

  private var active = false       // start()/stop() — whether we're manually managing
  private var desired: String? = null // route the component asked for (null = system decides)
  private var commListener: Any? = null
  private var deviceCallback: AudioDeviceCallback? = null

  // Re-assert budget. Without this, a platform that keeps overriding us produces an infinite loop.
  private var reAssertCount = 0
  private var reAssertWindowStart = 0L

  // What to fall back to when the routed headset disappears.
  private var baseChoice = EARPIECE

  // ── Methods ─────────────────────────────────────────────────────────────────

  @ReactMethod
  @Synchronized
  fun start(promise: Promise) {
    try {
      // Repeated start() calls leave desired, baseChoice and the observers untouched.
      if (!active) {
        active = true
        desired = null
        baseChoice = EARPIECE
        attachObservers()
      }
      promise.resolve(snapshot())
    } catch (e: Exception) {
      Log.w(TAG, "start() failed", e)
      promise.reject("start_failed", e.message, e)
    }
  }

  @ReactMethod
  @Synchronized
  fun stop(promise: Promise?) {
    try {
      detachObservers()
      // Release the override so we hand the mode back to other apps cleanly.
      clearOverride()
    } catch (e: Exception) {
      Log.w(TAG, "stop() failed", e)
    }
    // Reset even if detaching or clearing threw. stop() never rejects.
    active = false
    desired = null
    promise?.resolve(snapshot())
  }

  @ReactMethod
  fun getState(promise: Promise) {
    try {
      promise.resolve(snapshot())
    } catch (e: Exception) {
      promise.reject("get_state_failed", e.message, e)
    }
  }

  @ReactMethod
  @Synchronized
  fun selectRoute(route: String, promise: Promise) {
    try {
      // Remember a plain route as the fallback baseline.
      if (route == EARPIECE || route == SPEAKER) baseChoice = route

      desired = route
      // Without this reset, earlier drift re-assertions could leave no budget to defend the new
      // choice.
      resetReAssert() // a user action makes the routing intentional, not drift to undo
      val ok = apply(route)
      if (!ok) Log.w(TAG, "selectRoute($route): platform did not accept the selection")
      // Emits again after 150 ms so listeners see the route once the platform has applied it. The
      // promise resolves even when apply() returned false.
      main.postDelayed({ emitState() }, 150L)
      promise.resolve(snapshot())
    } catch (e: Exception) {
      Log.w(TAG, "selectRoute($route) failed", e)
      promise.reject("select_route_failed", e.message, e)
    }
  }

  @ReactMethod
  @Synchronized
  fun clearRoute(promise: Promise?) {
    try {
      desired = null
      clearOverride()
      promise?.resolve(snapshot())
    } catch (e: Exception) {
      promise?.reject("clear_route_failed", e.message, e)
    }
  }

  override fun invalidate() {
    // Observers are released before the module is torn down. Errors are ignored so
    // super.invalidate() still runs.
    try { detachObservers() } catch (_: Exception) {}
    super.invalidate()
  }

  // ── Applying routes ─────────────────────────────────────────────────────────

  /**
   * Apply a concrete route. Returns true when the platform accepted it. Does not persist
   * anything — the caller records `desired` only once it knows what to assert.
   */
  private fun apply(route: String): Boolean {
    val am = audio
    return try {
      val m = modernApi
      if (m != null) {
        m.select(am, route)
      } else {
        applyLegacy(am, route)
      }
    } catch (e: Exception) {
      Log.w(TAG, "apply($route) threw", e)
      false
    }
  }

  /**
   * Every known token returns true, even when SCO doesn't come up, so on this path a false result
   * only means an unknown route string.
   */
  @Suppress("DEPRECATION")
  private fun applyLegacy(am: AudioManager, route: String): Boolean = when (route) {
    BLUETOOTH -> {
      am.isSpeakerphoneOn = false
      am.startBluetoothSco()
      am.isBluetoothScoOn = true
      true
    }
    SPEAKER -> {
      stopSco(am)
      am.isSpeakerphoneOn = true
      true
    }
    // Wired headset has no direct call; releasing the overrides lets the platform route to it.
    WIRED, EARPIECE -> {
      stopSco(am)
      am.isSpeakerphoneOn = false
      true
    }
    else -> false
  }

  @Suppress("DEPRECATION")
  private fun stopSco(am: AudioManager) {
    try {
      // Only tears SCO down when the flag shows it on; failures are swallowed so speaker and
      // earpiece selection still go ahead.
      if (am.isBluetoothScoOn) {
        am.isBluetoothScoOn = false
        am.stopBluetoothSco()
      }
    } catch (_: Exception) {}
  }

  /** Release whatever override is in place and return ownership to other apps. */
  private fun clearOverride() {
    val am = audio
    try {
      val m = modernApi
      if (m != null) {
        m.clear(am)
      } else {
        stopSco(am)
        @Suppress("DEPRECATION")
        am.isSpeakerphoneOn = false
      }
    } catch (e: Exception) {
      Log.w(TAG, "clearOverride() threw", e)
    }
  }

  // ── Reading current route ───────────────────────────────────────────────────

  private fun currentRoute(): String? {
    val am = audio
    return try {
      val m = modernApi
      // Prefer the communication device; when it is unset, fall back to the legacy flags.
      val modern = m?.current(am)
      // current() is null when no communication device is set, and then the legacy flags decide.
      if (modern != null) {
        modern
      } else {
        @Suppress("DEPRECATION")
        when {
          am.isBluetoothScoOn -> BLUETOOTH
          am.isSpeakerphoneOn -> SPEAKER
          hasLegacyWired(am) -> WIRED
          else -> EARPIECE
        }
      }
    } catch (e: Exception) {
      Log.w(TAG, "currentRoute() threw", e)
      // The snapshot then reports a null route.
      null
    }
  }

  private fun availableRoutes(): List<String> {
    val am = audio
    // Ordered set: several device types collapse to one token, and each token is listed once in
    // first-seen order.
    val out = LinkedHashSet<String>()
    try {
      val m = modernApi
      if (m != null) {
        out.addAll(m.available(am))
      } else {
        @Suppress("DEPRECATION")
        out.addAll(
          am.getDevices(AudioManager.GET_DEVICES_OUTPUTS).mapNotNull { routeOf(it.type) }
        )
      }
    } catch (e: Exception) {
      Log.w(TAG, "availableRoutes() threw", e)
    }
    // Also reached after an exception, so the routes list is never empty.
    if (out.isEmpty()) out.addAll(listOf(EARPIECE, SPEAKER))
    return out.toList()
  }

  @Suppress("DEPRECATION")
  private fun hasLegacyWired(am: AudioManager): Boolean =
    am.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { routeOf(it.type) == WIRED }

  private fun snapshot(): WritableMap {
    val out = Arguments.createMap()
    out.putString("route", currentRoute())
    out.putString("desired", desired)
    // Reports which routing backend is in use.
    out.putBoolean("modern", MODERN)
    val routes = Arguments.createArray()
    for (r in availableRoutes()) routes.pushString(r)
    out.putArray("routes", routes)
    return out
  }

  private fun emitState() {
    try {
      // Without an active React instance there is nothing to emit to, so events are dropped.
      if (!reactApplicationContext.hasActiveReactInstance()) return
      reactApplicationContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        .emit(EVENT, snapshot())
    } catch (e: Exception) {
      Log.w(TAG, "emitState() failed", e)
    }
  }

  // ── Observing & re-assertion ────────────────────────────────────────────────

  private fun attachObservers() {
    val am = audio
    val m = modernApi
    // The null checks stop repeated attaches from registering twice.
    if (m != null && commListener == null) {
      commListener = try {
        m.addListener(am)
      } catch (e: Exception) {
        Log.w(TAG, "addOnCommunicationDeviceChangedListener failed", e)
        null
      }
    }
    if (deviceCallback == null) {
      val cb = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(added: Array<out AudioDeviceInfo>?) {
          onDevicesAdded(added?.mapNotNull { routeOf(it.type) }?.toSet() ?: emptySet())
        }

        override fun onAudioDevicesRemoved(removed: Array<out AudioDeviceInfo>?) {
          onDevicesRemoved(removed?.mapNotNull { routeOf(it.type) }?.toSet() ?: emptySet())
        }
      }
      try {
        // Passing the main handler delivers device callbacks on the main thread.
        am.registerAudioDeviceCallback(cb, main)
        // Stored only after registration succeeds, so a later attach can try again.
        deviceCallback = cb
      } catch (e: Exception) {
        Log.w(TAG, "registerAudioDeviceCallback failed", e)
      }
    }
  }

  private fun detachObservers() {
    val am = audio
    val m = modernApi
    commListener?.let { listener -> m?.let { mm ->
      try { mm.removeListener(am, listener) } catch (_: Exception) {}
    } }
    // Cleared even when removal threw, so a later attach registers a new listener.
    commListener = null

    deviceCallback?.let {
      try { am.unregisterAudioDeviceCallback(it) } catch (_: Exception) {}
    }
    deviceCallback = null
  }

  // The system-observed route changed on its own. If it moved off what we asserted, take it
  // back — up to the budget; a platform that keeps fighting stops us instead of looping.
  @Synchronized
  private fun onRouteDrift(actual: String?) {
    val want = desired
    // Re-assert only while managing and after a route was asked for. Otherwise, and whenever
    // re-assertion fails, desired follows the observed route so the snapshot reports what the OS
    // chose.
    if (active && want != null && actual != null && actual != want) {
      if (canReAssert()) {
        Log.d(TAG, "route drifted to $actual, re-asserting $want")
        if (apply(want)) return
      }
      // Couldn't take it back: accept the route the OS chose and say so.
      desired = actual
    } else if (actual != null && actual != want) {
      desired = actual
    }
    emitState()
  }

  /**
   * Sliding budget: the window restarts once more than 4000 ms have passed since it opened. Within
   * one window calls 1–3 return true and call 4 returns false. Refused calls still bump the count.
   */
  private fun canReAssert(): Boolean {
    val now = SystemClock.elapsedRealtime()
    if (now - reAssertWindowStart > RE_ASSERT_WINDOW_MS) {
      reAssertWindowStart = now
      reAssertCount = 0
    }
    reAssertCount += 1
    return reAssertCount <= RE_ASSERT_LIMIT
  }

  private fun resetReAssert() {
    reAssertWindowStart = SystemClock.elapsedRealtime()
    reAssertCount = 0
  }

  // A headset appeared: route to it if we're managing the route, then re-emit so the
  // component's available-route set updates. Routing only fires when active.
  @Synchronized
  private fun onDevicesAdded(kinds: Set<String>) {
    if (!active) {
      emitState()
      return
    }
    // If both kinds arrive in one callback, bluetooth wins over wired.
    val preferred = when {
      BLUETOOTH in kinds -> BLUETOOTH
      WIRED in kinds -> WIRED
      else -> null
    }
    if (preferred != null) {
      desired = preferred
      resetReAssert()
      val routed = apply(preferred)
      if (!routed) {
        // Device routing can lag the callback; one retry after it settles, then let the
        // normal drift handling in onRouteDrift take over.
        main.postDelayed({ synchronized(this) {
          // Skip the retry if the module was stopped or the route changed during the 700 ms wait.
          if (active && desired == preferred) {
            apply(preferred)
            emitState()
          }
        } }, 700L)
      }
    }
    emitState()
  }

  @Synchronized
  private fun onDevicesRemoved(kinds: Set<String>) {
    if (!active) {
      emitState()
      return
    }
    val want = desired
    if (want != null && want in kinds) {
      // The headset we were routing to disappeared: fall back to the baseline.
      val routes = availableRoutes()
      // Routes are read after the removal, so the vanished headset is gone. The chain is baseline,
      // then earpiece, then speaker.
      val fallback = if (baseChoice in routes) baseChoice
        else if (EARPIECE in routes) EARPIECE
        else SPEAKER
      desired = fallback
      resetReAssert()
      apply(fallback)
    }
    main.postDelayed({ emitState() }, 150L)
  }

  // ── RN plumbing ─────────────────────────────────────────────────────────────

  @ReactMethod
  fun addListener(eventName: String) {
    // Required by RN's NativeEventEmitter contract; no-op since we emit via DeviceEventManager.
  }

  @ReactMethod
  fun removeListeners(count: Int) {
    // Required by RN's NativeEventEmitter contract; no-op.
  }

  companion object {
    private const val TAG = "MPowerAudioRoute"
    /**
     * Chooses the communication-device backend on API 31 and above; modernApi is null below that.
     */
    private val MODERN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    const val EVENT = "MPowerAudioRouteChanged"

    const val WIRED = "wired"
    const val EARPIECE = "earpiece"
    const val SPEAKER = "speaker"
    const val BLUETOOTH = "bluetooth"

    private const val RE_ASSERT_WINDOW_MS = 4_000L
    private const val RE_ASSERT_LIMIT = 3

    fun routeOf(type: Int): String? = when (type) {
      AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> EARPIECE
      AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> SPEAKER
      AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
      AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
      AudioDeviceInfo.TYPE_HEARING_AID,
      AudioDeviceInfo.TYPE_BLE_HEADSET, AudioDeviceInfo.TYPE_BLE_SPEAKER -> BLUETOOTH
      AudioDeviceInfo.TYPE_WIRED_HEADSET,
      AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> WIRED
      // USB has no dedicated token; surfaced as "wired" rather than vanishing from
      // availableRoutes().
      AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_USB_DEVICE -> WIRED
      else -> null
    }
  }

  /**
   * The API-31 routing surface. The communication-device symbols live here, so none of them
   * is referenced directly by the enclosing module class.
   */
  private inner class ModernRouting {
    // Runs listener callbacks on the main thread.
    val executor = Executor { r -> main.post(r) }

    /**
     * Null when no device is set or its type has no token.
     */
    fun current(am: AudioManager): String? = am.communicationDevice?.type?.let { routeOf(it) }

    fun available(am: AudioManager): List<String> =
      am.availableCommunicationDevices.mapNotNull { routeOf(it.type) }

    fun select(am: AudioManager, route: String): Boolean {
      // Several device types share one token, e.g. SCO and BLE both map to bluetooth, so this
      // picks the first listed device of that kind.
      val dev = am.availableCommunicationDevices.firstOrNull { routeOf(it.type) == route }
      if (dev == null) {
        Log.w(TAG, "select($route): no such communication device available")
        return false
      }
      return am.setCommunicationDevice(dev)
    }

    fun clear(am: AudioManager) = am.clearCommunicationDevice()

    /**
     * Only this listener calls onRouteDrift, so drift re-assertion happens on the modern path
     * only.
     */
    fun addListener(am: AudioManager): Any {
      val listener = AudioManager.OnCommunicationDeviceChangedListener { dev ->
        onRouteDrift(dev?.let { routeOf(it.type) })
      }
      am.addOnCommunicationDeviceChangedListener(executor, listener)
      return listener
    }

    /**
     * l is always the object returned by addListener.
     */
    fun removeListener(am: AudioManager, l: Any) =
      am.removeOnCommunicationDeviceChangedListener(
        l as AudioManager.OnCommunicationDeviceChangedListener
      )
  }
}
