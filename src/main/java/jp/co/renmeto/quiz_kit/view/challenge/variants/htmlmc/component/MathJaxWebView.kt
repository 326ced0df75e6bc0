/*
 * AnswerView that can typeset TeX in answer HTML with a local copy of MathJax. The page head loads
 * a MathJax font, the MathJax configuration and script, and two functions. These functions toggle
 * the visibility of the element with id qk_challenge. loadContent hides that element, runs any
 * extra script, and queues a typeset followed by showContent. Blank text skips all of this.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.util.AttributeSet

/**
 * Webview to display HTML for an answer. You can also use MathJax formatting.
 */
class MathJaxWebView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AnswerView(context, attrs, defStyleAttr) {

    /**
     * Inline math is marked by $...$ or \(...\). Display math is aligned left, and long lines
     * break automatically.
     */
    init {
        setPageHead("""
    <style>
    @font-face {
    font-family: "MathJax_Main-Regular";
      src: url('file:///android_asset/math_jax/fonts/HTML-CSS/TeX/otf/MathJax_Main-Regular.otf') format('opentype');
    }
    div.math_jax_font {
        font-family: MathJax_Main-Regular; sans-serif;
    }
    </style>
    <script type="text/x-mathjax-config">
    MathJax.Hub.Config({
        extensions: ["tex2jax.js"],
        messageStyle: "none",
        showMathMenu: false,
        displayAlign: "left",
        jax: ["input/TeX","output/HTML-CSS"],
        tex2jax: {inlineMath: [["$","$"],["\\(","\\)"]], preview: "none"},
        "HTML-CSS": {linebreaks:  {automatic: true}},
        TeX: {extensions: ["AMSmath.js","AMSsymbols.js"]}
    });
    </script>
    <script type="text/javascript" src="file:///android_asset/math_jax/MathJax.js"></script>
    <script type="text/javascript">    
    
    function showContent(){
      document.getElementById('qk_challenge').style.visibility='visible';
    }
    function hideContent(){
      document.getElementById('qk_challenge').style.visibility='hidden';
    } 
    </script>""", "")
    }

    /**
     * Blank text is passed on unchanged, with no hide or typeset script.
     */
    override fun loadContent(text: String, extraJavascript: String) {
        if (text.isBlank()) {
            super.loadContent(text, extraJavascript)
        } else {
            // Content stays hidden until MathJax has finished typesetting it
            super.loadContent(text.replace("\\", "\\\\"), "hideContent();" +
                    extraJavascript
                    + "MathJax.Hub.Queue(['Typeset',MathJax.Hub],[showContent]);")
        }
    }

    /**
     * Hides the qk_challenge element through runJavascript without reloading the page.
     */
    fun hideContent2() {
        runJavascript("hideContent();")
    }
}
