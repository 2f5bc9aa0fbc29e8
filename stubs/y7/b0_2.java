// Stand-in for the billing library's list wrapper under the name the code uses.
package y7;

import java.util.ArrayList;
import java.util.Collection;

public final class b0_2<E> extends ArrayList<E> {
    public b0_2(Collection<E> c) {
        super(c);
    }
}
