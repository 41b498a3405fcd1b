/*
 * Sets up Hilt dependency injection for the app. SingletonCImpl creates the application-wide
 * objects, and nested components for retained activities, activities, fragments, views and view
 * models hang off it. Each child keeps a reference to SingletonCImpl and reaches shared objects
 * through its memoized providers, so an object such as the session manager is built once and
 * handed to each consumer. Nothing is built when a component is constructed, only when a
 * provider's get is first called. The builders shown ignore the Android object passed in and
 * return a fresh child component from build.
 */
package com.pelrivan.android.liveFlightTracker

import android.content.Context
import android.content.IntentFilter

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.fragment.app.Fragment
import android.app.Activity
import android.view.View

import com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.activities.BaseActivity_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.activities.MainActivity_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.activities.SettingsActivity_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.activities.PrivacyHandler
import com.pelrivan.android.liveFlightTracker.activities.PrivacyConsentReceiver
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger
import com.pelrivan.android.liveFlightTracker.base.BaseViewModel
import com.pelrivan.android.liveFlightTracker.billing.AvailableUpgradesDialogFragment_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient
import com.pelrivan.android.liveFlightTracker.fragments.AirportDetailPagerFragment_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.fragments.BaseMapFragment_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.fragments.FlightMapWithDetailsFragment_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.fragments.LoginFragment as FormLoginFragment
import com.pelrivan.android.liveFlightTracker.fragments.LoginFragment_GeneratedInjector as FormLoginFragment_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.activities.LoginActivity_GeneratedInjector as FormLoginActivity_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.fragments.MyAircraftGridFragment_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.fragments.MyAirportsGridFragment_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.fragments.MyAlertsGridFragment_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.fragments.SettingsFragment_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.login.LoginApiService
import com.pelrivan.android.liveFlightTracker.login.LoginFragment_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.login.LoginActivity_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.login.LoginViewModel
import com.pelrivan.android.liveFlightTracker.mvc.MobileVersionCheckApiService
import com.pelrivan.android.liveFlightTracker.session.SessionManager
import com.pelrivan.android.liveFlightTracker.splash.SplashActivity_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.splash.SplashFragment_GeneratedInjector
import com.pelrivan.android.liveFlightTracker.splash.SplashViewModel
import com.pelrivan.android.liveFlightTracker.util.SponsoredAdsDB
import com.pelrivan.android.liveFlightTracker.widgets.AdViewLayout_GeneratedInjector
import com.google.gson.Gson
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import com.pelrivan.android.liveFlightTracker.network.SharedHttpClient

/**
 * The constructor is private and empty: the outer class only groups the nested component types.
 */
internal class DaggerApp_HiltComponents_SingletonC private constructor(

) {
	/**
	 * Root component. Its ApplicationContextModule is the source of the Context and Application
	 * used by each object built below, and it hands out the builder for the activity-retained
	 * component.
	 */
	class SingletonCImpl(
		val applicationContextModule: ApplicationContextModule,
	) : App_GeneratedInjector,
			FragmentGetContextFix.FragmentGetContextFixEntryPoint,
			HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
			GeneratedComponent {
		/**
		 * Kotlin runs property initializers and init blocks in source order, so this must stay
		 * above init, which passes it to every SwitchingProvider.
		 */
		val singletonCImpl: SingletonCImpl = this@SingletonCImpl

		/**
		 * An empty set supplies no value for the fragment getContext flag, so the library's
		 * default applies.
		 */
		override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

		/**
		 * Each call returns a new builder, and every retained component it builds shares this
		 * root.
		 */
		override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
				ActivityRetainedCBuilder(singletonCImpl)

		/**
		 * The singleton providers are typed Any and cast at each use; init assigns each one
		 * exactly once.
		 */
		@JvmField val provideLoginRetrofitProvider: Provider<Any>

		@JvmField val providesPersistentLoggerProvider: Provider<Any>

		@JvmField val providesSessionManagerProvider: Provider<Any>

		@JvmField val provideMyBillingClientProvider: Provider<Any>

		@JvmField val providePrivacyHandlerProvider: Provider<Any>

		@JvmField val providesSponsoredAdDBProvider: Provider<Any>

		@JvmField val provideMvcRetrofitProvider: Provider<Any>

		/**
		 * DoubleCheck runs the inner provider's get at most once and then returns the cached
		 * object, so each id yields one instance per SingletonCImpl. The assignment order does not
		 * matter, because dependencies are read only when get runs. For example, SessionManager
		 * (id 0) reaches the Retrofit with id 1 and the logger with id 2 only when it is first
		 * requested.
		 */
		init {
			this.provideLoginRetrofitProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(
			  singletonCImpl, 1, 0))
			this.providesPersistentLoggerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(
			  singletonCImpl, 2, 0))
			this.providesSessionManagerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(
			  singletonCImpl, 0, 0))
			this.provideMyBillingClientProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(
			  singletonCImpl, 3, 0))
			this.providePrivacyHandlerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(
			  singletonCImpl, 4, 0))
			this.providesSponsoredAdDBProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(
			  singletonCImpl, 5, 0))
			this.provideMvcRetrofitProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(
			  singletonCImpl, 6, 0))
		}

		// classId 0 provides the singletons, any other value provides the view models.
		class SwitchingProvider<T : Any>(
			@JvmField val singletonCImpl: SingletonCImpl,
			val id: Int,
			val classId: Int,
		) : Provider<T> {
			/**
			 * Dispatches first on classId and then on id. An id with no branch throws
			 * AssertionError(id) instead of returning something.
			 */
			@Suppress("unchecked_cast")
			override fun `get`(): T {
				when (classId) {
					0 -> {
						val applicationContextModule = singletonCImpl.applicationContextModule
						val instance = when (id) {
							// Because the Retrofit and the logger come through the DoubleCheck
							// providers, SessionManager shares them with other consumers;
							// SplashViewModel receives the same logger.
							0 -> {
								val context = provideContext(applicationContextModule)
								// Android returns one SharedPreferences object per file name
								// within a process, so this and the copy SplashViewModel opens
								// under the same name see the same values.
								val sharedPreferences = context.getSharedPreferences("regular_prefs",
										Context.MODE_PRIVATE)
								val retrofit = singletonCImpl.provideLoginRetrofitProvider.get() as
										Retrofit
								val loginApiService = retrofit.create(LoginApiService::class.java)
								val persistentLogger = singletonCImpl.providesPersistentLoggerProvider.get()
								SessionManager(context, sharedPreferences,
								  loginApiService, persistentLogger as PersistentLogger)
							}
							// Retrofit for the login API with a Gson converter for JSON bodies.
							// SessionManager turns it into a LoginApiService.
							1 -> {
								val builder = Retrofit.Builder()
								builder.baseUrl(SharedHttpClient.serviceUrl("https://login.tracker.example/api/v2/"))
								val gson = Gson()
								val instance = GsonConverterFactory.create(gson)
								builder.addConverterFactory(instance)
								builder.build()
							}
							2 -> {
								val context = provideContext(applicationContextModule)
								PersistentLogger(context)
							}
							3 -> {
								val context = provideContext(applicationContextModule)
								val instance = MyBillingClient(context)
								instance
							}
							// Order matters here: appContext must be set before registerReceiver,
							// which reads it back from the handler.
							4 -> {
								val context = provideContext(applicationContextModule)
								val privacyHandler = PrivacyHandler()
								privacyHandler.appContext = context
								// This resets a flag on the PrivacyHandler type, not on this
								// object. Since DoubleCheck builds id 4 once per root, the reset
								// happens once per SingletonCImpl.
								PrivacyHandler.isAdsInitialized = false
								val oTPublishersHeadlessSDK = OTPublishersHeadlessSDK(context)
								privacyHandler.otPublishersHeadlessSDK = oTPublishersHeadlessSDK
								// The handler and its consent receiver hold references to each
								// other.
								val consentReceiver = PrivacyConsentReceiver(privacyHandler, 5)
								privacyHandler.otConsentUpdatedBroadCastReceiver = consentReceiver
								// The two nulls mean no sender permission and delivery on the main
								// thread. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent
								// by this app.
								ContextCompat.registerReceiver(privacyHandler.appContext,
										consentReceiver,
										IntentFilter("OTConsentUpdated"), null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
								// The SDK parameters are built without setting any option on the
								// builder.
								val sdkParamsBuilder = OTSdkParams.SdkParamsBuilder.newInstance()
								val oTSdkParams = sdkParamsBuilder.build()
								privacyHandler.sdkParams = oTSdkParams
								privacyHandler
							}
							5 -> {
								// This object has no dependencies, but DoubleCheck still keeps it
								// to one instance.
								SponsoredAdsDB()
							}
							// A separate Retrofit for the version-check API. It is built the same
							// way as id 1 but has its own base URL and its own Gson.
							6 -> {
								val builder = Retrofit.Builder()
								builder.baseUrl(SharedHttpClient.serviceUrl("https://mobileapps.tracker.example/"))
								val gson = Gson()
								val instance = GsonConverterFactory.create(gson)
								builder.addConverterFactory(instance)
								builder.build()
							}
							else -> throw AssertionError(id)
						}
						// The unchecked cast holds because every singleton provider is declared as
						// Provider<Any>.
						return instance as T
					}
					else -> {
						// ViewModelCImpl does not wrap these providers in DoubleCheck, so each get
						// builds a new view model. Its dependencies still come from the singleton
						// providers and are shared.
						val applicationContextModule = singletonCImpl.applicationContextModule
						val instance: BaseViewModel<*> = when (id) {
							// LoginViewModel receives the same SessionManager and PrivacyHandler
							// that the root hands everywhere else, including the one injected into
							// the login fragment.
							0 -> {
								val application = provideApplication(applicationContextModule)
								val sessionManager = singletonCImpl.providesSessionManagerProvider.get() as
										SessionManager
								val privacyHandler = singletonCImpl.providePrivacyHandlerProvider.get() as
										PrivacyHandler
								LoginViewModel(application, sessionManager,
								  privacyHandler)
							}
							// Retrofit id 6 is cached, but create makes a new
							// MobileVersionCheckApiService proxy on every call of this branch.
							1 -> {
								val application = provideApplication(applicationContextModule)
								val retrofit = singletonCImpl.provideMvcRetrofitProvider.get() as Retrofit
								val mobileVersionCheckApiService =
										retrofit.create(MobileVersionCheckApiService::class.java)
								val sessionManager = singletonCImpl.providesSessionManagerProvider.get() as
										SessionManager
								val context = provideContext(applicationContextModule)
								val sharedPreferences = context.getSharedPreferences("regular_prefs",
										Context.MODE_PRIVATE)
								val persistentLogger = singletonCImpl.providesPersistentLoggerProvider.get() as
										PersistentLogger
								val instance = SplashViewModel(application, mobileVersionCheckApiService,
								  sessionManager, sharedPreferences, persistentLogger)
								instance
							}
							else -> throw AssertionError(id)
						}
						return instance as T
					}
				}
			}
		}
	}

	/**
	 * Component for an activity's retained scope. Its lifecycle provider is memoized, so every
	 * ActivityCImpl built from it sees the same RetainedLifecycleImpl.
	 */
	class ActivityRetainedCImpl(
		@JvmField val singletonCImpl: SingletonCImpl,

		) : ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
			HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
		val activityRetainedCImpl: ActivityRetainedCImpl = this@ActivityRetainedCImpl

		val provideActivityRetainedLifecycleProvider: Provider<*> =
				DoubleCheck.provider<Any>(Provider<Any> { RetainedLifecycleImpl() })

		override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
				provideActivityRetainedLifecycleProvider.get() as ActivityRetainedLifecycle

		/**
		 * The activity argument is ignored; each build makes a new ActivityCImpl that shares this
		 * retained component and the root.
		 */
		override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
			override fun activity(activity: Activity): ActivityComponentBuilder = this
			override fun build(): ActivityComponent = ActivityCImpl(singletonCImpl, activityRetainedCImpl)
		}
	}

	/**
	 * The saved-state holder is accepted but discarded, and each build makes a new retained
	 * component over the same root.
	 */
	class ActivityRetainedCBuilder(val singletonCImpl: SingletonCImpl) : ActivityRetainedComponentBuilder {
		override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this
		override fun build(): ActivityRetainedComponent = ActivityRetainedCImpl(singletonCImpl)
	}

	/**
	 * Per-activity component. It acts as the injector for the listed activity types and creates
	 * fragment components, view components and the view-model factory.
	 */
	class ActivityCImpl(
		@JvmField val singletonCImpl: SingletonCImpl,

		val activityRetainedCImpl: ActivityRetainedCImpl,

		) : AirportDetailsActivity_GeneratedInjector,
			BaseActivity_GeneratedInjector,
			FlightDetailsActivity_GeneratedInjector,
			MainActivity_GeneratedInjector,
			SettingsActivity_GeneratedInjector,
			LoginActivity_GeneratedInjector,
			FormLoginActivity_GeneratedInjector,
			SplashActivity_GeneratedInjector,
			ActivityComponent,
			DefaultViewModelFactories.ActivityEntryPoint,
			FragmentComponentManager.FragmentComponentBuilderEntryPoint,
			ViewComponentManager.ViewComponentBuilderEntryPoint,
			GeneratedComponent {
		val activityCImpl: ActivityCImpl = this@ActivityCImpl

		/**
		 * The fragment argument is ignored; each fragment component receives the root, the
		 * retained component and this activity component.
		 */
		override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
			override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
			override fun build(): FragmentComponent = FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl)
		}

		/**
		 * A view component receives only the root, so views can reach singletons but not objects
		 * scoped to the activity.
		 */
		override fun viewComponentBuilder(): ViewComponentBuilder = object : ViewComponentBuilder {
			override fun view(view: View): ViewComponentBuilder = this
			override fun build(): ViewComponent = ViewCImpl(singletonCImpl)
		}

		/**
		 * The array pairs each view model class name with true, which gives a two-entry map for
		 * LoginViewModel and SplashViewModel. Each call creates a new factory, and
		 * ViewModelCBuilder lets that factory build a ViewModelCImpl on demand. These names must
		 * match the keys in ViewModelCImpl.getHiltViewModelMap.
		 */
		override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
			val os = arrayOfNulls<Any>(4)
			os[0] = "com.pelrivan.android.liveFlightTracker.login.LoginViewModel"
			os[1] = true
			os[2] = "com.pelrivan.android.liveFlightTracker.splash.SplashViewModel"
			os[3] = true
			return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(
					mapOf(os[0] as String to os[1] as Boolean, os[2] as String to os[3] as Boolean)),
					ViewModelCBuilder(singletonCImpl))
		}
	}

	/**
	 * The handle and lifecycle are discarded, and each build returns a new ViewModelCImpl over the
	 * root.
	 */
	class ViewModelCBuilder(val singletonCImpl: SingletonCImpl) : ViewModelComponentBuilder {
		override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
		override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
		override fun build(): ViewModelComponent = ViewModelCImpl(singletonCImpl)
	}

	/**
	 * Per-fragment component. It acts as the injector for the listed fragment types.
	 */
	class FragmentCImpl(
		@JvmField val singletonCImpl: SingletonCImpl,

		activityRetainedCImpl: ActivityRetainedCImpl,

		val activityCImpl: ActivityCImpl,

		) : AvailableUpgradesDialogFragment_GeneratedInjector,
			AirportDetailPagerFragment_GeneratedInjector,
			BaseMapFragment_GeneratedInjector,
			FlightMapWithDetailsFragment_GeneratedInjector,
			MyAircraftGridFragment_GeneratedInjector,
			MyAirportsGridFragment_GeneratedInjector,
			MyAlertsGridFragment_GeneratedInjector,
			SettingsFragment_GeneratedInjector,
			LoginFragment_GeneratedInjector,
			FormLoginFragment_GeneratedInjector,
			SplashFragment_GeneratedInjector,
			FragmentComponent,
			DefaultViewModelFactories.FragmentEntryPoint,
			GeneratedComponent {
		/**
		 * The one inject method overridden here gives the fragment imported as FormLoginFragment
		 * the root's single PrivacyHandler.
		 */
		override fun injectLoginFragment(loginFragment: FormLoginFragment) {
			loginFragment.privacyHandler = singletonCImpl.providePrivacyHandlerProvider.get() as PrivacyHandler
		}

		/**
		 * This delegates to the activity, so fragments use the same view model key map as their
		 * activity.
		 */
		override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
				activityCImpl.getHiltInternalFactoryFactory()
	}

	/**
	 * View component that holds only the root and overrides no inject method.
	 */
	class ViewCImpl(
		@JvmField val singletonCImpl: SingletonCImpl,

		) : AdViewLayout_GeneratedInjector, ViewComponent, GeneratedComponent

	/**
	 * Built through ViewModelCBuilder. classId 1 sends its providers to the view model branch of
	 * SwitchingProvider, where id 0 builds LoginViewModel and id 1 builds SplashViewModel.
	 */
	class ViewModelCImpl(singletonCImpl: SingletonCImpl) : ViewModelComponent,
			HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
		lateinit var splashViewModelProvider: SingletonCImpl.SwitchingProvider<Any>

		lateinit var loginViewModelProvider: SingletonCImpl.SwitchingProvider<Any>

		init {
			loginViewModelProvider = SingletonCImpl.SwitchingProvider(singletonCImpl, 0, 1)
			splashViewModelProvider = SingletonCImpl.SwitchingProvider(singletonCImpl, 1, 1)
		}

		/**
		 * LazyClassKeyMap is keyed by class name strings. The cast is needed because the providers
		 * are declared as SwitchingProvider<Any> rather than as providers of ViewModel.
		 */
		@Suppress("unchecked_cast")
		override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> = LazyClassKeyMap.of(mapOf(
				"com.pelrivan.android.liveFlightTracker.login.LoginViewModel" to loginViewModelProvider,
				"com.pelrivan.android.liveFlightTracker.splash.SplashViewModel" to splashViewModelProvider))
				as Map<Class<*>, javax.inject.Provider<ViewModel>>

		/**
		 * Neither view model here takes assisted arguments, so the assisted map is empty.
		 */
		override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
	}
}
