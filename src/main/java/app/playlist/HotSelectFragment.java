package app.playlist;

/** The picker's first tab: the device's audio (section_from 2) in the cutter-row layout (section_where 100). */
public class HotSelectFragment extends LocalSelectFragment {
}
