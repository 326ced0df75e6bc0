package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity
import android.app.Application
import android.content.Context

/**
 * The ID and remote configuration service, named by qk_id_service_class_name. SplashActivity calls
 * fetchRemote before it leaves when isCallFetchRemote is set.
 */
interface IDService {
    fun init(application: Application, context: Context)

    /**
     * When this is false the splash never calls fetchRemote, so an implementation must not depend
     * on it for setup.
     */
    val isCallFetchRemote: Boolean

    suspend fun fetchRemote(activity: Activity)
}
