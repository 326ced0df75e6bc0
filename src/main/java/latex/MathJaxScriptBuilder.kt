/*
 * Builds JavaScript that fills elements of a MathJax asset page from a key-to-content map, then
 * queues a MathJax typeset. Each key names both an element id and a JavaScript variable; the
 * reserved fontSize key is not written to an element but sets a pixel font size on every other
 * element. The image variant also shows or hides an element with id image, and getViewUrl gives
 * the asset page these scripts run against.
 */
package latex

import java.util.Locale

object MathJaxScriptBuilder {

    /**
     * A missing or non-numeric fontSize yields 0, which appendVariable treats as no size override;
     * "18" yields 18.
     */
    fun parseFontSize(data: HashMap<String, String>): Int {
        val fontSize = data["fontSize"]
        var fontSizeInt = 0
        if (fontSize != null) {
            try {
                fontSizeInt = fontSize.toInt()
            } catch (e: NumberFormatException) {
            }
        }
        return fontSizeInt
    }

    fun appendVariable(javascript: StringBuilder, key: String, value: String?, fontSize: Int): Unit {
        if (!key.equals("fontSize")) {
            // For key "answer", size 18 and value x this appends var answer =
            // document.getElementById('answer');answer.style.fontSize='18px';answer.innerHTML="x";
            // so keys have to be valid JavaScript identifiers.
            val variable = String.format("var %s = document.getElementById('%s');", key, key)

            javascript.append(variable)
            if (fontSize > 0) {
                val fontSizeStyle = String.format("%s.style.fontSize='%dpx';", key, fontSize)
                javascript.append(fontSizeStyle)
            }
            val script = String.format("%s.innerHTML=\"%s\";", key, value)
            javascript.append(script)
        }
    }

    fun buildScript(data: HashMap<String, String>): String {
        var javascript = StringBuilder()
        val fontSizeInt = parseFontSize(data)

        for ((key, value) in data) {
            // escape the value before embedding it in a double-quoted JavaScript string literal
            val updatedValue = value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
            appendVariable(javascript, key, updatedValue, fontSizeInt)
        }

        // Typeset runs first and show is called after it, following the MathJax queue order.
        javascript.append("MathJax.Hub.Queue(['Typeset',MathJax.Hub],[show]);")
        return javascript.toString()
    }
    fun buildScriptWithImage(data: HashMap<String, String>, imagePath: String): String {
        var javascript = StringBuilder()
        val fontSizeInt = parseFontSize(data)

        for ((key, value) in data) {
            // escape the value before embedding it in a double-quoted JavaScript string literal
            val updatedValue = value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
            appendVariable(javascript, key, updatedValue, fontSizeInt)
        }
        if (imagePath.isNotBlank()) {
            //show image from the drawable resources
            javascript.append("var image = document.getElementById('image'); if(image) { ")
            // imagePath is a file name inside res/drawable, loaded through the android_res scheme.
            javascript.append("image.src='file:///android_res/drawable/${imagePath}';")
            javascript.append("image.style.display='block';")
            javascript.append("}")
        } else {
            //hide image by setting source to blank
            javascript.append("var image = document.getElementById('image'); if(image) { ")
            javascript.append("image.src='';")
            javascript.append("image.style.display='none';")
            javascript.append("}")
        }

        javascript.append("MathJax.Hub.Queue(['Typeset',MathJax.Hub],[show]);")
        return javascript.toString()
    }

    fun getViewUrl(type: String?): String {
        return String.format(
            Locale.US,
            "file:///android_asset/math_jax/views/%s.html",
            type
        )
    }
}
