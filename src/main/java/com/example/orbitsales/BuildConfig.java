package com.example.orbitsales;

public final class BuildConfig {
}
