/*
 * Runs one StudyCast time-add request as a blocking WorkManager job. doWork reads the inputs,
 * starts the callback-based request, waits until the callback stores its reply, then maps that
 * reply to a WorkManager result.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.CountDownLatch

/**
 * Sends study time to StudyCast in the background (inputs isProduction, userKey, apiKey, category,
 * time). A rejected request (400) is dropped; other failures are retried by WorkManager.
 */
class StudyCastConnectionAddTimeWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): ListenableWorker.Result {
        // Without either key there is nothing to send, and a retry would not help, so the work
        // fails at once.
        val userKey = inputData.getString("userKey") ?: return ListenableWorker.Result.failure()
        val apiKey = inputData.getString("apiKey") ?: return ListenableWorker.Result.failure()
        val category = inputData.getString("category") ?: ""
        val time = inputData.getInt("time", 0)

        // The latch makes the callback API blocking, so doWork returns only after the reply is
        // known.
        val done = CountDownLatch(1)
        var reply: jp.co.renmeto.quiz_kit.model.feature.Result<String>? = null
        StudyCastConnectionAPIRequest(inputData.getBoolean("isProduction", true), applicationContext)
            .requestTimeAdd(apiKey = apiKey, userKey = userKey, category = category, time = time) {
                reply = it
                done.countDown()
            }
        done.await()

        // A Success reply leaves error null. An API exception with status 400 fails; a 500 or a
        // non-API exception is retried.
        val error = (reply as? jp.co.renmeto.quiz_kit.model.feature.Result.Error)?.exception
        return when {
            error == null -> ListenableWorker.Result.success()
            (error as? StudyCastConnectionAPIException)?.status == 400 -> ListenableWorker.Result.failure()
            else -> ListenableWorker.Result.retry()
        }
    }
}
