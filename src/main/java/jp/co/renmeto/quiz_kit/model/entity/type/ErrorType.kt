/*
 * Defines errors shown to the user as throwable values, each with a Japanese title and
 * description.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

sealed class ErrorType(val title: String, val description: String) : Exception() {
    /**
     * Reads title and description from type when built, and keeps type for callers that branch on
     * it.
     */
    class ScoringError(val type: ScoringErrorType) : ErrorType(title = type.title, description = type.description)

    data object NetworkError : ErrorType(
        title = "ネットワークエラー",
        description = "この採点にはインターネット接続が必要です。通信状況をご確認ください。それでも解決しない場合はしばらく経ってからお試しください。",
    )

    data object Unknown : ErrorType(
        title = "不明なエラー",
        description = "不明なエラーが発生しました。何度試しても状況が改善しない場合には、この画面をスクリーンショットに撮り、アプリ内の設定＞お問い合わせからご連絡ください。",
    )
}
