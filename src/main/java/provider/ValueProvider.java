package provider;

import com.contrarywind.listener.OnItemSelectedListener;

/** Hears the wheel position a picker's wheel lands on. */
public interface ValueProvider extends OnItemSelectedListener {
}
