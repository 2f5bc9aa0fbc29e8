/*
 * Lets the user pick an app language from a fixed list, saves the choice as "language" and
 * "country" preferences, then moves on to GuideActivity. Tapping a row only records its locale in
 * selectLocale. The OK button writes the preferences, starts the guide and posts
 * FinishLanguageTask 500 ms later. The first row stands for the system language and is given no
 * locale here, so choosing it, or pressing OK without choosing, stores empty strings for both
 * keys. A native ad is loaded into the template layout at creation.
 */
package com.evtadex.operationmusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.NativeAdManager;

import com.evtadex.operationmusic.R;

import app.actions.BaseServiceActivity;
import app.actions.FinishLanguageTask;
import app.model.LanguageItem;
import app.util.PreferenceStore;
import app.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ui.adapter.LanguageAdapter;

public class LanguageChooseActivity extends BaseServiceActivity implements View.OnClickListener {

    public View okButton;

    public RecyclerView languageList;

    public Handler handler = new Handler();

    /**
     * Stays null until a row is tapped. The system row never gets a locale in onCreate, so
     * selecting it also leaves this null.
     */
    public Locale selectLocale = null;

    @Override
    public void onClick(View v) {
        // Expects the tapped view's tag to be a LanguageItem. The last tap wins, and nothing is
        // saved until OK is pressed.
        LanguageItem item = (LanguageItem) v.getTag();
        selectLocale = item.locale;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language_choose);

        okButton = findViewById(R.id.ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared PreferenceStore is created on first use if no instance exists yet.
                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore();
                }
                PreferenceStore store = PreferenceStore.instance;
                Locale locale = selectLocale;
                if (locale != null) {
                    // For Locale.SIMPLIFIED_CHINESE this writes "zh" and country "CN". For new
                    // Locale("de") it writes "de" and an empty country.
                    PreferenceUtil.putString(store.context, "language", locale.getLanguage());
                    if (!TextUtils.isEmpty(locale.getCountry())) {
                        PreferenceUtil.putString(store.context, "country", locale.getCountry());
                    } else {
                        // The empty string is written on purpose, so a country saved earlier for
                        // another language is overwritten.
                        PreferenceUtil.putString(store.context, "country", "");
                    }
                } else {
                    // No selection and the system row end the same way: both keys are cleared.
                    PreferenceUtil.putString(store.context, "language", "");
                    PreferenceUtil.putString(store.context, "country", "");
                }
                startActivity(new Intent(LanguageChooseActivity.this, GuideActivity.class));
                // FinishLanguageTask is posted 500 ms after the guide is started, not run
                // immediately.
                handler.postDelayed(new FinishLanguageTask(LanguageChooseActivity.this), 500L);
            }
        });

        languageList = findViewById(R.id.recyclerView);
        languageList.setLayoutManager(new LinearLayoutManager(this));

        Locale currentLocale = getResources().getConfiguration().locale;

        String systemTitle = getResources().getString(R.string.label_language_sys);
        String languageEnTitle = getResources().getString(R.string.label_language_en);
        String languageDeTitle = getResources().getString(R.string.label_language_de);
        String languageEsTitle = getResources().getString(R.string.label_language_es);
        String languageFrTitle = getResources().getString(R.string.label_language_fr);
        String languageInTitle = getResources().getString(R.string.label_language_id);
        String languageItTitle = getResources().getString(R.string.label_language_it);
        String languageJaTitle = getResources().getString(R.string.label_language_jp);
        String languageKoTitle = getResources().getString(R.string.label_language_kr);
        String languagePtTitle = getResources().getString(R.string.label_language_pt);
        String languageRuTitle = getResources().getString(R.string.label_language_ru);
        String languageThTitle = getResources().getString(R.string.label_language_th);
        String languageViTitle = getResources().getString(R.string.label_language_vn);
        String languageZHTitle = getResources().getString(R.string.label_language_cn);
        String languageMoTitle = getResources().getString(R.string.label_language_tw);

        // The order of additions is the order on screen. Only the first and last rows set a
        // background drawable, marking the two ends of the list.
        List<LanguageItem> languageItems = new ArrayList();

        {
            LanguageItem item = new LanguageItem();
            item.title = systemTitle;
            item.background = getResources().getDrawable(R.drawable.language_item_top_bg);
            // isSystem flags the row that carries no locale.
            item.isSystem = true;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            // Rows built from a bare language code have an empty country, so the OK handler stores
            // "" for it.
            Locale locale = new Locale("en");
            item.locale = locale;
            item.title = languageEnTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = new Locale("de");
            item.locale = locale;
            item.title = languageDeTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = new Locale("es");
            item.locale = locale;
            item.title = languageEsTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = new Locale("fr");
            item.locale = locale;
            item.title = languageFrTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = new Locale("in");
            item.locale = locale;
            item.title = languageInTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = new Locale("it");
            item.locale = locale;
            item.title = languageItTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = new Locale("ja");
            item.locale = locale;
            item.title = languageJaTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = new Locale("ko");
            item.locale = locale;
            item.title = languageKoTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = new Locale("pt");
            item.locale = locale;
            item.title = languagePtTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = new Locale("ru");
            item.locale = locale;
            item.title = languageRuTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = new Locale("th");
            item.locale = locale;
            item.title = languageThTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = new Locale("vi");
            item.locale = locale;
            item.title = languageViTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            // The two Chinese rows use library constants that carry a country, CN and TW, unlike
            // the other rows.
            Locale locale = Locale.SIMPLIFIED_CHINESE;
            item.locale = locale;
            item.title = languageZHTitle;
            languageItems.add(item);
        }

        {
            LanguageItem item = new LanguageItem();
            Locale locale = Locale.TRADITIONAL_CHINESE;
            item.locale = locale;
            item.title = languageMoTitle;
            item.background = getResources().getDrawable(R.drawable.language_item_bottom_bg);
            languageItems.add(item);
        }

        // This activity is passed in twice and implements View.OnClickListener. Its onClick above
        // expects each row's tag to be a LanguageItem.
        LanguageAdapter adapter = new LanguageAdapter(this, languageItems, this);

        languageList.setAdapter(adapter);

        View templateLayout = findViewById(R.id.templateLayout);
        // The template layout is made visible before the ad manager fills it.
        templateLayout.setVisibility(View.VISIBLE);

        new NativeAdManager().refreshAd(templateLayout, this);
    }

    @Override
    public final boolean shouldHideToolbar() {
        return false;
    }
}
