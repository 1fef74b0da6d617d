/*
 * Adds a bearer token from TokenManager's preferences and the device's ANDROID_ID to every
 * outgoing OkHttp request, then checks the response. On a 401 it removes both stored tokens, emits
 * a logout event and clears the session. The response is still returned unchanged.
 */
package com.example.orbitsales.data.network

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.example.orbitsales.data.prefs.TokenManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(
    private val tokenManager: TokenManager,
    @ApplicationContext private val context: Context
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        // 1. Inject Authorization Header
        val token = tokenManager.preferences().getString("access_token", null)
        // A missing or empty token sends the request with no Authorization header rather than a
        // bare "Bearer ".
        if (!token.isNullOrEmpty()) {
            builder.addHeader("Authorization", "Bearer $token")
        }

        // 2. Inject Hardware Device Identification Header
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!deviceId.isNullOrEmpty()) {
            builder.addHeader("x-hardware-device-id", deviceId)
        }

        val response = chain.proceed(builder.build())

        // 3. Handle Unauthorized Responses
        if (response.code == 401) {
            // The tokens are removed before the logout event fires, so anything reacting to it
            // finds no token. The 401 is not retried.
            val editor: SharedPreferences.Editor = tokenManager.preferences().edit()
            editor.remove("access_token")
            editor.remove("refresh_token")
            editor.apply()
            tokenManager.logoutEvents.tryEmit(Unit)
            tokenManager.clearSession()
        }

        return response
    }
}
