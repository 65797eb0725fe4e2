package app.factory

import java.util.concurrent.TimeUnit

import app.api.ApiService3
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the search-cluster client: every index gives a new ApiService3 on its own OkHttp client.
 * (Indices 0 to 21 of the shrunk class were Braze SDK internals, which the SDK builds itself.)
 */
internal class IndexedFactory(private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (index) {
            else -> {
                // Nothing here is cached, so each invoke with an unlisted index makes a new
                // builder, JSON adapter and client.
                val builder = OkHttpClient.Builder()
                val timeUnit = TimeUnit.SECONDS
                builder.connectTimeout(60, timeUnit)
                // Connect, read and write all get the same 60 seconds.
                builder.readTimeout(60, timeUnit)
                builder.writeTimeout(60, timeUnit)
                builder.addInterceptor(HttpLoggingInterceptor())
                val moshiBuilder = Moshi.Builder()
                moshiBuilder.add(KotlinJsonAdapterFactory())
                val moshi = moshiBuilder.build()
                val restBuilder = Retrofit.Builder()
                restBuilder.baseUrl("https://search-cluster.example/")
                restBuilder.client(builder.build())
                restBuilder.addConverterFactory(MoshiConverterFactory.create(moshi))
                val build = restBuilder.build()
                val headerAuto = build.create(ApiService3::class.java)
                return headerAuto
            }
        }
    }
}
