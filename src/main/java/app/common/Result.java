/*
 * Represents an outcome where a Failure instance stands for an error and any other object for a
 * success value; exceptionOrNull pulls the Throwable out of a Failure.
 */
package app.common;

import app.checks.Checks;
import java.io.Serializable;

public final class Result<T>
    implements Serializable
{
    public static final class Failure
        implements Serializable
    {

        public final boolean equals(Object obj)
        {
            return (obj instanceof Failure) && Checks.areEqual(exception, ((Failure)obj).exception);
        }

        public final int hashCode()
        {
            // Delegates to the wrapped exception, matching equals, which compares only that field.
            return exception.hashCode();
        }

        public final String toString()
        {
            return (new StringBuilder()).append("Failure(").append(exception).append(')').toString();
        }

        public final Throwable exception;

        public Failure(Throwable throwable)
        {
            Checks.checkNotNull(throwable, "exception");
            exception = throwable;
        }
    }


    public static final Throwable exceptionOrNull(Object obj)
    {
        if (obj instanceof Failure)
        {
            obj = ((Failure)obj).exception;
        } else
        {
            // Any input that is not a Failure, null included, yields null.
            obj = null;
        }
        return ((Throwable) (obj));
    }
}
