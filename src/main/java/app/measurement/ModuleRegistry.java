package app.measurement;

import java.util.HashMap;

/** Module name to the Callable that builds it. */
public final class ModuleRegistry {
    public final HashMap factories = new HashMap();
}
