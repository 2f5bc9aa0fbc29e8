// Stand-in for the Android SDK's RecentlyNonNull annotation (not in the served androidx.annotation).
package androidx.annotation;

public @interface RecentlyNonNull {
}
