/*
 * Builds CheckoutConfirmationStateHolder objects for Dagger from three providers: a
 * SavedStateHandle, an EmbeddedSelectionHolder and a CoroutineScope. The constructor is private,
 * so create is the only way to get a factory. get asks each provider for a value and passes the
 * three to newInstance, which calls the holder's constructor and can also be used directly without
 * any providers.
 */
package com.stripe.android.checkout;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CheckoutConfirmationStateHolder_Factory implements Factory<CheckoutConfirmationStateHolder> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<EmbeddedSelectionHolder> selectionHolderProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private CheckoutConfirmationStateHolder_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EmbeddedSelectionHolder> selectionHolderProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.selectionHolderProvider = selectionHolderProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CheckoutConfirmationStateHolder get() {
    // Queries the providers on every call, left to right in argument order, and keeps nothing
    // between calls. Whether two holders share a selection holder or scope depends only on what
    // those providers return.
    return newInstance(savedStateHandleProvider.get(), selectionHolderProvider.get(), coroutineScopeProvider.get());
  }

  public static CheckoutConfirmationStateHolder_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EmbeddedSelectionHolder> selectionHolderProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CheckoutConfirmationStateHolder_Factory(savedStateHandleProvider, selectionHolderProvider, coroutineScopeProvider);
  }

  public static CheckoutConfirmationStateHolder newInstance(SavedStateHandle savedStateHandle,
      EmbeddedSelectionHolder selectionHolder, CoroutineScope coroutineScope) {
    return new CheckoutConfirmationStateHolder(savedStateHandle, selectionHolder, coroutineScope);
  }
}
