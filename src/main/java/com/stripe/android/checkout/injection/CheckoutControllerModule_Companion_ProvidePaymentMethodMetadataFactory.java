/*
 * Supplies PaymentMethodMetadata for Dagger. It reads a CheckoutConfirmationStateHolder from its
 * provider and hands it to the module's companion function, so the metadata is whatever that
 * function derives from the holder at call time. It is fetched again on every get.
 */
package com.stripe.android.checkout.injection;

import com.stripe.android.checkout.CheckoutConfirmationStateHolder;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckoutControllerModule_Companion_ProvidePaymentMethodMetadataFactory implements Factory<PaymentMethodMetadata> {
  private final Provider<CheckoutConfirmationStateHolder> confirmationStateHolderProvider;

  private CheckoutControllerModule_Companion_ProvidePaymentMethodMetadataFactory(
      Provider<CheckoutConfirmationStateHolder> confirmationStateHolderProvider) {
    this.confirmationStateHolderProvider = confirmationStateHolderProvider;
  }

  @Override
  public PaymentMethodMetadata get() {
    return providePaymentMethodMetadata(confirmationStateHolderProvider.get());
  }

  public static CheckoutControllerModule_Companion_ProvidePaymentMethodMetadataFactory create(
      Provider<CheckoutConfirmationStateHolder> confirmationStateHolderProvider) {
    return new CheckoutControllerModule_Companion_ProvidePaymentMethodMetadataFactory(confirmationStateHolderProvider);
  }

  public static PaymentMethodMetadata providePaymentMethodMetadata(
      CheckoutConfirmationStateHolder confirmationStateHolder) {
    // Unlike the CVC handler factory, no null check wraps this call, so the module's result, null
    // included, is returned as is.
    return CheckoutControllerModule.Companion.providePaymentMethodMetadata(confirmationStateHolder);
  }
}
