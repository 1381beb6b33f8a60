/*
 * Builds one object graph of app-wide services from a context and a core module, and hands those
 * services out through the getters. The nested builder checks its inputs, and the constructor then
 * builds a chain of providers, each taking earlier ones as arguments. The chains are: context to
 * key-value and session stores; cookie manager to cookie jar, HTTP client holder, tracking
 * service, then a server log listener set and its handler; core module string and context to
 * Fabric, Answers, a time log listener set and its registry; Fabric to an error reporter and crash
 * log listener. Most providers are wrapped in DoubleCheck, so each hands out one instance per
 * component, but getUploadModule, getUploadWorker and getCookieManager build or fetch a fresh
 * object on every call.
 */
package com.telbero.android.component;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import com.crashlytics.android.answers.Answers;
import com.telbero.android.core.CoreComponent;
import com.telbero.android.core.CoreModule;
import com.telbero.android.core.CoreModuleBooleanFactory;
import com.telbero.android.core.CoreModuleStringFactory;
import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.core.activity.ActivityCallbacksModule_ProvideActivityCallbacksFactory;
import com.telbero.android.log.bridge.CrashLogSubscriberFactory;
import com.telbero.android.log.bridge.CrashLogListener;
import com.telbero.android.log.bridge.ErrorReporter;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.log.bridge.WebBridgeFactory;
import com.telbero.android.serverlog.ServerLogDispatcherFactory;
import com.telbero.android.serverlog.ServerLogHandler;
import com.telbero.android.serverlog.ServerLogListener;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.serverlog.ServerLogPublisherFactory;
import com.telbero.android.serverlog.ServerLogReporterFactory;
import com.telbero.android.core.log.store.SessionStore;
import com.telbero.android.core.log.store.SessionStoreFactory;
import com.telbero.android.timelog.TimeLogDispatcherFactory;
import com.telbero.android.timelog.TimeLogListener;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.timelog.TimeLogPublisherFactory;
import com.telbero.android.timelog.TimeLogRegistry;
import com.telbero.android.log.upload.UploadModule;
import com.telbero.android.core.log.upload.remote.LogUploadClient;
import com.telbero.android.core.log.upload.storage.LogCompressor;
import com.telbero.android.core.log.upload.storage.LogStorage;
import com.telbero.android.log.upload.service.LogUploader;
import com.telbero.android.log.upload.service.LogWriterFactory;
import com.telbero.android.log.upload.service.UploadWorker;
import com.telbero.android.network.CookieJarFactory;
import com.telbero.android.network.CookieManagerProvider;
import com.telbero.android.network.HttpClientHolder;
import com.telbero.android.network.HttpClientHolderFactory;
import com.telbero.android.network.HttpServiceFactory;
import com.telbero.android.network.TrackingService;
import com.telbero.android.di.providers.ProvideAnalyticsKitFactory;
import com.telbero.android.di.providers.ProvideCrashKitFactory;
import com.telbero.android.di.providers.ProvideEventsFactory;
import com.telbero.android.di.providers.ProvideSettingsFactory;
import com.telbero.android.core.event.AppSettings;
import com.telbero.android.core.event.AppSettingsModule_ProvideAppSettingsFactory;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.storage.KeyValueStoreFactory;
import com.telbero.android.core.cookie.CookieController;
import com.telbero.android.core.device.DeviceInfo;
import com.telbero.android.lib.ui.InterjectionView;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import io.fabric.sdk.android.Fabric;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class DaggerAppComponent extends CoreComponent {
  /**
   * Holds the plain factory, which would make a new listener on each get; callbackProvider is the
   * caching wrapper around it.
   */
  private ServerLogReporterFactory callbackFactory;

  private ServerLogDispatcherFactory serverLogDispatcherFactory;

  private Provider<AppSettings> appSettingsProvider;

  private Context context;

  private Provider<Context> contextProvider;

  private Provider<KeyValueStore> preferencesProvider;

  private Provider<SessionStore> sessionStoreProvider;

  private Provider<CookieJar> cookieJarProvider;

  private Provider<HttpClientHolder> httpClientHolderProvider;

  private Provider<TrackingService> trackingServiceProvider;

  private Provider<ServerLogListener> callbackProvider;

  /**
   * Multibound set with exactly one member, the cached server log listener, fed to the dispatcher
   * factory.
   */
  private Provider<Set<ServerLogListener>> callbackSet;

  private Provider<ServerLogHandler> serverLogHandlerProvider;

  /**
   * Cached String taken from the core module, passed with the context into the crash kit factory.
   */
  private Provider<String> coreModuleProvider;

  private Provider<Fabric> fabricProvider;

  private Provider<Answers> answersProvider;

  private Provider<TimeLogListener> eventProvider;

  private Provider<Set<TimeLogListener>> eventSet;

  private Provider<TimeLogRegistry> timeLogRegistryProvider;

  private Provider<ErrorReporter> errorReporterProvider;

  private CrashLogSubscriberFactory crashLogSubscriberFactory;

  private Provider<CrashLogListener> crashLogListenerProvider;

  private Provider<TimeLogPublisher> timeLogPublisherProvider;

  private Provider<WebBridge> webBridgeProvider;

  private Provider<ServerLogPublisher> serverLogPublisherProvider;

  private Provider<ActivityCallbacks> activityCallbacksProvider;

  /**
   * Cached Boolean read from the core module and unboxed by isDebugBuild().
   */
  private Provider<Boolean> debugProvider;

  private Provider<InterjectionView> interjectionViewProvider;

  private Provider<DeviceInfo> deviceInfoProvider;

  private Provider<CookieController> cookieControllerProvider;

  /**
   * Providers are assigned in dependency order because each factory takes the already-built
   * providers as constructor arguments; moving a line above the one that assigns its input field
   * would hand a null provider to that factory. Nothing is instantiated here except the factories;
   * each object is created on its first get.
   */
  private DaggerAppComponent(DaggerAppComponentBuilder builder) {
    this.contextProvider = InstanceFactory.create(builder.context);
    this.preferencesProvider =
        DoubleCheck.provider(new KeyValueStoreFactory(contextProvider));
    // Local copy of the field just assigned, so the following factories read the same provider
    // through a local name.
    Provider<Context> contextProvider = this.contextProvider;
    Provider<SessionStore> sessionStoreProvider =
        DoubleCheck.provider(new SessionStoreFactory(contextProvider));
    this.sessionStoreProvider = sessionStoreProvider;
    // Fetched once here and given to the cookie jar factory; getCookieManager() reaches the cookie
    // manager through a separate static call.
    CookieManagerProvider cookieManagerProvider =
        CookieManagerProvider.getInstance();
    Provider<CookieJar> cookieJarProvider =
        DoubleCheck.provider(new CookieJarFactory(cookieManagerProvider));
    this.cookieJarProvider = cookieJarProvider;
    Provider<HttpClientHolder> httpClientHolderProvider =
        DoubleCheck.provider(new HttpClientHolderFactory(cookieJarProvider));
    this.httpClientHolderProvider = httpClientHolderProvider;
    Provider<TrackingService> trackingServiceProvider =
        DoubleCheck.provider(new HttpServiceFactory(httpClientHolderProvider));
    this.trackingServiceProvider = trackingServiceProvider;
    this.callbackFactory = new ServerLogReporterFactory(trackingServiceProvider);
    // Local name shadows the field: the field keeps the raw factory, this local and
    // callbackProvider keep the DoubleCheck wrapper, and the set below holds the wrapper, so the
    // listener is created once.
    Provider<ServerLogListener> callbackFactory = DoubleCheck.provider(this.callbackFactory);
    this.callbackProvider = callbackFactory;
    // set containing the single listener provider
    this.callbackSet = SetFactory.<ServerLogListener>builder(1, 0).addProvider(callbackFactory).build();
    this.serverLogDispatcherFactory = new ServerLogDispatcherFactory(callbackSet);
    // Caches the handler, so every getServerLogHandler() call returns the dispatcher built from
    // the one-element set.
    this.serverLogHandlerProvider = DoubleCheck.provider(serverLogDispatcherFactory);
    this.coreModuleProvider = DoubleCheck.provider(new CoreModuleStringFactory(builder.coreModule));
    // Fabric depends on both the context and the core module string, and is cached so the
    // analytics chain and the error reporter share it.
    this.fabricProvider = DoubleCheck.provider(new ProvideCrashKitFactory(contextProvider, coreModuleProvider));
    Provider<Answers> provideAnalyticsKitProvider =
        DoubleCheck.provider(new ProvideAnalyticsKitFactory(fabricProvider));
    this.answersProvider = provideAnalyticsKitProvider;
    Provider<TimeLogListener> provideEventsProvider =
        DoubleCheck.provider(new ProvideEventsFactory(provideAnalyticsKitProvider));
    this.eventProvider = provideEventsProvider;
    // set containing the single listener provider
    this.eventSet = SetFactory.<TimeLogListener>builder(1, 0).addProvider(provideEventsProvider).build();
    // Registry receives the one-element set whose only entry is the cached events listener built
    // on Answers.
    this.timeLogRegistryProvider = DoubleCheck.provider(new TimeLogDispatcherFactory(eventSet));
    // Built from the same cached Fabric provider as the analytics chain, not from a new instance.
    this.errorReporterProvider = DoubleCheck.provider(new ProvideSettingsFactory(fabricProvider));
    // As with the server log reporter, the raw factory is kept in a field while the cached wrapper
    // serves getCrashLogListener().
    this.crashLogSubscriberFactory = new CrashLogSubscriberFactory(errorReporterProvider);
    this.crashLogListenerProvider = DoubleCheck.provider(crashLogSubscriberFactory);
    // A single settings instance is shared by the time log publisher, web bridge, server log
    // publisher and getUploadModule().
    this.appSettingsProvider =
        DoubleCheck.provider(AppSettingsModule_ProvideAppSettingsFactory.create());
    this.timeLogPublisherProvider =
        DoubleCheck.provider(new TimeLogPublisherFactory(appSettingsProvider));
    this.webBridgeProvider =
        DoubleCheck.provider(new WebBridgeFactory(appSettingsProvider));
    this.serverLogPublisherProvider =
        DoubleCheck.provider(new ServerLogPublisherFactory(appSettingsProvider));
    // The raw context is kept because getUploadWorker() builds new storage and compressor
    // objects from it on every call.
    this.context = builder.context;
    this.activityCallbacksProvider =
        DoubleCheck.provider(ActivityCallbacksModule_ProvideActivityCallbacksFactory.create());
    this.debugProvider =
        DoubleCheck.provider(new CoreModuleBooleanFactory(builder.coreModule));
    // The lambda captures the builder, so the view is constructed with the builder's context only
    // on the first get and then reused.
    this.interjectionViewProvider =
        DoubleCheck.provider((Provider<InterjectionView>) () -> new InterjectionView(builder.context));
    this.deviceInfoProvider =
        DoubleCheck.provider((Provider<DeviceInfo>) () -> new DeviceInfo(builder.context));
    // getCookieManager() runs at the first get rather than during construction, and the controller
    // built around it is cached from then on.
    this.cookieControllerProvider =
        DoubleCheck.provider((Provider<CookieController>) () -> new CookieController(getCookieManager()));
  }

  /**
   * The returned builder needs setApplication, setCoreModule and setContext before build()
   * succeeds.
   */
  public static Builder builder() {
    return new DaggerAppComponentBuilder();
  }

  /**
   * This getter and every other getter backed by a DoubleCheck provider return the same instance
   * on each call for the life of this component.
   */
  @Override
  public SessionStore getSessionStore() {
    return sessionStoreProvider.get();
  }

  @Override
  public ServerLogHandler getServerLogHandler() {
    return serverLogHandlerProvider.get();
  }

  @Override
  public TimeLogRegistry getTimeLogRegistry() {
    return timeLogRegistryProvider.get();
  }

  @Override
  public CrashLogListener getCrashLogListener() {
    return crashLogListenerProvider.get();
  }

  @Override
  public AppSettings getAppSettings() {
    return appSettingsProvider.get();
  }

  @Override
  public KeyValueStore getPreferences() {
    return preferencesProvider.get();
  }

  @Override
  public TrackingService getTrackingService() {
    return trackingServiceProvider.get();
  }

  @Override
  public CookieJar getCookieJar() {
    return cookieJarProvider.get();
  }

  @Override
  public CookieManager getCookieManager() {
    // Not cached: each call delegates to the static accessor, so the result is whatever that
    // accessor returns at call time.
    return CookieManagerProvider.getCookieManager();
  }

  @Override
  public HttpClientHolder getHttpClientHolder() {
    return httpClientHolderProvider.get();
  }

  @Override
  public TimeLogPublisher getTimeLogPublisher() {
    return timeLogPublisherProvider.get();
  }

  @Override
  public UploadModule getUploadModule() {
    // A new UploadModule on every call, though each one receives the single shared settings
    // instance.
    return Preconditions.checkNotNull(new UploadModule(appSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WebBridge getWebBridge() {
    return webBridgeProvider.get();
  }

  @Override
  public ServerLogPublisher getServerLogPublisher() {
    return serverLogPublisherProvider.get();
  }

  @Override
  public UploadWorker getUploadWorker() {
    // Each call builds a fresh graph: a log writer from the static factory, new LogStorage and
    // LogCompressor from the stored context, and a new LogUploadClient around the cached tracking
    // service, all wrapped in a LogUploader and then an UploadWorker. Only the tracking service is
    // shared between calls.
    return Preconditions.checkNotNull(new UploadWorker(Preconditions.checkNotNull(new LogUploader(LogWriterFactory.provideLogWriter(), Preconditions.checkNotNull(new LogStorage(context), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(new LogCompressor(context), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(new LogUploadClient((trackingServiceProvider.get())), "Cannot return null from a non-@Nullable @Provides method")), "Cannot return null from a non-@Nullable @Provides method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ActivityCallbacks getActivityCallbacks() {
    return activityCallbacksProvider.get();
  }

  @Override
  public InterjectionView getInterjectionView() {
    return interjectionViewProvider.get();
  }

  @Override
  public DeviceInfo getDeviceInfo() {
    return deviceInfoProvider.get();
  }

  @Override
  public CookieController getCookieController() {
    return cookieControllerProvider.get();
  }

  @Override
  public boolean isDebugBuild() {
    // Unboxes the cached Boolean, so a null from the core module's factory would throw
    // NullPointerException here.
    return debugProvider.get();
  }

  /**
   * The constructor reads coreModule and context directly from these package-private fields.
   */
  static final class DaggerAppComponentBuilder implements CoreComponent.Builder {
    CoreModule coreModule;

    private Application application;

    Context context;

    private DaggerAppComponentBuilder() {
    }

    @Override
    public CoreComponent.Builder setApplication(Application application) {
      // Null is rejected here with NullPointerException, so a bad argument fails at the setter and
      // not later at build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public CoreComponent.Builder setCoreModule(CoreModule coreModule) {
      // Same null rejection as the other setters; the module supplies both the string and the
      // debug flag.
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    @Override
    public CoreComponent.Builder setContext(Context context) {
      // This context feeds the stores, the crash kit, the view, device info and the upload
      // worker's storage and compressor.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    /**
     * Checks coreModule, then application, then context, and throws IllegalStateException naming
     * the first one missing. Each successful call creates a new component, so two components built
     * from one builder do not share their cached instances.
     */
    @Override
    public CoreComponent build() {
      if (coreModule == null) {
        throw new IllegalStateException(CoreModule.class.getCanonicalName() + " must be set");
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
