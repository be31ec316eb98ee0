package com.google.android.gms.analytics;

/**
 * Stand-in for a Google Analytics tracker; the app holds one and calls none of its members.
 */
public class Tracker {
}
