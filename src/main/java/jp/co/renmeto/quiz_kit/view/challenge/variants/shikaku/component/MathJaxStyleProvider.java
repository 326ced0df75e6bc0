/*
 * Supplies an HTML head fragment that loads a bundled MathJax font and script from the app's
 * assets and configures MathJax to typeset inline TeX, returned through getTitle.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component;

public final class MathJaxStyleProvider extends ShikakuBokiShiwakeResultFormatter {
    /**
     * Declares a font-face for the MathJax main font, sets MathJax to treat $...$ and \(...\) as
     * inline math with automatic line breaks and the AMS extensions, then loads MathJax.js from
     * android_asset.
     */
    private final String headerHtml = "\n    <style>\n    @font-face {\n    font-family: \"MathJax_Main-Regular\";\n      src: url('file:///android_asset/math_jax/fonts/HTML-CSS/TeX/otf/MathJax_Main-Regular.otf') format('opentype');\n    }\n    div.math_jax_font {\n        font-family: MathJax_Main-Regular; sans-serif;\n    }\n    </style>\n    <script type=\"text/x-mathjax-config\">\n    MathJax.Hub.Config({\n        extensions: [\"tex2jax.js\"],\n        messageStyle: \"none\",\n        showMathMenu: false,\n        displayAlign: \"left\",\n        jax: [\"input/TeX\",\"output/HTML-CSS\"],\n        tex2jax: {inlineMath: [[\"$\",\"$\"],[\"\\\\(\",\"\\\\)\"]], preview: \"none\"},\n        \"HTML-CSS\": {linebreaks:  {automatic: true}},\n        TeX: {extensions: [\"AMSmath.js\",\"AMSsymbols.js\"]}\n    });\n    </script>\n    <script type=\"text/javascript\" src=\"file:///android_asset/math_jax/MathJax.js\"></script>";

    /**
     * Returns the header markup, so callers of getTitle receive HTML rather than a plain title.
     */
    @Override
    public String getTitle() {
        return headerHtml;
    }
}
