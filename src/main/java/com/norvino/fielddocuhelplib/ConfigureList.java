package com.norvino.fielddocuhelplib;

import java.util.ArrayList;

/** The list of the remote-config keys the app knows, loaded by {@link ConfigListLoader}. */
public interface ConfigureList {
    ArrayList getList();
}
