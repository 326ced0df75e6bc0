package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity
import android.app.Application
import android.content.Context
import jp.co.renmeto.quiz_kit.model.feature.FirebaseRemoteConfigFeature

/**
 * ID service without a remote backend: the fetch activates the in-app defaults of
 * qk_feature_firebase_remote_config_defaults, which is what a remote config client serves when no
 * fetched values exist.
 */
class DefaultIDService : IDService {
    private var remoteConfigEnabled = false

    override fun init(application: Application, context: Context) {
        // The feature flag is read once here, and isCallFetchRemote reports that value until init
        // runs again.
        remoteConfigEnabled = FirebaseRemoteConfigFeature.enabled(context)
    }

    override val isCallFetchRemote: Boolean
        get() = remoteConfigEnabled

    override suspend fun fetchRemote(activity: Activity) {
        // This replaces values as a whole with the bundled defaults. The activity only serves as a
        // Context, and nothing here suspends.
        FirebaseRemoteConfigFeature.values = FirebaseRemoteConfigFeature.getDefautValues(activity)
    }
}
