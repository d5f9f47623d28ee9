package com.example.mydefine360gamepay;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
