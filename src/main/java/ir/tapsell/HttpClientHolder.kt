/*
 * Builds one shared OkHttpClient when the companion is first loaded. Its requests are dispatched
 * on the SDK's I/O executor, each request gets a User-Agent header, and in the development
 * environment full request and response bodies are logged.
 */
package ir.tapsell

import ir.tapsell.internal.Environment
import ir.tapsell.internal.environment
import ir.tapsell.internal.ioExecutor
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

internal class HttpClientHolder {
    companion object {

        val client: OkHttpClient

        init {
            val builder = OkHttpClient.Builder()
                .dispatcher(Dispatcher(ioExecutor()))
                .addInterceptor(::userAgentInterceptor)
            if (environment() == Environment.DEVELOPMENT) {
                builder.addInterceptor(
                    HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BODY)
                )
            }
            client = builder.build()
        }

        private fun userAgentInterceptor(chain: Interceptor.Chain): Response {
            var request: Request = chain.request()
            val requestBuilder: Request.Builder = request.newBuilder()
            var userAgent: String? = System.getProperty("http.agent")
            if (userAgent != null) {
                // Strips every non-ASCII character, because OkHttp rejects header values
                // containing such characters and the call would throw.
                userAgent = userAgent.replace("[^\\x00-\\x7F]".toRegex(), "")
            }
            // An agent that is missing, or that becomes empty after stripping, falls back to the
            // default below.
            if (userAgent == null || userAgent.length <= 0) {
                // Fall back to a default user agent
                userAgent = "Android-Agent"
            }
            requestBuilder.header("User-Agent", userAgent)
            request = requestBuilder.build()
            return chain.proceed(request)
        }
    }

}
