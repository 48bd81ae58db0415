/*
 * Bridges location, Retrofit and RxJava single callbacks into one suspended continuation, resuming
 * it with success or failure. The mode field only matters for Retrofit responses: 2 yields a
 * required non-null body, 3 the body even when null, any other value the raw Response. A
 * continuation resumes only once, so each instance serves a single request.
 */
package app.map2

import android.location.Location
import app.location.LocationListener
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import io.reactivex.SingleObserver as q_2
import io.reactivex.disposables.Disposable as c_2

class ResultCallback(
    val continuation: CancellableContinuation<Any?>,
    val mode: Int
) : LocationListener, Callback<Any?>, q_2<Any?> {

    override fun onError(t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun onSubscribe(listener: c_2) {
        // Disposing the subscription on coroutine cancellation stops the Rx source from delivering
        // a result nobody awaits.
        continuation.invokeOnCancellation { listener.dispose() }
    }

    override fun onSuccess(result: Any) {
        continuation.resumeWith(Result.success(result))
    }

    override fun onFailure(error: Exception) {
        // Location failures check isActive first, so one arriving after cancellation or an earlier
        // resume is ignored.
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun onFailure(call: Call<Any?>, error: Throwable) {
        // Retrofit reports network errors here; every mode fails the continuation with the same
        // throwable.
        when (mode) {
            2 -> {
                continuation.resumeWith(Result.failure(error))
            }
            3 -> {
                continuation.resumeWith(Result.failure(error))
            }
            else -> {
                continuation.resumeWith(Result.failure(error))
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(location))
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (mode) {
            2 -> {
                val isSuccess = response.isSuccessful
                // Non-2xx status codes become an HttpException that carries the response.
                if (!isSuccess) {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                    return
                } else {
                    val body = response.body()
                    // A successful response with no body, e.g. HTTP 204, breaks the non-null
                    // contract; the request's Invocation tag names the service method in the
                    // error.
                    if (body == null) {
                        val request = call.request()
                        val invocation = request.tag(Invocation::class.java)!!
                        val declaringClass = invocation.service().name
                        val methodName = invocation.method().name
                        val error = KotlinNullPointerException(
                            "Response from $declaringClass.$methodName was null but response body type was declared as non-null"
                        )
                        continuation.resumeWith(Result.failure(error))
                        return
                    } else {
                        continuation.resumeWith(Result.success(body))
                        return
                    }
                }
            }
            3 -> {
                val isSuccess = response.isSuccessful
                if (!isSuccess) {
                    val httpException = HttpException(response)
                    continuation.resumeWith(Result.failure(httpException))
                    return
                } else {
                    // Mode 3 passes a null body through as a success.
                    val body = response.body()
                    continuation.resumeWith(Result.success(body))
                    return
                }
            }
            else -> {
                // Other modes hand back the whole Response, leaving status handling to the caller.
                continuation.resumeWith(Result.success(response))
                return
            }
        }
    }
}
