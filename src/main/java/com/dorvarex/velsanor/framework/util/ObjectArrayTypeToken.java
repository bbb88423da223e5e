/*
 * Gson TypeToken subclass whose captured type is fixed to Object[], which getType() returns.
 */
package com.dorvarex.velsanor.framework.util;

import com.google.gson.reflect.TypeToken;

class ObjectArrayTypeToken extends TypeToken<Object[]> {
    public ObjectArrayTypeToken() {
    }
}
