/*
 * Keys of values kept in legacy storage, each resolving to the string actually stored.
 */
package com.solraren.core.statemanager.persistence.migration;

public enum LegacyKeys {

    USER_ID(null),
    SESSION_ID(null),
    SCREEN_NUMBER(null),
    SCREEN_TIMESTAMP(null),
    IS_OPT_OUT(null),
    LAST_APP_VERSION_NUMBER(null),
    CS_OPT_OUT("dacf8be919a342da6b9726a3c3e6ab27");

    public final String hashedName;

    LegacyKeys(String hashedName) {
        this.hashedName = hashedName;
    }

    public final String getKey() {
        String str = this.hashedName;
        // Falls back to the constant's name: USER_ID yields "USER_ID", while CS_OPT_OUT, the only
        // constant with a hashedName, yields that string.
        return str == null ? name() : str;
    }
}
