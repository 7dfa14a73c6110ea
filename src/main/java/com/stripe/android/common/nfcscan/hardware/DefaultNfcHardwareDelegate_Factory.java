/*
 * Produces DefaultNfcHardwareDelegate from an Application provider through Dagger's Factory
 * interface. create() stores the provider, get() resolves it per call, and newInstance() builds
 * the delegate from an Application directly.
 */
package com.stripe.android.common.nfcscan.hardware;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultNfcHardwareDelegate_Factory implements Factory<DefaultNfcHardwareDelegate> {
  private final Provider<Application> applicationProvider;

  private DefaultNfcHardwareDelegate_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DefaultNfcHardwareDelegate get() {
    // The Application is fetched on every call, so each get() yields a new delegate.
    return newInstance(applicationProvider.get());
  }

  public static DefaultNfcHardwareDelegate_Factory create(
      Provider<Application> applicationProvider) {
    return new DefaultNfcHardwareDelegate_Factory(applicationProvider);
  }

  public static DefaultNfcHardwareDelegate newInstance(Application application) {
    return new DefaultNfcHardwareDelegate(application);
  }
}
