/*
 * Gives nullable Resources receivers fallbacks so every lookup still returns a value without a
 * Resources object. Strings become the id as text, integers return the id, and arrays hold the id
 * as their only element.
 */
@file:JvmName("ResourceGatewayKt")

package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.res.Resources

@Suppress("DuplicatedCode")
internal fun Resources?.getString(id: Int): String =
    this?.getString(id) ?: id.toString()

@Suppress("DuplicatedCode")
internal fun Resources?.getString(id: Int, vararg formatArgs: Any?): String =
    this?.getString(id, *formatArgs) ?: id.toString()

/**
 * The fallback depends only on parity: id 7 gives false and id 8 gives true.
 */
@Suppress("DuplicatedCode")
internal fun Resources?.getBoolean(id: Int): Boolean =
    this?.getBoolean(id) ?: (id % 2 == 0)

@Suppress("DuplicatedCode")
internal fun Resources?.getInteger(id: Int): Int =
    this?.getInteger(id) ?: id

internal fun Resources?.getStringArray(id: Int): Array<String> =
    this?.getStringArray(id) ?: arrayOf(id.toString())

@Suppress("DuplicatedCode")
internal fun Resources?.getIntArray(id: Int): IntArray =
    this?.getIntArray(id) ?: intArrayOf(id)
