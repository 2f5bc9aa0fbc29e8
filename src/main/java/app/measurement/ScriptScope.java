package app.measurement;

/** Evaluates script values; plain values evaluate to themselves. */
public class ScriptScope {
    public ScriptValue evaluate(ScriptValue value) {
        return value;
    }
}
