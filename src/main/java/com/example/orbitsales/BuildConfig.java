package com.example.orbitsales;

public final class BuildConfig {
  /** The backend stand-in on this machine; the orbit.baseUrl system property overrides it. */
  public static final String BASE_URL = "http://localhost:8080/";
}
