package com.renrolin.mytouch;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

    // Saves the chosen language, applies it, and returns a context whose resources are in that language
    public static Context setLocale(Context context, String language) {
        PreferenceManager.init(context.getApplicationContext());
        PreferenceManager.putString("Selected.Language", language);

        // A bare language code such as "pt" gives a locale with no country part.
        Locale locale = new Locale(language);
        // This also sets the process default. Strings still come from the returned context, so
        // callers must use it.
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
