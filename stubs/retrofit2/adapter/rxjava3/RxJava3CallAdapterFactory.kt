// Replacement for Retrofit's adapter-rxjava3 (not served): the Observable call adapter the place-name client uses.
package retrofit2.adapter.rxjava3

import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Lets a Retrofit service method return `Observable<T>`: each subscription runs the call and emits its body. */
class RxJava3CallAdapterFactory private constructor() : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Observable::class.java) return null
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, Observable<Any>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): Observable<Any> = Observable.fromCallable {
                val response = call.clone().execute()
                if (!response.isSuccessful) throw HttpException(response)
                response.body()!!
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): RxJava3CallAdapterFactory = RxJava3CallAdapterFactory()
    }
}
