// Stand-in for the billing library's immutable list under the name the code uses.
package r5;

import java.util.ArrayList;
import java.util.Collection;

public final class t_2 extends ArrayList {
    public t_2(Collection c) {
        super(c);
    }

    public static t_2 o(Collection c) {
        return new t_2(c);
    }
}
