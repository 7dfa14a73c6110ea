/*
 * Builds CheckoutController objects from six providers: a result callback, the view model's
 * CoroutineScope, a CheckoutSessionRepository, a CheckoutStateLoader, and the controller and
 * confirmation state holders. The private constructor only stores the providers, so create is the
 * entry point. get resolves all six and forwards them in the same order to newInstance, which
 * calls the controller's constructor. No value is cached, so each get builds a new controller from
 * whatever the providers return at that moment.
 */
package com.stripe.android.checkout;

import com.stripe.android.paymentsheet.repositories.CheckoutSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CheckoutController_Factory implements Factory<CheckoutController> {
  private final Provider<CheckoutController.ResultCallback> resultCallbackProvider;

  private final Provider<CoroutineScope> viewModelScopeProvider;

  private final Provider<CheckoutSessionRepository> checkoutSessionRepositoryProvider;

  private final Provider<CheckoutStateLoader> checkoutStateLoaderProvider;

  private final Provider<CheckoutControllerStateHolder> stateHolderProvider;

  private final Provider<CheckoutConfirmationStateHolder> confirmationStateHolderProvider;

  /**
   * Kept private so instances come only from create.
   */
  private CheckoutController_Factory(Provider<CheckoutController.ResultCallback> resultCallbackProvider,
      Provider<CoroutineScope> viewModelScopeProvider,
      Provider<CheckoutSessionRepository> checkoutSessionRepositoryProvider,
      Provider<CheckoutStateLoader> checkoutStateLoaderProvider,
      Provider<CheckoutControllerStateHolder> stateHolderProvider,
      Provider<CheckoutConfirmationStateHolder> confirmationStateHolderProvider) {
    this.resultCallbackProvider = resultCallbackProvider;
    this.viewModelScopeProvider = viewModelScopeProvider;
    this.checkoutSessionRepositoryProvider = checkoutSessionRepositoryProvider;
    this.checkoutStateLoaderProvider = checkoutStateLoaderProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.confirmationStateHolderProvider = confirmationStateHolderProvider;
  }

  @Override
  public CheckoutController get() {
    // Every get call asks all six providers again. The controller shares its state holders with
    // other objects, such as the state loader, only if those providers return shared instances.
    return newInstance(resultCallbackProvider.get(), viewModelScopeProvider.get(), checkoutSessionRepositoryProvider.get(), checkoutStateLoaderProvider.get(), stateHolderProvider.get(), confirmationStateHolderProvider.get());
  }

  public static CheckoutController_Factory create(
      Provider<CheckoutController.ResultCallback> resultCallbackProvider,
      Provider<CoroutineScope> viewModelScopeProvider,
      Provider<CheckoutSessionRepository> checkoutSessionRepositoryProvider,
      Provider<CheckoutStateLoader> checkoutStateLoaderProvider,
      Provider<CheckoutControllerStateHolder> stateHolderProvider,
      Provider<CheckoutConfirmationStateHolder> confirmationStateHolderProvider) {
    return new CheckoutController_Factory(resultCallbackProvider, viewModelScopeProvider, checkoutSessionRepositoryProvider, checkoutStateLoaderProvider, stateHolderProvider, confirmationStateHolderProvider);
  }

  /**
   * Lets callers that already hold the six values build a controller without providers. It is also
   * the single place where get reaches the constructor.
   */
  public static CheckoutController newInstance(CheckoutController.ResultCallback resultCallback,
      CoroutineScope viewModelScope, CheckoutSessionRepository checkoutSessionRepository,
      CheckoutStateLoader checkoutStateLoader, CheckoutControllerStateHolder stateHolder,
      CheckoutConfirmationStateHolder confirmationStateHolder) {
    return new CheckoutController(resultCallback, viewModelScope, checkoutSessionRepository, checkoutStateLoader, stateHolder, confirmationStateHolder);
  }
}
