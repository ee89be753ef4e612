@file:JvmName("CallsKt")

package ir.tapsell.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Enqueues the call: a successful response with a body goes to onSuccess, anything else to onFailure.
 */
fun <T> Call<T>.callBy(onSuccess: (T) -> Unit, onFailure: (Throwable) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // A 2xx response with a null body also counts as a failure, passed on as an
            // HttpException built from the response.
            if (response.isSuccessful && body != null) onSuccess(body) else onFailure(HttpException(response))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            onFailure(t)
        }
    })
}
