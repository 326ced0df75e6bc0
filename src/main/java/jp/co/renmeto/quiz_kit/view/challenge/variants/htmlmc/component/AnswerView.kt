/*
 * Shows HTML in a WebView: loadPage builds a page around a div with id qk_challenge, and
 * setHtmlContent rewrites that div through JavaScript. runJavascript queues scripts while
 * scriptsReady is true, which holds from construction until the page finishes loading and while an
 * evaluation runs; otherwise it evaluates them at once. onPageFinished and the evaluation callback
 * both drain the queue as one joined script. WebViewCleaner runs whenever the view leaves its
 * window, except during detach().
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import java.util.Locale

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.ExternalDomainOpenFeature

import webview.WebViewCleaner

/**
 * pageURL is both the base URL used by loadPage and the URL whose finished load releases queued
 * scripts; with the default, init loads nothing, so no page exists until loadPage is called.
 */
open class AnswerView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, pageURL: String = "file:///android_res/drawable/") : WebView(context, attrs, defStyle) {
    private class PageLoadClient(private val url:String, private val answerWebView: AnswerView) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (url == this.url) {
                answerWebView.flushPendingScripts()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val requestUrl = request?.url?.toString() ?: return false
            // Per WebViewClient, true keeps the WebView from loading the request itself, while
            // false lets it load in place.
            return ExternalDomainOpenFeature.openExternalDomainURL(answerWebView.context, requestUrl)
        }
    }

    val pageURL:String
    private val pendingScripts = mutableListOf<String>()
    /**
     * True means scripts must wait: runJavascript queues while it is true and evaluates directly
     * while it is false.
     */
    private var scriptsReady = false
    private var attached = false
    /**
     * Runs when an evaluation finishes: it shows the view and drains scripts queued in the
     * meantime; an empty queue resets scriptsReady, so later scripts run directly.
     */
    private val evalCallback = ValueCallback<String> {
        visibility = View.VISIBLE
        flushPendingScripts()
    }

    init {
        this.pageURL = pageURL
        if(pageURL != "file:///android_res/drawable/") {
            configureWebView(pageURL)
            loadUrl(pageURL)
        }
        else {
            configureWebView(pageURL)
        }
        scriptsReady = true
        attached = true
    }

    private fun configureWebView(pageURL:String) {
        // The setting is static, so it applies to every WebView in the process; it is on only for
        // debuggable builds.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        with(settings) {
            javaScriptEnabled = true
            // ズーム機能の有効、無効
            builtInZoomControls = context.resources.getBoolean(R.bool.qk_feature_web_view_zoom_enabled)
            displayZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            // ズームレベル
            textZoom = 100
        }
        isVerticalScrollBarEnabled = true
        scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        setVerticalScrollbarThumbDrawable(ColorDrawable(Color.argb(128, 0, 0, 0)))
        setVerticalScrollbarTrackDrawable(ColorDrawable(Color.argb(30, 0, 0, 0)))
        webViewClient = PageLoadClient(pageURL, this)
    }

    @Synchronized
    private fun flushPendingScripts() {
        // Reset before the empty check so that an empty queue leaves direct evaluation on.
        // Example: queued a() and b() run as the single script a();b().
        scriptsReady = false
        if(pendingScripts.size == 0) return
        val javascript = pendingScripts.joinToString(separator = ";")
        pendingScripts.clear()
        evaluateScript(javascript)
    }

    private fun evaluateScript(javascript: String) {
        // Marked busy before the asynchronous evaluation, so scripts that arrive before the
        // callback are queued rather than interleaved.
        scriptsReady = true
        this.evaluateJavascript(javascript, evalCallback)
    }

    fun clearContent() {
        setHtmlContent("", "")
    }

    fun clear() {
        clearContent()
    }

    fun resetContent() {
        clearContent()
    }

    /** 本文を差し替える。数式を組むものなどはここで描画の手順を加える */
    open fun loadContent(text: String, extraJavascript: String) {
        setHtmlContent(text, extraJavascript)
    }

    fun loadHtml(text: String, extraJavascript: String) {
        loadContent(text, extraJavascript)
    }

    /** 頁の head に入れるもの（スタイル、スクリプト）を指定して頁を読み直す */
    fun setPageHead(headerContents: String, bodyContents: String) {
        loadPage(headerContents, bodyContents)
    }

    @Synchronized
    fun runJavascript(javascript:String) {
        // While the page is loading or a script is being evaluated, scripts are queued
        if(scriptsReady) {
            pendingScripts.add(javascript)
        }
        else {
            evaluateScript(javascript)
        }
    }

    open fun setHtmlContent(text:String, extraJavascript: String) {
        // Escapes backslashes, quotes and newlines so the text fits a single-quoted JS literal. For example,
        // it's becomes it\'s.
        val escaped = text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
        val javascript = String.format(Locale.JAPAN, "document.getElementById('qk_challenge').innerHTML = '%s';", escaped)+
                if(extraJavascript.isNotBlank())extraJavascript else ""
        if(context.resources.getBoolean(R.bool.qk_feature_web_view_zoom_enabled)) {
            // zoomOut returns false once it can zoom out no further, so this reaches minimum zoom
            // before the content changes.
            while (zoomOut()) {}
        }
        runJavascript(javascript)
    }

    fun loadPage(headerContents:String, bodyContents:String) {
        // The head holds the fixed base style, AppRegistry.viewSettings.css and headerContents,
        // and bodyContents fills the qk_challenge div. Relative resource paths resolve against
        // pageURL, which serves as the base URL.
        val html = String.format(Locale.JAPAN, "<!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><style type='text/css'>\nbody { margin: 0; padding: 0; background-color: transparent; font-family: serif;}\n* { \n -webkit-user-select: none; \n -webkit-touch-callout: none; \n }\n</style>\n%s%s</head><body><div id='qk_challenge' class='android'>%s</div></body></html>", AppRegistry.viewSettings.css, headerContents, bodyContents)
        loadDataWithBaseURL(pageURL, html, "text/html", "UTF-8", null)
    }

    fun detach() {
        // Off during removal so that the onDetachedFromWindow triggered by removeView skips
        // WebViewCleaner; it is restored so that a later real detach still cleans up.
        attached = false
        val parent = parent
        if(parent is ViewGroup) {
            parent.removeView(this)
        }
        attached = true
    }

    override fun onDetachedFromWindow() {
        if(attached) {
            WebViewCleaner.cleanUp(this)
        }
        super.onDetachedFromWindow()
    }
}
