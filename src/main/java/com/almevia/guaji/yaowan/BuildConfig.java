package com.almevia.guaji.yaowan;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
