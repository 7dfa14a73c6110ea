/*
 * Exposes the coroutine scope from NfcScanningViewModelModule as a Dagger Factory, with one shared
 * factory instance kept in a holder class.
 */
package com.stripe.android.common.nfcscan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class NfcScanningViewModelModule_ProvideViewModelScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideViewModelScope();
  }

  public static NfcScanningViewModelModule_ProvideViewModelScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideViewModelScope() {
    // A null scope from the module throws NullPointerException here instead of reaching the view
    // model or the scanner.
    return Preconditions.checkNotNullFromProvides(NfcScanningViewModelModule.INSTANCE.provideViewModelScope());
  }

  /**
   * The holder is initialised on first use, and JVM class initialisation makes that single
   * instance thread-safe without locking.
   */
  private static final class InstanceHolder {
    static final NfcScanningViewModelModule_ProvideViewModelScopeFactory INSTANCE = new NfcScanningViewModelModule_ProvideViewModelScopeFactory();
  }
}
