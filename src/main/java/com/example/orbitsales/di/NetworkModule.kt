package com.example.orbitsales.di

import com.example.orbitsales.BuildConfig
import com.example.orbitsales.MultiPurposeLambda
import com.example.orbitsales.data.network.AuthInterceptor
import com.example.orbitsales.data.network.OrbitApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /**
     * The server sends more fields than the DTOs hold, so unknown keys are skipped.
     */
    fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }

    @Suppress("UNCHECKED_CAST")
    @Provides
    @Singleton
    fun provideJson(): Json = Json(builderAction = MultiPurposeLambda(15) as JsonBuilder.() -> Unit)

    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(authInterceptor).build()

    @Provides
    @Singleton
    fun provideOrbitApiService(client: OkHttpClient, json: Json): OrbitApiService =
        Retrofit.Builder()
            .baseUrl(System.getProperty("orbit.baseUrl", BuildConfig.BASE_URL))
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(OrbitApiService::class.java)
}
