/*
 * Assembles the checkout object graph from one Application. The Factory checks the application and
 * hands it, with fresh module instances, to CheckoutComponentImpl. Its constructor stores the
 * modules, then runs initialize to wire a mobile session id provider and a short chain of
 * providers from application to context to payment configuration. The public getters build their
 * results on demand through package-private helper methods that call the modules' static provide
 * functions directly. Nothing in this class caches a result, so each getter call constructs new
 * objects.
 */
package com.stripe.android.checkout.injection;

import android.app.Application;
import android.content.Context;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.checkout.FlagImageRepository;
import com.stripe.android.checkout.FlagImageResolver;
import com.stripe.android.common.di.ApplicationIdModule_ProvideApplicationIdFactory;
import com.stripe.android.common.di.ElementsSessionClientParamsModule_ProvideElementsSessionClientParamsFactory;
import com.stripe.android.common.di.MobileSessionIdModule;
import com.stripe.android.common.di.MobileSessionIdModule_MobileSessionIdProviderFactory;
import com.stripe.android.core.Logger;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoreCommonModule_ProvideLoggerFactory;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.injection.CoroutineContextModule_ProvideWorkContextFactory;
import com.stripe.android.core.injection.StripeNetworkClientModule;
import com.stripe.android.core.injection.StripeNetworkClientModule_ProvideStripeNetworkClientFactory;
import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.StripeNetworkClient;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.core.injection.PaymentConfigurationModule;
import com.stripe.android.payments.core.injection.PaymentConfigurationModule_ProvidePaymentConfigurationFactory;
import com.stripe.android.payments.core.injection.PaymentConfigurationModule_ProvidePublishableKeyFactory;
import com.stripe.android.payments.core.injection.PaymentConfigurationModule_ProvideStripeAccountIdFactory;
import com.stripe.android.paymentsheet.repositories.CheckoutSessionRepository;
import com.stripe.android.paymentsheet.repositories.ElementsSessionClientParams;
import com.stripe.android.uicore.image.StripeImageLoader;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

public final class DaggerCheckoutComponent {
  private DaggerCheckoutComponent() {
  }

  /**
   * Returns a new factory on each call; the factory holds no state, so any one of them can be
   * reused.
   */
  public static CheckoutComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements CheckoutComponent.Factory {
    @Override
    public CheckoutComponent create(Application application) {
      // Fails fast with a NullPointerException when the application is null, before any module is
      // built.
      Preconditions.checkNotNull(application);
      // Each create call gets its own module instances, so two components built from the same
      // factory share no module state.
      return new CheckoutComponentImpl(new PaymentConfigurationModule(), new StripeNetworkClientModule(), new MobileSessionIdModule(), new CoreCommonModule(), new CoroutineContextModule(), application);
    }
  }

  private static final class CheckoutComponentImpl implements CheckoutComponent {
    private final Application application;

    private final CheckoutComponentImpl checkoutComponentImpl = this;

    private final StripeNetworkClientModule stripeNetworkClientModule;

    private final CoreCommonModule coreCommonModule;

    private final CoroutineContextModule coroutineContextModule;

    private final PaymentConfigurationModule paymentConfigurationModule;

    /**
     * These provider fields stay null until initialize runs as the last step of the constructor.
     * The helper methods read mobileSessionIdProvider and providePaymentConfigurationProvider, so
     * they must not run before that point.
     */
    Provider<Application> applicationProvider;

    Provider<Context> provideContextProvider;

    Provider<String> mobileSessionIdProvider;

    Provider<PaymentConfiguration> providePaymentConfigurationProvider;

    CheckoutComponentImpl(PaymentConfigurationModule paymentConfigurationModuleParam,
        StripeNetworkClientModule stripeNetworkClientModuleParam,
        MobileSessionIdModule mobileSessionIdModuleParam, CoreCommonModule coreCommonModuleParam,
        CoroutineContextModule coroutineContextModuleParam, Application applicationParam) {
      this.application = applicationParam;
      this.stripeNetworkClientModule = stripeNetworkClientModuleParam;
      this.coreCommonModule = coreCommonModuleParam;
      this.coroutineContextModule = coroutineContextModuleParam;
      this.paymentConfigurationModule = paymentConfigurationModuleParam;
      initialize(paymentConfigurationModuleParam, stripeNetworkClientModuleParam, mobileSessionIdModuleParam, coreCommonModuleParam, coroutineContextModuleParam, applicationParam);
    }

    String applicationId() {
      return ApplicationIdModule_ProvideApplicationIdFactory.provideApplicationId(application);
    }

    /**
     * Combines a fresh application id from applicationId() with the mobile session id provider
     * itself, not a resolved id string.
     */
    ElementsSessionClientParams elementsSessionClientParams() {
      return ElementsSessionClientParamsModule_ProvideElementsSessionClientParamsFactory.provideElementsSessionClientParams(applicationId(), mobileSessionIdProvider);
    }

    /**
     * Whether logging is on is set by CheckoutModule's provideEnabledLogging flag. The provide
     * call runs again each time, and both stripeNetworkClient and defaultAnalyticsRequestExecutor
     * call this method.
     */
    Logger logger() {
      return CoreCommonModule_ProvideLoggerFactory.provideLogger(coreCommonModule, CheckoutModule.INSTANCE.provideEnabledLogging());
    }

    /**
     * Takes its work context from the same coroutineContextModule instance as the analytics
     * executor.
     */
    StripeNetworkClient stripeNetworkClient() {
      return StripeNetworkClientModule_ProvideStripeNetworkClientFactory.provideStripeNetworkClient(stripeNetworkClientModule, logger(), CoroutineContextModule_ProvideWorkContextFactory.provideWorkContext(coroutineContextModule));
    }

    /**
     * Like stripeAccountId, this passes on the payment configuration provider rather than a
     * configuration value and returns a String-producing function.
     */
    Function0<String> publishableKey() {
      return PaymentConfigurationModule_ProvidePublishableKeyFactory.providePublishableKey(paymentConfigurationModule, providePaymentConfigurationProvider);
    }

    Function0<String> stripeAccountId() {
      return PaymentConfigurationModule_ProvideStripeAccountIdFactory.provideStripeAccountId(paymentConfigurationModule, providePaymentConfigurationProvider);
    }

    DefaultAnalyticsRequestExecutor defaultAnalyticsRequestExecutor() {
      return new DefaultAnalyticsRequestExecutor(logger(), CoroutineContextModule_ProvideWorkContextFactory.provideWorkContext(coroutineContextModule));
    }

    Context context() {
      return CheckoutModule_ProvideContextFactory.provideContext(application);
    }

    StripeImageLoader stripeImageLoader() {
      return CheckoutModule_ProvideStripeImageLoaderFactory.provideStripeImageLoader(context());
    }

    float displayDensityFloat() {
      return CheckoutModule.INSTANCE.provideDisplayDensity(context());
    }

    /**
     * The image loader and the display density both come from the application context through
     * context().
     */
    FlagImageRepository flagImageRepository() {
      return new FlagImageRepository(stripeImageLoader(), displayDensityFloat());
    }

    /**
     * Order matters here. provideContextProvider is created from applicationProvider, and the
     * payment configuration provider is created from provideContextProvider. Each factory receives
     * the field set on the line before, so moving a line up would hand it null.
     */
    private void initialize(final PaymentConfigurationModule paymentConfigurationModuleParam,
        final StripeNetworkClientModule stripeNetworkClientModuleParam,
        final MobileSessionIdModule mobileSessionIdModuleParam,
        final CoreCommonModule coreCommonModuleParam,
        final CoroutineContextModule coroutineContextModuleParam, final Application applicationParam) {
      this.mobileSessionIdProvider = MobileSessionIdModule_MobileSessionIdProviderFactory.create(mobileSessionIdModuleParam);
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.provideContextProvider = CheckoutModule_ProvideContextFactory.create(applicationProvider);
      this.providePaymentConfigurationProvider = PaymentConfigurationModule_ProvidePaymentConfigurationFactory.create(paymentConfigurationModuleParam, provideContextProvider);
    }

    @Override
    public CheckoutSessionRepository getCheckoutSessionRepository() {
      // Each call builds a new repository with fresh session params, a new network client, and new
      // key and account id functions.
      return new CheckoutSessionRepository(elementsSessionClientParams(), stripeNetworkClient(), publishableKey(), stripeAccountId());
    }

    @Override
    public AnalyticsRequestExecutor getAnalyticsRequestExecutor() {
      return defaultAnalyticsRequestExecutor();
    }

    @Override
    public PaymentAnalyticsRequestFactory getPaymentAnalyticsRequestFactory() {
      // getFlagImageResolver also calls this, so each resolver gets its own request factory built
      // from the same context and a publishable key function.
      return new PaymentAnalyticsRequestFactory(context(), publishableKey(), CheckoutModule_ProvideProductUsageTokensFactory.provideProductUsageTokens());
    }

    @Override
    public FlagImageResolver getFlagImageResolver() {
      // Pairs a FlagImageRepository, built from a new image loader and the display density, with a
      // new analytics executor and request factory. All three objects are new on every call.
      return new FlagImageResolver(flagImageRepository(), defaultAnalyticsRequestExecutor(), getPaymentAnalyticsRequestFactory());
    }
  }
}
