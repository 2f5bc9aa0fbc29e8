/*
 * Returns a context whose resources use the saved language and country; an empty saved language
 * returns the base context as is.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

import app.util.PreferenceUtil;

/** Applies the language chosen on the language screen; none chosen keeps the system one. */
public final class LocaleUtils {
    public static Context wrapContext(Context base) {
        String language = PreferenceUtil.getString(base, "language", "");
        if (TextUtils.isEmpty(language)) {
            return base;
        }
        Locale locale = new Locale(language, PreferenceUtil.getString(base, "country", ""));
        // Copies the configuration so the base context's own is unchanged; an empty country gives
        // a language-only locale.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
