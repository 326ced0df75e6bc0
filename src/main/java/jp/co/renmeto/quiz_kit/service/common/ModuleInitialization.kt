package jp.co.renmeto.quiz_kit.service.common

import android.app.Application

/**
 * Start-up hook of an optional module (tegaki, MathJax), named by a qk_module_initialization_*
 * string resource and built with its no-argument constructor.
 */
interface ModuleInitialization {
    /**
     * Implementations need a public no-argument constructor, since the class is built from its
     * name.
     */
    fun init(application: Application)
}
