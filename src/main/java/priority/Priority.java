/*
 * Orders levels, each with an inclusive flag, and pushes the pair to a StateReceiver through
 * apply; VALUES holds twelve instances for levels 0 to 10.
 */
package priority;

import schedule.Applier;
import schedule.StateReceiver;

public final class Priority implements Applier {

	public static final Priority LOWEST = new Priority(0, false);
	public static final Priority LOW = new Priority(2, false);
	public static final Priority MEDIUM = new Priority(4, false);
	public static final Priority HIGH = new Priority(6, false);
    public static final Priority HIGHEST = new Priority(9, true);
	public static final Priority[] VALUES = new Priority[] {
			LOWEST, new Priority(1, true), LOW, new Priority(3, true),
			MEDIUM, new Priority(5, true), HIGH, new Priority(7, true),
			new Priority(8, false), HIGHEST, new Priority(10, false), new Priority(10, true)
	};

	public final int level;
	public final boolean inclusive;

	public Priority(int level, boolean   inclusive) {
		this.level = level;
		this.inclusive = inclusive;
	}

	/**
	 * A lower level always precedes; on equal levels a non-inclusive instance precedes, and so
	 * does HIGHEST by identity. For example, LOW precedes new Priority(2, true), but new
	 * Priority(1, true) does not precede itself.
	 */
	public boolean precedes(Priority other) {
		return level < other.level || ((!inclusive || HIGHEST == this) && level == other.level);
	}

	@Override
	public void apply(Object receiver) {
		((StateReceiver) receiver).applyLevel(level, inclusive);
	}
}
