/*
 * Wraps an HTML fragment in a complete page for display in a web view. The page has a transparent
 * background, a serif font, text selection and the touch callout disabled, and a stylesheet whose
 * name comes from ResourceGateway.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl

class HTMLUseCaseImpl(
    val resource: ResourceGateway = ResourceGatewayImpl.shared
) : HTMLUseCase {
    companion object {
        /**
         * Built lazily on first access and exposed only as the HTMLUseCase interface.
         */
        val shared: HTMLUseCase by lazy {
            HTMLUseCaseImpl()
        }
    }

    override fun template(body: String): String {
        // body is inserted as raw markup inside the qk_challenge div, so callers pass ready HTML.
        return """
        <!DOCTYPE html>
        <head>
        <meta charset='UTF-8'>
        <meta name='viewport' content='width=device-width, initial-scale=1.0'>
        <style type='text/css'>
        body { margin: 0; padding: 0; background-color: transparent; font-family: serif; }
        * {
            -webkit-user-select: none;
            -webkit-touch-callout: none;
        }
        </style>
        <link rel='stylesheet' type='text/css' href='${resource.cssFileName}'>
        </head>
        <body>
        <div id='qk_challenge' class='ios'>${body}</div>
        </body>
        </html>
        """
    }
}
