package base;

/** Base of the app's list entities. */
public abstract class BaseItem {
}
