package jp.co.renmeto.app_kit

/**
 * Where a share goes; Others hands it to the system share sheet.
 */
enum class ShareType {
    Others
}
