/*
 * Returns the module's CvcRecollectionHandler and needs no inputs, so one factory object is
 * shared. create returns the INSTANCE held by InstanceHolder, which the JVM builds on first use of
 * that class. Each get call still asks the module again for a handler.
 */
package com.stripe.android.checkout.injection;

import com.stripe.android.paymentsheet.cvcrecollection.CvcRecollectionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutControllerModule_Companion_ProvideCvcRecollectionHandlerFactory implements Factory<CvcRecollectionHandler> {
  @Override
  public CvcRecollectionHandler get() {
    return provideCvcRecollectionHandler();
  }

  public static CheckoutControllerModule_Companion_ProvideCvcRecollectionHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CvcRecollectionHandler provideCvcRecollectionHandler() {
    // Throws a NullPointerException instead of passing on a null from the module.
    return Preconditions.checkNotNullFromProvides(CheckoutControllerModule.Companion.provideCvcRecollectionHandler());
  }

  private static final class InstanceHolder {
    static final CheckoutControllerModule_Companion_ProvideCvcRecollectionHandlerFactory INSTANCE = new CheckoutControllerModule_Companion_ProvideCvcRecollectionHandlerFactory();
  }
}
