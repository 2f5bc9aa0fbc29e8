package app.measurement;

/** A value of the script runtime. */
public class ScriptValue {
    public static final ScriptValue UNDEFINED = new ScriptValue("undefined");
    public final String text;

    public ScriptValue(String text) {
        this.text = text;
    }

    public String asString() {
        return text;
    }
}
