package app.measurement;

import java.util.List;

/** A named function of the script runtime. */
public abstract class BaseFunction extends ScriptValue {
    public BaseFunction(String name) {
        super(name);
    }

    public abstract ScriptValue execute(ScriptScope scope, List args);
}
