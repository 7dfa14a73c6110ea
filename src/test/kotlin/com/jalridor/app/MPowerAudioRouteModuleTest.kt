package com.jalridor.app

import android.media.AudioDeviceInfo
import android.media.AudioManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class MPowerAudioRouteModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val audio = app.getSystemService(AudioManager::class.java)
  private val earpiece = device(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)
  private val speaker = device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
  private lateinit var host: RecordingReactContext
  private lateinit var module: MPowerAudioRouteModule

  private fun device(type: Int) = AudioDeviceInfoBuilder.newBuilder().setType(type).build()

  @Before
  fun setUp() {
    shadowOf(audio).setAvailableCommunicationDevices(listOf(earpiece, speaker))
    host = RecordingReactContext(app)
    module = MPowerAudioRoutePackage().createNativeModules(host).single() as MPowerAudioRouteModule
  }

  @Test
  fun getStateReportsTheCurrentMap() {
    val state = resolved { module.getState(it) }
    assertEquals("earpiece", state.getString("route"))
    println(state)
  }
}
