package provider;

/** The picker screen as its tabs see it: told how many files are picked. */
public interface AudioSelectionProvider {
    void updateSelectedCount(int count);
}
