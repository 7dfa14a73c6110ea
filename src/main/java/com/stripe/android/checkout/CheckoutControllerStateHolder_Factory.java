/*
 * Dagger factory for CheckoutControllerStateHolder, whose only dependency is a SavedStateHandle:
 * create wraps the provider, and get reads it and builds the holder through newInstance.
 */
package com.stripe.android.checkout;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckoutControllerStateHolder_Factory implements Factory<CheckoutControllerStateHolder> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private CheckoutControllerStateHolder_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CheckoutControllerStateHolder get() {
    // Keeps no instance: each call reads the provider again and constructs a new holder.
    return newInstance(savedStateHandleProvider.get());
  }

  public static CheckoutControllerStateHolder_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CheckoutControllerStateHolder_Factory(savedStateHandleProvider);
  }

  public static CheckoutControllerStateHolder newInstance(SavedStateHandle savedStateHandle) {
    return new CheckoutControllerStateHolder(savedStateHandle);
  }
}
