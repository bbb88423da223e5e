/*
 * Instantiates ConfigListImpl by name through the given class loader and returns its key list. Any
 * exception during loading, instantiation or casting is swallowed, leaving an empty list.
 */
package com.norvino.fielddocuhelplib;

import java.util.ArrayList;

public class ConfigListLoader {
    public ArrayList<String> loadConfigList(ClassLoader loader) {
        ArrayList<String> array = new ArrayList<>();
        try {
            ConfigureList configureList = (ConfigureList) loader.loadClass(
                    "com.norvino.fielddocuhelplib.ConfigListImpl").newInstance();
            array = (ArrayList<String>) configureList.getList();
        } catch (Exception e) {
        }
        return array;
    }
}
