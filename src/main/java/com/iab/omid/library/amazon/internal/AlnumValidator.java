/*
 * Holds a list of entries and, on class load, compiles a pattern for strings of ASCII letters,
 * digits and spaces.
 */
package com.iab.omid.library.amazon.internal;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class AlnumValidator {
    public final ArrayList entries = new ArrayList();

    static {
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }
}
