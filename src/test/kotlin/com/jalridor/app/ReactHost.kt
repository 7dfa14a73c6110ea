package com.jalridor.app

import android.content.Context
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// React Native's part on the JVM, for the example and the tests: its JS engine and JNI maps
// can't load here.

/** Arguments builds JNI-backed maps; React Native's own Java-only maps stand in for them. */
@Implements(Arguments::class)
class ShadowArguments {
  companion object {
    @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()

    @JvmStatic @Implementation fun createArray(): WritableArray = JavaOnlyArray()
  }
}

/** A React context over the application whose JS event emitter records what is emitted. */
class RecordingReactContext(base: Context) : BridgeReactContext(base) {
  var active = true
  val events = mutableListOf<Pair<String, ReadableMap>>()

  override fun hasActiveReactInstance() = active

  @Suppress("UNCHECKED_CAST")
  override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
    object : DeviceEventManagerModule.RCTDeviceEventEmitter {
      override fun emit(eventName: String, data: Any?) {
        events += eventName to data as ReadableMap
      }
    } as T
}

/** Runs a module method with a PromiseImpl and returns what it resolved with. */
fun resolved(call: (Promise) -> Unit): ReadableMap {
  var result: ReadableMap? = null
  call(PromiseImpl({ result = it[0] as ReadableMap }, { throw AssertionError("rejected") }))
  return checkNotNull(result) { "not resolved" }
}
