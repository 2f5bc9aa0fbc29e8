/*
 * Bundles a load flag and a save flag into fixed constants; of the five in VALUES, only the second
 * allows saving and only SPECIAL forbids loading.
 */
package priority;

public final class Mode {

	public static final Mode DEFAULT = new Mode(0, true,false);

	public static final Mode SPECIAL = new Mode(2, false, false);
	public static final Mode SPECIAL_ALT = new Mode(3, true, false);
	public static final Mode SPETIAL_ALT = new Mode(4, true, false);
	public static final Mode[] VALUES = new Mode[] { DEFAULT, new Mode(1, true, true), SPECIAL, SPECIAL_ALT, SPETIAL_ALT };

	public Mode(int id, boolean allowsLoad, boolean save) {
		this.allowsLoad = allowsLoad;
        this.allowsSave = save;
	}

	public final boolean allowsSave;
	public final boolean allowsLoad;
}
