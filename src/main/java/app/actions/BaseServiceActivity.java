package app.actions;

import android.os.Bundle;

/** A screen that draws its own top bar unless shouldHideToolbar says otherwise. */
public abstract class BaseServiceActivity extends BaseCompatActivity {
    public boolean shouldHideToolbar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideToolbar() && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
