/*
 * Immutable two-value holder with value-based equality: equals compares both components through
 * Checks.areEqual, and hashCode mixes them so that equal pairs hash alike.
 */
package app.common;

import app.checks.Checks;
import java.io.Serializable;

public final class Pair<A, B>
    implements Serializable
{

    public final A first;
    public final B second;

    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof Pair))
        {
            return false;
        }
        obj = (Pair)obj;
        if (!Checks.areEqual(first, ((Pair) (obj)).first))
        {
            return false;
        }
        return Checks.areEqual(second, ((Pair) (obj)).second);
    }

    public final int hashCode()
    {
        int j = 0;
        Object obj = first;
        int i;
        if (obj == null)
        {
            i = 0;
        } else
        {
            i = obj.hashCode();
        }
        // Combines as 31 * hash(first) + hash(second), where a null component counts as 0; for
        // component hashes 2 and 5 the result is 67.
        i *= 31;
        obj = second;
        if (obj != null)
        {
            j = obj.hashCode();
        }
        return i + j;
    }

    public final String toString()
    {
        return (new StringBuilder()).append('(').append(first).append(", ").append(second).append(')').toString();
    }

    /**
     * Both arguments are cast unchecked to A and B, so a mismatched type surfaces only where a
     * component is later used.
     */
    public Pair(Object obj, Serializable serializable)
    {
        first = (A) obj;
        second = (B) serializable;
    }
}
