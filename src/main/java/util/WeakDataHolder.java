package util;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/** Hands data between screens by key, without keeping it alive. */
public final class WeakDataHolder {
    public static WeakDataHolder instance;
    public HashMap<String, WeakReference> dataMap = new HashMap<>();
}
