/*
 * Describes a fixed 1.7.20 version and packs it into one integer, so versions order and compare by
 * that number alone. The constructor checks the components against a 0..255 interval before
 * packing. equals, hashCode and compareTo all use only the packed code.
 */
package app.common;

import app.checks.Checks;
import app.ranges.IntInterval;

public final class Version
    implements Comparable
{

    /**
     * Shared instance; every instance carries the same components.
     */
    public static final Version CURRENT = new Version();
    public final int major = 1;
    public final int minor = 7;
    public final int patch = 20;
    public final int code;

    public final int compareTo(Object obj)
    {
        obj = (Version)obj;
        Checks.checkNotNull(obj, "other");
        // Codes stay below 2^24, so this subtraction cannot overflow, and its sign gives the
        // ordering.
        return code - ((Version) (obj)).code;
    }

    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if (this == obj)
        {
            return true;
        }
        if (obj instanceof Version)
        {
            obj = (Version)obj;
        } else
        {
            obj = null;
        }
        if (obj == null)
        {
            return false;
        }
        if (code != ((Version) (obj)).code)
        {
            flag = false;
        }
        return flag;
    }

    public final int hashCode()
    {
        return code;
    }

    public final String toString()
    {
        return (new StringBuilder()).append(major).append('.').append(minor).append('.').append(patch).toString();
    }

    public Version()
    {
        boolean flag;
        int i;
        // every component has to lie within 0..255
        if (1 <= (new IntInterval(0, 255)).end)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        // Each component is tested only against the interval's end. The nested flags reduce to i
        // being 1 when all three are within it.
        if (flag)
        {
            int j;
            if (7 <= (new IntInterval(0, 255)).end)
            {
                j = 1;
            } else
            {
                j = 0;
            }
            if (j != 0)
            {
                if (20 <= (new IntInterval(0, 255)).end)
                {
                    i = 1;
                } else
                {
                    i = 0;
                }
                if (i != 0)
                {
                    i = 1;
                } else
                {
                    i = 0;
                }
            } else
            {
                i = 0;
            }
        } else
        {
            i = 0;
        }
        if (i == 0)
        {
            throw new IllegalArgumentException((new StringBuilder()).append("Version components are out of range: ").append(1).append('.').append(7).append('.').append(20).toString().toString());
        } else
        {
            // Packs major into bits 16 and up, minor into bits 8 to 15 and patch into the low
            // byte: 65536 + 1792 + 20 = 67348.
            code = (1 << 16) + (7 << 8) + 20;
            return;
        }
    }
}
