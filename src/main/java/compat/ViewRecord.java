package compat;

/** What is kept per view by ViewSupport. */
public final class ViewRecord {
}
