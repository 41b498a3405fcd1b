/*
 * Process-wide holder for the application context that Omid.activate stores.
 */
package com.iab.omid.library.amazon.internal;

import android.content.Context;

public final class ContextHolder {
    public Context appContext;
    public static final ContextHolder instance = new ContextHolder();
}
