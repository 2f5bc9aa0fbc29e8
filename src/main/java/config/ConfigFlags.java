package config;

import java.util.ArrayList;
import java.util.List;

/** The flags registered so far. */
public final class ConfigFlags {
    public static final List registered = new ArrayList();
}
