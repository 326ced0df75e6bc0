/*
 * Starts the quiz app process. onCreate publishes the instance, then builds the style, package
 * info, screen metrics and several services. Those services come from classes named in string
 * resources and are created by reflection, then handed to AppRegistry.initialize. After that, the
 * modules named in resources, the billing connection and the study-cast connection start, each
 * only when configured. The companion gives Kotlin and Java callers the running instance, which
 * they must not read before onCreate.
 */
package jp.co.renmeto.quiz_kit

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import helper.PackageInfoHelper
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import collaboration.ActivityLifecycleHandler as ExternalCollaboratorInterface
import jp.co.renmeto.quiz_kit.model.common.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import jp.co.renmeto.quiz_kit.service.common.AccessAnalysisTracker
import jp.co.renmeto.quiz_kit.service.common.AppType
import jp.co.renmeto.quiz_kit.service.common.IDService
import jp.co.renmeto.quiz_kit.service.common.LocalNotificationService
import jp.co.renmeto.quiz_kit.service.common.ModuleInitialization
import jp.co.renmeto.quiz_kit.service.common.PushNotificationProcessService
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

open class QuizApplication : Application(), androidx.work.Configuration.Provider {
    /** WorkManager starts on demand where no startup provider runs it (Robolectric, the host here). */
    override val workManagerConfiguration get() = androidx.work.Configuration.Builder().build()
    private var placeholder = ""

    lateinit var info: PackageInfo

    lateinit var externalCollaborator: ExternalCollaboratorInterface
        private set

    lateinit var idService: IDService
        private set

    var pushNotificationProcessService: PushNotificationProcessService? = null
        private set

    /**
     * A launch intent that carries a push payload ("alert" and the texts) becomes the service that
     * the first study screen runs.
     */
    fun handlePushNotification(intent: Intent) {
        // An intent without an "alert" extra leaves any earlier service in place.
        if (intent.extras?.containsKey("alert") == true) {
            pushNotificationProcessService = PushNotificationProcessService(this, intent)
        }
    }

    lateinit var localNotificationService: LocalNotificationService
        private set

    /**
     * MultiDex has to be installed here, before onCreate, so that classes in the secondary dex
     * files can load.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Multidex対応注意マルチデックス対応
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Set first because AppRegistry.initialize builds an InvalidAdManager from
        // QuizApplication.self, and reading that before it is set throws.
        instance = this

        val styleType = StyleType.fromValue(resources.getString(R.string.qk_style_class_name))
        // The !! stops startup with an exception when no style type comes back for the resource
        // name.
        GR.reset(this, styleType!!.style.requiredSoundResIDs())

        // GET_META_DATA asks for the manifest meta-data in the package info, which is passed to
        // ApplicationInformation below.
        info = PackageInfoHelper.getPackageInfo(packageManager, packageName, PackageManager.GET_META_DATA)

        ScreenMetrics.initScreenMetrics(applicationContext)

        // Each class named in a resource needs a no-argument constructor and must implement the
        // type it is cast to; an unknown name or the wrong type throws and stops startup. Each
        // service is initialised before it is stored in its property.
        val collaborator = Class.forName(resources.getString(R.string.qk_external_collaborator_class_name))
                .getDeclaredConstructor().newInstance() as ExternalCollaboratorInterface
        collaborator.init(applicationContext)
        externalCollaborator = collaborator

        val service = Class.forName(resources.getString(R.string.qk_id_service_class_name))
                .getDeclaredConstructor().newInstance() as IDService
        service.init(this, applicationContext)
        idService = service

        val notificationService = Class.forName(resources.getString(R.string.qk_local_notificatoin_sevice_class_name))
                .getDeclaredConstructor().newInstance() as LocalNotificationService
        notificationService.init(this, applicationContext)
        localNotificationService = notificationService

        val tracker = Class.forName(resources.getString(R.string.qk_access_analysis_tracker_class_name))
                .getDeclaredConstructor().newInstance() as AccessAnalysisTracker
        // The tracker is not kept on this class; AppRegistry stores it.
        tracker.init(applicationContext)

        AppRegistry.initialize(
                applicationContext,
                ApplicationInformation(
                        applicationContext,
                        info,
                        Class.forName(resources.getString(R.string.qk_app_type))
                                .getDeclaredConstructor().newInstance() as AppType
                ),
                styleType,
                createAdManager(this),
                tracker
        )

        initModules()

        // The billing connection starts only when the product repository is enabled.
        if (BillingProductRepositoryImpl.shared.enabled) {
            BillingUseCaseImpl.shared.startConnection()
        }

        if (StudyCastConnectionFeature.enabled(this)) {
            StudyCastConnectionFeature.init(this)
            // When a connection exists, it is added as an observer of the process lifecycle.
            StudyCastConnectionFeature.connection
                    ?.let { ProcessLifecycleOwner.get().lifecycle.addObserver(it) }
        }
    }

    /**
     * With ads enabled, the named class needs a public constructor that takes an Application; with
     * ads off, an InvalidAdManager is built instead.
     */
    private fun createAdManager(application: Application): AdManager {
        return if (application.resources.getBoolean(R.bool.qk_ad_enabled)) {
            Class.forName(application.getString(R.string.qk_ad_manager_class_name))
                    .getConstructor(Application::class.java)
                    .newInstance(application) as AdManager
        } else {
            InvalidAdManager(application)
        }
    }

    /**
     * Both module names are optional: an empty string skips that one, and otherwise the named
     * class is built and given this application.
     */
    private fun initModules() {
        listOf(R.string.qk_module_initialization_tegaki_class_name, R.string.qk_module_initialization_math_jax_class_name).forEach {
            val modules = getString(it)
            if (0 < modules.length) {
                (Class.forName(resources.getString(it)).getDeclaredConstructor().newInstance() as ModuleInitialization).init(this)
            }
        }
    }

    companion object {
        @Suppress("LateinitUsage")
        @get:JvmName("instanceValue")
        lateinit var instance: QuizApplication
            private set

        @JvmStatic
        fun getInstance(): QuizApplication = instance

        fun instance(): QuizApplication = instance

        val self
            get() = instance
    }
}
