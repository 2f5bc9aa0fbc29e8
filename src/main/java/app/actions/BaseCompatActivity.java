package app.actions;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import util.LocaleUtils;

/** Root of the app's screens: each one uses the language chosen on the language screen. */
public abstract class BaseCompatActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }
}
