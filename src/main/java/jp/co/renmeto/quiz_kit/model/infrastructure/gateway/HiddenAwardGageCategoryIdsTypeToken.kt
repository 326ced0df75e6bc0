/*
 * Declares the Gson type token for decoding a stored JSON list of strings.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import com.google.gson.reflect.TypeToken

class HiddenAwardGageCategoryIdsTypeToken : TypeToken<List<String>>() {}
