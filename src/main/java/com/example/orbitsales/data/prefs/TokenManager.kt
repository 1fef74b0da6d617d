/*
 * Keeps login state (access and refresh tokens, session, username and tenant code) in a
 * SharedPreferences instance built on first use, and turns four of those keys into flows that emit
 * the current value and then register a change listener. Writes go through the save and clear
 * methods, which batch edits into one apply. A shared flow carries change and logout signals to
 * subscribers.
 */
package com.example.orbitsales.data.prefs

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.compose.animation.core.TargetActionLambda
import androidx.security.crypto.MasterKeys
import java.security.KeyStore
import java.util.Arrays
import java.util.Collections
import javax.crypto.KeyGenerator
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.channelFlow

class TokenManager(val context: Context) {

    // Checks the master key spec and creates the key in the Android keystore if it is missing
    val keystoreAlias: String by lazy {
        // The checks below throw IllegalArgumentException on first access if this library spec is
        // anything but 256-bit AES-GCM for encrypt and decrypt without padding.
        val spec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
        require(spec.keySize == 256) {
            "invalid key size, want 256 bits got ${spec.keySize} bits"
        }
        require(Arrays.equals(spec.blockModes, arrayOf("GCM"))) {
            "invalid block mode, want GCM got ${Arrays.toString(spec.blockModes)}"
        }
        require(spec.purposes == (KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)) {
            "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ${spec.purposes}"
        }
        require(Arrays.equals(spec.encryptionPaddings, arrayOf("NoPadding"))) {
            "invalid padding mode, want NoPadding got ${Arrays.toString(spec.encryptionPaddings)}"
        }
        // Fails only when user authentication is required with a validity under 1 second; no
        // authentication, or a validity of 1 second or more, passes.
        require(!(spec.isUserAuthenticationRequired && spec.userAuthenticationValidityDurationSeconds < 1)) {
            "per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)"
        }
        val keystoreAlias = spec.keystoreAlias
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The Android keystore must be loaded, here with a null parameter, before containsAlias
        // can be queried.
        keyStore.load(null)
        // Generating only when the alias is absent keeps an existing key, so data encrypted with
        // it stays readable across launches.
        if (!keyStore.containsAlias(keystoreAlias)) {
            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            keyGenerator.init(spec)
            keyGenerator.generateKey()
        }
        spec.keystoreAlias
    }

    /**
     * Built on first access; the call's result is cast, and a ClassCastException is thrown if it
     * is not a SharedPreferences.
     */
    val preferences: SharedPreferences by lazy { TargetActionLambda(15, this)() as SharedPreferences }

    fun preferences() = preferences

    /**
     * Synchronized because collectors add and remove listeners from different coroutines; it also
     * holds strong references, since SharedPreferences keeps registered listeners only weakly.
     */
    val listeners = Collections.synchronizedSet(mutableSetOf<PreferenceTokenListener>())
    /**
     * Replay 1 gives each new subscriber the latest signal; with 5 extra slots, up to six
     * emissions can wait while a subscriber lags.
     */
    private val mutableChanges = MutableSharedFlow<Unit>(1, 5)
    val changes: SharedFlow<Unit> = mutableChanges.asSharedFlow()
    /**
     * Returns the same flow that backs changes, so anything emitted here reaches changes
     * subscribers and is replayed to later ones.
     */
    val logoutEvents: MutableSharedFlow<Unit> get() = mutableChanges

    val accessTokenFlow: Flow<String?> = channelFlow {
        // Emits the stored value, or null when the key is absent, before any change arrives; each
        // collector gets its own channel and listener.
        trySend(preferences.getString("access_token", null))

        // The trailing number is the only argument that differs between the four flows.
        val listener = PreferenceTokenListener(
            this@channelFlow,
            this@TokenManager,
            0
        )

        listeners.add(listener)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Suspends until the collector cancels, then drops the listener from both places so it
        // stops receiving updates.
        awaitClose {
            listeners.remove(listener)
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    val tenantCodeFlow: Flow<String?> = channelFlow {
        // Same pattern as accessTokenFlow, reading tenant_code.
        trySend(preferences.getString("tenant_code", null))

        val listener = PreferenceTokenListener(
            this@channelFlow,
            this@TokenManager,
            2
        )

        listeners.add(listener)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            listeners.remove(listener)
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    val sessionFlow: Flow<String?> = channelFlow {
        // Same pattern, reading session.
        trySend(preferences.getString("session", null))

        val listener = PreferenceTokenListener(
            this@channelFlow,
            this@TokenManager,
            1
        )

        listeners.add(listener)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            listeners.remove(listener)
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    val usernameFlow: Flow<String?> = channelFlow {
        // Same pattern, reading username.
        trySend(preferences.getString("username", null))

        val listener = PreferenceTokenListener(
            this@channelFlow,
            this@TokenManager,
            3
        )

        listeners.add(listener)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            listeners.remove(listener)
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    fun saveAccessToken(
        accessToken: String,
        refreshToken: String,
        storeRefreshToken: Boolean
    ) {
        val edit = preferences.edit()
        edit.putString("access_token", accessToken)
        // With storeRefreshToken false, any earlier refresh token is removed rather than left
        // beside the new access token.
        if (storeRefreshToken) {
            edit.putString("refresh_token", refreshToken)
        } else {
            edit.remove("refresh_token")
        }
        // apply updates the in-memory values at once and writes to disk in the background, so
        // listeners see the change without waiting.
        edit.apply()
    }

    fun saveSession(
        session: String,
        username: String?,
        tenantCode: String?
    ) {
        val edit = preferences.edit()
        edit.putString("session", session)
        // A null username or tenantCode removes that key, as putString with null does.
        edit.putString("username", username)
        edit.putString("tenant_code", tenantCode)
        edit.apply()
    }

    fun clearSession() {
        val edit = preferences.edit()
        // Only session and username are removed; tenant_code and both tokens remain stored.
        edit.remove("session")
        edit.remove("username")
        edit.apply()
    }
}
