/*
 * Implements a script function named "require" that takes exactly one argument and evaluates it to
 * a module name. It returns a previously cached module, otherwise the result of that name's
 * registered factory. If no factory is registered for the name, it returns UNDEFINED.
 */
package app.measurement;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class RequireFunction extends BaseFunction {
    public final HashMap loadedModules = new HashMap();
    public final ModuleRegistry moduleFactories;

    public RequireFunction(ModuleRegistry moduleFactories) {
        super("require");
        this.moduleFactories = moduleFactories;
    }

    @Override // app.measurement.BaseFunction
    public final ScriptValue execute(ScriptScope scope, List args) {
        ScriptArgs.checkCount(1, "require", args);
        ScriptValue functionOrDefault;
        String value = scope.evaluate((ScriptValue) args.get(0)).asString();
        // A cache hit returns the same object as the earlier call, without running the factory
        // again.
        if (loadedModules.containsKey(value)) {
            return (ScriptValue) loadedModules.get(value);
        }
        if (moduleFactories.factories.containsKey(value)) {
            Callable callable = (Callable) moduleFactories.factories.get(value);
            try {
                functionOrDefault = (ScriptValue) callable.call();
            } catch (Exception e) {
                // Any exception from the factory becomes an IllegalStateException that names the
                // requested module.
                throw new IllegalStateException("Failed to create API implementation: ".concat(String.valueOf(value)));
            }
        } else {
            functionOrDefault = ScriptValue.UNDEFINED;
        }
        // Only BaseFunction results are cached, so UNDEFINED and any other value make a later
        // require of the same name consult the factories again.
        if (functionOrDefault instanceof BaseFunction) {
            loadedModules.put(value, (BaseFunction) functionOrDefault);
        }
        return functionOrDefault;
    }
}
