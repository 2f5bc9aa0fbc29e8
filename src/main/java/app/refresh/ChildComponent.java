package app.refresh;

/** A refresh component placed below the content (a footer). */
public interface ChildComponent extends RefreshHeader {
}
