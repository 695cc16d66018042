package com.TalreMex.apps;

/**
 * The settings that a network is shown with.
 */
public final class AdConfig {
}
