/*
 * Implements AppComponent by wiring providers in the constructor and serving each accessor from
 * them. Objects built here sit behind DoubleCheck providers: the page cache, app variable
 * controller, database manager, preference store, notification center, cookie controller, tracking
 * service manager and upload event subscriber. Each one is created on its first get and then
 * shared by the getters and by inject. Everything else is fetched from the core component on each
 * call and passed through a null check that throws NullPointerException with a fixed message. A
 * component comes from builder(), then setCoreComponent and setApplication, then build(), which
 * runs the constructor.
 */
package com.telbero.android.lib.di;

import android.app.Application;
import android.content.Context;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.di.module.app.NotificationCenterFactory;
import com.telbero.android.lib.di.module.app.PreferenceStoreFactory;
import com.telbero.android.lib.di.module.app.UploadEventSubscriberFactory;

public final class DaggerAppComponent implements com.telbero.android.lib.di.AppComponent {
  /**
   * Queried on every call by the pass-through getters and by inject. None of those results are
   * cached in this class.
   */
  private com.telbero.android.core.CoreComponent coreComponent;
  private TelberoApplication application;
  /**
   * Wraps the single application instance so ContextFactory can supply it as a Context to
   * DatabaseFactory and PreferenceStoreFactory.
   */
  private javax.inject.Provider<TelberoApplication> applicationProvider;
  private com.telbero.android.lib.di.module.app.ContextFactory contextFactory;
  private KeyValueStoreProvider keyValueStoreProvider;
  private WebBridgeProvider webBridgeProvider;
  /**
   * Built by DatabaseFactory from the app module, the context and the core preferences. The
   * database helper and database manager factories both take this one cached provider.
   */
  private javax.inject.Provider<com.telbero.android.lib.core.cache.PageCache> databaseProvider;
  private javax.inject.Provider<com.telbero.android.core.database.DatabaseHelper> databaseHelperProvider;
  private com.telbero.android.lib.core.cache.sqlite.SqliteCacheStoreFactory pageCacheFactory;
  /**
   * The single cached page cache. It is returned by getCache, passed into AppDependencies by
   * inject, and handed to the app variable controller factory.
   */
  private javax.inject.Provider<com.telbero.android.lib.core.cache.PageCache> pageCacheProvider;
  private WebBridgeLoggerProvider webBridgeLoggerProvider;
  private javax.inject.Provider<com.telbero.android.core.appvariable.AppVariableController> appVariableControllerProvider;
  private javax.inject.Provider<com.telbero.android.core.database.DatabaseManager> databaseManagerProvider;
  private javax.inject.Provider<com.telbero.android.core.storage.KeyValueStore> preferenceStoreProvider;
  private javax.inject.Provider<com.telbero.android.notification.NotificationCenter> notificationCenterProvider;
  private CookieManagerProvider cookieManagerProvider;
  private javax.inject.Provider<com.telbero.android.core.cookie.CookieController> cookieControllerProvider;
  private TrackingServiceProvider trackingServiceProvider;
  private javax.inject.Provider<com.telbero.android.tracking.TrackingServiceManager> trackingServiceManagerProvider;
  private AppSettingsProvider appSettingsProvider;
  private UploadWorkerProvider uploadWorkerProvider;
  private javax.inject.Provider<com.telbero.android.log.upload.service.UploadEventSubscriber> uploadEventSubscriberProvider;

  /**
   * The byte parameter is ignored. This constructor gives Builder.build a way to reach the private
   * constructor below.
   */
  DaggerAppComponent(DaggerAppComponent.Builder builder, byte unused) {
    this(builder);
  }

  // Wires up all providers; singletons are wrapped in a double-checked provider.
  private DaggerAppComponent(DaggerAppComponent.Builder builder) {
    // Order matters: a factory receives a field's current value when it is constructed, not a
    // later assignment. So every provider is created before any factory that takes it. For
    // example, databaseProvider comes before databaseHelperProvider and databaseManagerProvider,
    // and both cookieManagerProvider and databaseHelperProvider come before
    // cookieControllerProvider.
    coreComponent = builder.coreComponent;
    application = builder.application;
    // InstanceFactory hands back the object it was given. So applicationProvider, the application
    // field and getContext all yield the same TelberoApplication.
    applicationProvider = dagger.internal.InstanceFactory.create(builder.application);
    contextFactory = new com.telbero.android.lib.di.module.app.ContextFactory(applicationProvider);
    keyValueStoreProvider = new KeyValueStoreProvider(builder.coreComponent);
    webBridgeProvider = new WebBridgeProvider(builder.coreComponent);
    // moduleForDatabase, moduleForHelper and moduleForManager all hold the same builder.appModule,
    // so the three factories share one module object.
    com.telbero.android.lib.di.module.app.AppModule moduleForDatabase = builder.appModule;
    // DoubleCheck runs the wrapped factory at most once. Later get calls from any thread return
    // that first result.
    databaseProvider = dagger.internal.DoubleCheck.provider(
        new com.telbero.android.lib.di.module.app.DatabaseFactory(moduleForDatabase, contextFactory,
            keyValueStoreProvider));
    com.telbero.android.lib.di.module.app.AppModule moduleForHelper = builder.appModule;
    databaseHelperProvider = dagger.internal.DoubleCheck.provider(
        new com.telbero.android.lib.di.module.app.DatabaseHelperFactory(moduleForHelper, databaseProvider));
    // This factory takes no dependencies, so the page cache does not depend on the database
    // providers above.
    pageCacheFactory = new com.telbero.android.lib.core.cache.sqlite.SqliteCacheStoreFactory();
    pageCacheProvider = dagger.internal.DoubleCheck.provider(pageCacheFactory);
    webBridgeLoggerProvider = new WebBridgeLoggerProvider(builder.coreComponent);
    appVariableControllerProvider = dagger.internal.DoubleCheck.provider(
        new com.telbero.android.lib.di.module.app.AppVariableControllerFactory(pageCacheProvider,
            webBridgeLoggerProvider));
    com.telbero.android.lib.di.module.app.AppModule moduleForManager = builder.appModule;
    databaseManagerProvider = dagger.internal.DoubleCheck.provider(
        new com.telbero.android.lib.di.module.app.DatabaseManagerFactory(moduleForManager, databaseProvider));
    preferenceStoreProvider = dagger.internal.DoubleCheck.provider(new PreferenceStoreFactory(contextFactory));
    // NotificationCenterFactory.create() takes no inputs, so the notification center needs nothing
    // from the application or the core component.
    notificationCenterProvider = dagger.internal.DoubleCheck.provider(NotificationCenterFactory.create());
    cookieManagerProvider = new CookieManagerProvider(builder.coreComponent);
    cookieControllerProvider = dagger.internal.DoubleCheck.provider(
        new com.telbero.android.lib.di.module.app.CookieControllerFactory(cookieManagerProvider,
            databaseHelperProvider));
    trackingServiceProvider = new TrackingServiceProvider(builder.coreComponent);
    // The method reference binds builder.coreComponent immediately; build has already checked that
    // it is non-null. getActivityCallbacks itself runs only when the factory invokes the supplier.
    trackingServiceManagerProvider = dagger.internal.DoubleCheck.provider(
        new com.telbero.android.tracking.TrackingServiceManagerFactory(builder.coreComponent::getActivityCallbacks));
    appSettingsProvider = new AppSettingsProvider(builder.coreComponent);
    uploadWorkerProvider = new UploadWorkerProvider(builder.coreComponent);
    // The two providers passed here keep no value. Whatever they yield is what the core component
    // returns at the moment of each get.
    uploadEventSubscriberProvider = dagger.internal.DoubleCheck.provider(
        new UploadEventSubscriberFactory(appSettingsProvider, uploadWorkerProvider));
  }

  /**
   * Starts construction. The byte argument only selects the Builder constructor that wraps the
   * private one.
   */
  public static com.telbero.android.lib.di.AppComponent.Builder builder() {
    return new DaggerAppComponent.Builder((byte) 0);
  }

  @Override
  public final void inject(TelberoApplication application) {
    // Arguments are evaluated left to right, so the two core lookups run first. Then the page
    // cache, app variable controller, database manager, preference store, notification center and
    // cookie controller are created if this is their first use. A null from either core lookup
    // throws NullPointerException before dependencies is assigned.
    application.dependencies = new com.telbero.android.app.AppDependencies(
        dagger.internal.Preconditions.checkNotNull(coreComponent.getCrashLogListener(),
            "Cannot return null from a non-@Nullable component method"),
        dagger.internal.Preconditions.checkNotNull(coreComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"),
        pageCacheProvider.get(), appVariableControllerProvider.get(),
        databaseManagerProvider.get(), preferenceStoreProvider.get(),
        notificationCenterProvider.get(), cookieControllerProvider.get());
    // Assigned after dependencies. If app settings come back null, dependencies is already set
    // when the NullPointerException is thrown.
    application.settings = dagger.internal.Preconditions.checkNotNull(coreComponent.getAppSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final Application getApplication() {
    // getApplication and getContext return the same object. When the component comes from build,
    // application is non-null, so this check does not throw.
    return dagger.internal.Preconditions.checkNotNull(application,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Context getContext() {
    return dagger.internal.Preconditions.checkNotNull(application,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final com.telbero.android.core.storage.KeyValueStore getConfigStore() {
    // Reads the core preferences, the same store keyValueStoreProvider feeds to DatabaseFactory.
    // getPreferenceStore, in contrast, returns the cached store that PreferenceStoreFactory builds
    // from the context.
    return dagger.internal.Preconditions.checkNotNull(coreComponent.getPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final com.telbero.android.core.event.AppSettings getAppSettings() {
    return dagger.internal.Preconditions.checkNotNull(coreComponent.getAppSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final com.telbero.android.tracking.TrackingServiceManager getTrackingServiceManager() {
    // The first call creates the manager, and every later call returns that same instance.
    return trackingServiceManagerProvider.get();
  }

  @Override
  public final com.telbero.android.serverlog.ServerLogPublisher getServerLogPublisher() {
    // Nothing is cached here: each call asks the core component again and throws
    // NullPointerException if it returns null. The other core pass-through getters follow the same
    // pattern.
    return dagger.internal.Preconditions.checkNotNull(coreComponent.getServerLogPublisher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final com.telbero.android.log.bridge.WebBridge getWebBridge() {
    return dagger.internal.Preconditions.checkNotNull(coreComponent.getWebBridge(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final com.telbero.android.log.bridge.CrashLogListener getCrashLogListener() {
    return dagger.internal.Preconditions.checkNotNull(coreComponent.getCrashLogListener(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final com.telbero.android.timelog.TimeLogPublisher getTimeLogPublisher() {
    return dagger.internal.Preconditions.checkNotNull(coreComponent.getTimeLogPublisher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final com.telbero.android.lib.core.cache.PageCache getCache() {
    return pageCacheProvider.get();
  }

  @Override
  public final com.telbero.android.core.storage.KeyValueStore getPreferenceStore() {
    return preferenceStoreProvider.get();
  }

  @Override
  public final com.telbero.android.notification.NotificationCenter getNotificationCenter() {
    return notificationCenterProvider.get();
  }

  @Override
  public final com.telbero.android.core.database.DatabaseManager getDatabaseManager() {
    return databaseManagerProvider.get();
  }

  @Override
  public final com.telbero.android.core.appvariable.AppVariableController getAppVariableController() {
    return appVariableControllerProvider.get();
  }

  @Override
  public final okhttp3.CookieJar getCookieJar() {
    // The cookie controller built above does not use this jar. It reaches the core cookie manager
    // through cookieManagerProvider.
    return dagger.internal.Preconditions.checkNotNull(coreComponent.getCookieJar(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final com.telbero.android.core.cookie.CookieController getCookieController() {
    return cookieControllerProvider.get();
  }

  @Override
  public final com.telbero.android.network.TrackingService getTrackingService() {
    return dagger.internal.Preconditions.checkNotNull(coreComponent.getTrackingService(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final com.telbero.android.lib.ui.InterjectionView getInterjectionView() {
    return dagger.internal.Preconditions.checkNotNull(coreComponent.getInterjectionView(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final com.telbero.android.timelog.TimeLogRegistry getTimeLogRegistry() {
    return dagger.internal.Preconditions.checkNotNull(coreComponent.getTimeLogRegistry(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final com.telbero.android.log.upload.service.UploadEventSubscriber getUploadEventSubscriber() {
    return uploadEventSubscriberProvider.get();
  }

  @Override
  public final boolean isDebuggable() {
    // Forwarded without a null check because the result is a primitive boolean.
    return coreComponent.isDebugBuild();
  }

  /**
   * A raw Provider that returns Object and holds no value, so each get queries the core component
   * again.
   */
  static final class UploadWorkerProvider implements javax.inject.Provider {
    private final com.telbero.android.core.CoreComponent coreComponent;

    @Override
    public final Object get() {
      // Throws NullPointerException if the core component has no upload worker.
      return dagger.internal.Preconditions.checkNotNull(coreComponent.getUploadWorker(),
          "Cannot return null from a non-@Nullable component method");
    }

    UploadWorkerProvider(com.telbero.android.core.CoreComponent component) {
      coreComponent = component;
    }
  }

  /**
   * Same uncached lookup pattern, used only to feed UploadEventSubscriberFactory.
   */
  static final class AppSettingsProvider implements javax.inject.Provider {
    private final com.telbero.android.core.CoreComponent coreComponent;

    @Override
    public final Object get() {
      return dagger.internal.Preconditions.checkNotNull(coreComponent.getAppSettings(),
          "Cannot return null from a non-@Nullable component method");
    }

    AppSettingsProvider(com.telbero.android.core.CoreComponent component) {
      coreComponent = component;
    }
  }

  static final class TrackingServiceProvider implements javax.inject.Provider {
    private final com.telbero.android.core.CoreComponent coreComponent;

    @Override
    public final Object get() {
      return dagger.internal.Preconditions.checkNotNull(coreComponent.getTrackingService(),
          "Cannot return null from a non-@Nullable component method");
    }

    TrackingServiceProvider(com.telbero.android.core.CoreComponent component) {
      coreComponent = component;
    }
  }

  /**
   * Supplies the core cookie manager to CookieControllerFactory, looking it up again on each get.
   */
  static final class CookieManagerProvider implements javax.inject.Provider {
    private final com.telbero.android.core.CoreComponent coreComponent;

    @Override
    public final Object get() {
      return dagger.internal.Preconditions.checkNotNull(coreComponent.getCookieManager(),
          "Cannot return null from a non-@Nullable component method");
    }

    CookieManagerProvider(com.telbero.android.core.CoreComponent component) {
      coreComponent = component;
    }
  }

  /**
   * Returns the same core web bridge as WebBridgeProvider. The app variable controller factory
   * receives it under this name.
   */
  static final class WebBridgeLoggerProvider implements javax.inject.Provider {
    private final com.telbero.android.core.CoreComponent coreComponent;

    @Override
    public final Object get() {
      return dagger.internal.Preconditions.checkNotNull(coreComponent.getWebBridge(),
          "Cannot return null from a non-@Nullable component method");
    }

    WebBridgeLoggerProvider(com.telbero.android.core.CoreComponent component) {
      coreComponent = component;
    }
  }

  static final class WebBridgeProvider implements javax.inject.Provider {
    private final com.telbero.android.core.CoreComponent coreComponent;

    @Override
    public final Object get() {
      return dagger.internal.Preconditions.checkNotNull(coreComponent.getWebBridge(),
          "Cannot return null from a non-@Nullable component method");
    }

    WebBridgeProvider(com.telbero.android.core.CoreComponent component) {
      coreComponent = component;
    }
  }

  /**
   * Supplies the core preferences to DatabaseFactory, looking them up on each get.
   */
  static final class KeyValueStoreProvider implements javax.inject.Provider {
    private final com.telbero.android.core.CoreComponent coreComponent;

    @Override
    public final Object get() {
      return dagger.internal.Preconditions.checkNotNull(coreComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }

    KeyValueStoreProvider(com.telbero.android.core.CoreComponent component) {
      coreComponent = component;
    }
  }

  /**
   * Collects the inputs for one component. Its fields are package-private so the component
   * constructor can read them directly.
   */
  static final class Builder implements com.telbero.android.lib.di.AppComponent.Builder {
    com.telbero.android.lib.di.module.app.AppModule appModule;
    com.telbero.android.core.CoreComponent coreComponent;
    TelberoApplication application;

    private Builder() {}

    Builder(byte unused) {
      this();
    }

    @Override
    public final com.telbero.android.lib.di.AppComponent.Builder setCoreComponent(
        com.telbero.android.core.CoreComponent component) {
      // Rejects null at once with NullPointerException rather than waiting for build. A second
      // call replaces the earlier value.
      coreComponent = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public final com.telbero.android.lib.di.AppComponent.Builder setApplication(
        TelberoApplication app) {
      application = dagger.internal.Preconditions.checkNotNull(app);
      return this;
    }

    @Override
    public final com.telbero.android.lib.di.AppComponent build() {
      // This builder has no setter for appModule. While the field is null, a new AppModule is
      // created, and this happens before the required-field checks, so a build that fails still
      // leaves it set.
      if (appModule == null) {
        appModule = new com.telbero.android.lib.di.module.app.AppModule();
      }
      if (coreComponent == null) {
        // The message is the class's canonical name followed by " must be set". The core component
        // is checked first, so if both values are missing only it is reported.
        throw new IllegalStateException(com.telbero.android.core.CoreComponent.class.getCanonicalName()
            + " must be set");
      }
      if (application == null) {
        throw new IllegalStateException(TelberoApplication.class.getCanonicalName()
            + " must be set");
      }
      // Each build call makes a new component with its own cached providers. Two builds from one
      // builder therefore yield two separate sets of the objects made here, though both forward to
      // the same core component.
      return new DaggerAppComponent(this, (byte) 0);
    }
  }
}
