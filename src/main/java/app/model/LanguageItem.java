package app.model;

import android.graphics.drawable.Drawable;

import java.util.Locale;

/** One row of the language list; the system row has no locale. */
public final class LanguageItem {
    public String title;
    public Locale locale;
    public Drawable background;
    public boolean isSystem;
    public boolean selected;
    public int position;
}
