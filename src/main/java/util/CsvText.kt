package util

import app.util.stripHtmlTags

/**
 * Text from the data CSV as plain text for a label that shows no HTML: the markup (line breaks,
 * ruby, font tags) is dropped.
 */
val String.csv: String
    get() = stripHtmlTags()
