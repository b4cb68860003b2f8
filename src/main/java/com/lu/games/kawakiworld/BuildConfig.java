package com.lu.games.kawakiworld;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
