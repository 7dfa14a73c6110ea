/*
 * Builds CheckoutStateLoader objects from seven providers: the merchant display name as a String,
 * a FlagImageResolver, a PaymentElementLoader, an EmbeddedSelectionChooser, an
 * EmbeddedSelectionHolder, and the confirmation and controller state holders. create stores the
 * providers; on each call, get resolves them all and hands them in that order to newInstance,
 * which calls the loader's constructor. The selection holder and both state holders also appear
 * among the dependencies of CheckoutConfirmationStateHolder and CheckoutController. The loader
 * sees the same objects as those classes only when the providers return shared instances.
 */
package com.stripe.android.checkout;

import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder;
import com.stripe.android.paymentelement.embedded.content.EmbeddedSelectionChooser;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckoutStateLoader_Factory implements Factory<CheckoutStateLoader> {
  /**
   * Provider<String> carries no further type information, so what this String holds is set only by
   * the provider passed to create.
   */
  private final Provider<String> merchantDisplayNameProvider;

  private final Provider<FlagImageResolver> flagImageResolverProvider;

  private final Provider<PaymentElementLoader> paymentElementLoaderProvider;

  private final Provider<EmbeddedSelectionChooser> selectionChooserProvider;

  private final Provider<EmbeddedSelectionHolder> selectionHolderProvider;

  private final Provider<CheckoutConfirmationStateHolder> confirmationStateHolderProvider;

  private final Provider<CheckoutControllerStateHolder> stateHolderProvider;

  private CheckoutStateLoader_Factory(Provider<String> merchantDisplayNameProvider,
      Provider<FlagImageResolver> flagImageResolverProvider,
      Provider<PaymentElementLoader> paymentElementLoaderProvider,
      Provider<EmbeddedSelectionChooser> selectionChooserProvider,
      Provider<EmbeddedSelectionHolder> selectionHolderProvider,
      Provider<CheckoutConfirmationStateHolder> confirmationStateHolderProvider,
      Provider<CheckoutControllerStateHolder> stateHolderProvider) {
    this.merchantDisplayNameProvider = merchantDisplayNameProvider;
    this.flagImageResolverProvider = flagImageResolverProvider;
    this.paymentElementLoaderProvider = paymentElementLoaderProvider;
    this.selectionChooserProvider = selectionChooserProvider;
    this.selectionHolderProvider = selectionHolderProvider;
    this.confirmationStateHolderProvider = confirmationStateHolderProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public CheckoutStateLoader get() {
    // Java evaluates the arguments left to right, so the providers are queried in constructor
    // order on every call, and nothing is kept between calls.
    return newInstance(merchantDisplayNameProvider.get(), flagImageResolverProvider.get(), paymentElementLoaderProvider.get(), selectionChooserProvider.get(), selectionHolderProvider.get(), confirmationStateHolderProvider.get(), stateHolderProvider.get());
  }

  public static CheckoutStateLoader_Factory create(
      Provider<String> merchantDisplayNameProvider,
      Provider<FlagImageResolver> flagImageResolverProvider,
      Provider<PaymentElementLoader> paymentElementLoaderProvider,
      Provider<EmbeddedSelectionChooser> selectionChooserProvider,
      Provider<EmbeddedSelectionHolder> selectionHolderProvider,
      Provider<CheckoutConfirmationStateHolder> confirmationStateHolderProvider,
      Provider<CheckoutControllerStateHolder> stateHolderProvider) {
    return new CheckoutStateLoader_Factory(merchantDisplayNameProvider, flagImageResolverProvider, paymentElementLoaderProvider, selectionChooserProvider, selectionHolderProvider, confirmationStateHolderProvider, stateHolderProvider);
  }

  /**
   * Callers that already hold the seven values can build a loader here without any providers.
   */
  public static CheckoutStateLoader newInstance(String merchantDisplayName,
      FlagImageResolver flagImageResolver, PaymentElementLoader paymentElementLoader,
      EmbeddedSelectionChooser selectionChooser, EmbeddedSelectionHolder selectionHolder,
      CheckoutConfirmationStateHolder confirmationStateHolder,
      CheckoutControllerStateHolder stateHolder) {
    return new CheckoutStateLoader(merchantDisplayName, flagImageResolver, paymentElementLoader, selectionChooser, selectionHolder, confirmationStateHolder, stateHolder);
  }
}
