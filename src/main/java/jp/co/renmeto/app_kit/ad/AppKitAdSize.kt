package jp.co.renmeto.app_kit.ad

/**
 * An ad size in dp, e.g. 300x250.
 */
data class AppKitAdSize(val width: Int, val height: Int) {

    override fun toString(): String = "${width}x$height"

    companion object {
        val ZERO             = AppKitAdSize(0, 0)
        val BANNER           = AppKitAdSize(320, 50)
        val MEDIUM_RECTANGLE = AppKitAdSize(300, 250)
        val LEADERBOARD      = AppKitAdSize(728, 90)

        /**
         * Parses "WxH", e.g. "300x250"; null when the text is not of that form.
         */
        fun parse(text: String): AppKitAdSize? {
            // Lowercased, so "300X250" parses too. Only the outer text is trimmed, so "300 x 250"
            // gives null.
            val parts = text.trim().lowercase().split("x")
            if (parts.size != 2) return null
            val width = parts[0].toIntOrNull() ?: return null
            val height = parts[1].toIntOrNull() ?: return null
            return AppKitAdSize(width, height)
        }

        /**
         * The size of an adaptive banner widthDp wide that keeps the aspect ratio of size, e.g.
         * 320x50 at 360dp gives 360x56.
         */
        fun adptiveBannerAdSizeDpFrom(size: AppKitAdSize, widthDp: Int): AppKitAdSize {
            // A zero or negative width has no ratio, so the height is kept as it is.
            if (size.width <= 0) return AppKitAdSize(widthDp, size.height)
            // Integer division rounds down: 360 * 50 / 320 = 56.25 gives 56.
            return AppKitAdSize(widthDp, widthDp * size.height / size.width)
        }
    }
}
