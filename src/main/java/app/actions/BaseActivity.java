package app.actions;

/** Base of the toolbar screens; the permission helpers ask it for permissions directly. */
public abstract class BaseActivity extends BaseCompatActivity {
    public androidx.fragment.app.FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }
}
