/*
 * Turns SharedPreferences change callbacks into values in a coroutine channel. Each change event
 * is checked against the one preference key that mode selects. On a match, the key's current
 * string value is pushed into the producer, or null if the key is absent. The value is read from
 * the TokenManager's preferences at that moment, not from the prefs argument passed to the
 * callback.
 */
package com.example.orbitsales.data.prefs;

import android.content.SharedPreferences;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

public final class PreferenceTokenListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * 0 watches access_token, 1 watches session and 2 watches tenant_code; any other value watches
   * username.
   */
  public final int mode;

  public final ProducerScope producer;

  public final TokenManager tokenManager;

  public PreferenceTokenListener(ProducerScope producer, TokenManager tokenManager, int mode) {
    super();
    this.mode = mode;
    this.producer = producer;
    this.tokenManager = tokenManager;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    // mode selects which preference key is forwarded to the producer
    switch (mode) {
      case 0:
        if ("access_token".equals(key)) {
          // trySendBlocking blocks the calling thread until the channel takes the value or is
          // closed, so a full channel holds up this preference callback.
          ChannelsKt.trySendBlocking(producer, tokenManager.getPreferences().getString("access_token", null));
        }
        return;
      case 1:
        if ("session".equals(key)) {
          ChannelsKt.trySendBlocking(producer, tokenManager.getPreferences().getString("session", null));
        }
        return;
      case 2:
        if ("tenant_code".equals(key)) {
          ChannelsKt.trySendBlocking(producer, tokenManager.getPreferences().getString("tenant_code", null));
        }
        return;
      default:
        if ("username".equals(key)) {
          ChannelsKt.trySendBlocking(producer, tokenManager.getPreferences().getString("username", null));
        }
        return;
    }
  }
}
