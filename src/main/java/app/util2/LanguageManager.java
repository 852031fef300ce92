/*
 * Decides the app's language code, keeps it in a static cache and in preferences under
 * APP_LANGUAGE, and maps codes to numeric ids, display names and Locales. On the first call
 * getLanguage looks in the cache, then preferences, then the package name or device locale, and
 * saves a newly derived code through saveLanguage, which also tells ApiHostManager. After that it
 * answers from the cache. The Locale, context wrapping and is-language checks all build on
 * getLanguage, and applyLocale also changes the JVM default locale. Chinese uses the app's own
 * codes cn and hant rather than zh.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.fiction.reader.AppUtils;

import com.toon.novel.ease.R;

import java.util.Arrays;
import java.util.Locale;

public class LanguageManager {

    /**
     * These codes are written to preferences and passed to ApiHostManager, so changing a value
     * changes how previously saved preferences are read.
     */
    public static final String EnglishLang = "en";
    public static final String IndonesianLang = "id";
    public static final String VietnamLang = "vi";
    public static final String SpainLang = "es";
    public static final String ThaiLang = "th";
    public static final String PortuguesLang = "pt";
    public static final String FrenchLang = "fr";
    public static final String ChinaLang = "cn";
    public static final String TraditionalChineseLang = "hant";
    public static final String ArabicLang = "ar";
    public static final String HindiLang = "hi";
    public static final String RussianLang = "ru";
    public static final String GermanLang = "de";
    public static final String ItalianLang = "it";
    public static final String DutchLang = "nl";
    public static final String KoreanLang = "ko";
    public static final String FarsiLang = "fa";
    public static final String BengaliLang = "bn";
    public static final String TurkishLang = "tr";

    /**
     * getSupportedLanguages returns supportedLanguages, and this class reads none of the other
     * lists; japaneseLanguages is the only list here that contains ja.
     */
    public static final String[] legacyLanguages = {
            EnglishLang, IndonesianLang, VietnamLang, ThaiLang, SpainLang,
            PortuguesLang, FrenchLang, ChinaLang, TraditionalChineseLang
    };

    /**
     * Filters the locale-derived default in getLanguage. Because ja, hi, ru, ko, fa, bn and tr are
     * absent, a device set to one of those languages starts in English.
     */
    public static final String[] supportedLanguages = {
            EnglishLang, IndonesianLang, VietnamLang, ThaiLang, SpainLang,
            PortuguesLang, FrenchLang, ChinaLang, TraditionalChineseLang,
            ArabicLang, GermanLang, ItalianLang, DutchLang
    };

    public static final String[] japaneseLanguages = {
            EnglishLang, IndonesianLang, VietnamLang, ThaiLang, SpainLang,
            PortuguesLang, ArabicLang, "ja", ChinaLang, TraditionalChineseLang,
            GermanLang, ItalianLang
    };

    /**
     * Holds neither cn nor hant; fullLanguages below adds cn but still not hant.
     */
    public static final String[] extendedLanguages = {
            EnglishLang, IndonesianLang, VietnamLang, ThaiLang, SpainLang,
            PortuguesLang, FrenchLang, ArabicLang, HindiLang, RussianLang,
            GermanLang, ItalianLang, DutchLang, KoreanLang, FarsiLang,
            BengaliLang, TurkishLang
    };

    public static final String[] idOnlyLanguages = {
            IndonesianLang
    };

    public static final String[] regionalLanguages = {
            SpainLang, VietnamLang, PortuguesLang
    };

    public static final String[] fullLanguages = {
            EnglishLang, IndonesianLang, VietnamLang, ThaiLang, SpainLang,
            PortuguesLang, ChinaLang, FrenchLang, ArabicLang, HindiLang,
            RussianLang, GermanLang, ItalianLang, DutchLang, KoreanLang,
            FarsiLang, BengaliLang, TurkishLang
    };

    public static final String[] baseLanguages = {
            EnglishLang, IndonesianLang, VietnamLang, ThaiLang, SpainLang, PortuguesLang
    };

    /**
     * Process-wide cache of the resolved code; while it is null or empty, getLanguage resolves
     * again.
     */
    public static String currentLanguage;

    /**
     * The numeric ids do not follow list order, and en and any unknown code share the default 2. A
     * null code throws NullPointerException from the string switch.
     */
    public static int languageCodeToId(String lang) {
        switch (lang) {
            case TraditionalChineseLang:
                return 3;
            case IndonesianLang:
                return 4;
            case VietnamLang:
                return 8;
            case SpainLang:
                return 5;
            case ThaiLang:
                return 11;
            case PortuguesLang:
                return 9;
            case FrenchLang:
                return 6;
            case ChinaLang:
                return 1;
            case ArabicLang:
                return 12;
            case HindiLang:
                return 7;
            case RussianLang:
                return 10;
            case GermanLang:
                return 13;
            case ItalianLang:
                return 14;
            case DutchLang:
                return 15;
            case KoreanLang:
                return 51;
            case FarsiLang:
                return 16;
            case BengaliLang:
                return 17;
            case TurkishLang:
                return 18;
            // ja has no named constant and is spelled out here, in idToLanguageCode and in the
            // locale mapping.
            case "ja":
                return 50;
            default:
                return 2;
        }
    }

    /**
     * Inverse of languageCodeToId for every code listed there. For example, ko goes to 51 and 51
     * back to ko, while an unknown code goes to 2 and comes back as en.
     */
    public static String idToLanguageCode(int type) {
        switch (type) {
            case 1:
                return ChinaLang;
            case 3:
                return TraditionalChineseLang;
            case 4:
                return IndonesianLang;
            case 5:
                return SpainLang;
            case 6:
                return FrenchLang;
            case 8:
                return VietnamLang;
            case 9:
                return PortuguesLang;
            case 7:
                return HindiLang;
            case 10:
                return RussianLang;
            case 11:
                return ThaiLang;
            case 12:
                return ArabicLang;
            case 13:
                return GermanLang;
            case 14:
                return ItalianLang;
            case 15:
                return DutchLang;
            case 16:
                return FarsiLang;
            case 17:
                return BengaliLang;
            case 18:
                return TurkishLang;
            case 50:
                return "ja";
            case 51:
                return KoreanLang;
            default:
                return EnglishLang;
        }
    }

    /**
     * Returns the app language using the application context.
     */
    public static String getCurrentLanguage() {
        return getLanguage(AppHelper.getApplication());
    }

    /**
     * The same as getCurrentLanguage.
     */
    public static String getLanguage() {
        return getCurrentLanguage();
    }

    /**
     * Once the cache is set, later calls ignore context, so the package and locale rules below
     * apply only to the first resolution or after the cache is emptied.
     */
    public static String getLanguage(Context context) {
        if (!TextUtils.isEmpty(currentLanguage)) {
            return currentLanguage;
        }

        // A saved choice wins over the package name and device locale and is not checked against
        // getSupportedLanguages.
        String lang = PrefsUtil.getString5(context, "APP_LANGUAGE");

        if (TextUtils.isEmpty(lang)) {
            String packageName = context.getPackageName();
            // These package names fix a default without consulting the locale or the supported
            // list.
            if ("com.example.audio".equals(packageName)) {
                lang = "id";
            } else if ("com.example.audio.spanish".equals(packageName)) {
                lang = "es";
            } else {
                Locale locale = context.getResources().getConfiguration().locale;
                // Maps the device locale's language to an app code. yue, and zh in HK or TW,
                // become hant; any other zh becomes cn.
                if (locale.getLanguage().equals("yue")) {
                    lang = TraditionalChineseLang;
                } else if (locale.getLanguage().equals("zh")) {
                    if (locale.getCountry().equals("HK") || locale.getCountry().equals("TW")) {
                        lang = TraditionalChineseLang;
                    } else {
                        lang = ChinaLang;
                    }
                } else if (locale.getLanguage().equals("in") || locale.getLanguage().equals("ms")) {
                    // Both in, the legacy Java code for Indonesian, and ms map to id.
                    lang = IndonesianLang;
                } else if (locale.getLanguage().equals(VietnamLang)) {
                    lang = VietnamLang;
                } else if (locale.getLanguage().equals(SpainLang)) {
                    lang = SpainLang;
                } else if (locale.getLanguage().equals(PortuguesLang)) {
                    lang = PortuguesLang;
                } else if (locale.getLanguage().equals(ThaiLang)) {
                    lang = ThaiLang;
                } else if (locale.getLanguage().equals("ja")) {
                    lang = "ja";
                } else if (locale.getLanguage().equals(FrenchLang)) {
                    lang = FrenchLang;
                } else if (locale.getLanguage().equals(ArabicLang)) {
                    lang = ArabicLang;
                } else if (locale.getLanguage().equals(HindiLang)) {
                    lang = HindiLang;
                } else if (locale.getLanguage().equals(RussianLang)) {
                    lang = RussianLang;
                } else if (locale.getLanguage().equals(GermanLang)) {
                    lang = GermanLang;
                } else if (locale.getLanguage().equals(ItalianLang)) {
                    lang = ItalianLang;
                } else if (locale.getLanguage().equals(DutchLang)) {
                    lang = DutchLang;
                } else if (locale.getLanguage().equals(KoreanLang)) {
                    lang = KoreanLang;
                } else if (locale.getLanguage().equals(FarsiLang)) {
                    lang = FarsiLang;
                } else if (locale.getLanguage().equals(BengaliLang)) {
                    lang = BengaliLang;
                } else if (locale.getLanguage().equals(TurkishLang)) {
                    lang = TurkishLang;
                } else {
                    lang = EnglishLang; // Default language.
                }
                // For example, a device set to Korean maps to ko, which supportedLanguages lacks,
                // so lang becomes en and en is saved.
                String[] supportedLangs = getSupportedLanguages(context);

                if (!Arrays.asList(supportedLangs).contains(lang)) {
                    lang = EnglishLang;
                }
            }
            // First initialization.
            saveLanguage(context, lang);
        }
        // Also covers the saved-preference path, which skips saveLanguage and would otherwise
        // leave the cache empty.
        currentLanguage = lang;
        return lang;
    }

    /**
     * For example, with th cached this returns 11.
     */
    public static int getLanguageId(Context context) {
        return languageCodeToId(getLanguage(context));
    }

    public static Locale getLocale(Context context) {
        String lang = getLanguage(context);
        // As a side effect, this also overwrites AppUtils.locale.
        return AppUtils.locale = AppUtils.localeFromCode(lang);
    }

    /**
     * Returns one string resource per code. en and any unlisted code get R.string.aj1, and a null
     * code throws NullPointerException.
     */
    public static String getLanguageName(Context context, String languageCode) {
        if (languageCode.equals(ChinaLang)) {
            return context.getResources().getString(R.string.aiz);
        } else if (languageCode.equals(TraditionalChineseLang)) {
            return context.getResources().getString(R.string.aj5);
        } else if (languageCode.equals(IndonesianLang)) {
            return context.getResources().getString(R.string.aj7);
        } else if (languageCode.equals("es")) {
            return context.getResources().getString(R.string.aj2);
        } else if (languageCode.equals(VietnamLang)) {
            return context.getResources().getString(R.string.ajf);
        } else if (languageCode.equals(PortuguesLang)) {
            return context.getResources().getString(R.string.ajb);
        } else if (languageCode.equals(ThaiLang)) {
            return context.getResources().getString(R.string.ajd);
        } else if (languageCode.equals("ja")) {
            return context.getResources().getString(R.string.aj9);
        } else if (languageCode.equals(FrenchLang)) {
            return context.getResources().getString(R.string.aj4);
        } else if (languageCode.equals(ArabicLang)) {
            return context.getResources().getString(R.string.aix);
        } else if (languageCode.equals(HindiLang)) {
            return context.getResources().getString(R.string.aj6);
        } else if (languageCode.equals(RussianLang)) {
            return context.getResources().getString(R.string.ajc);
        } else if (languageCode.equals(GermanLang)) {
            return context.getResources().getString(R.string.aj0);
        } else if (languageCode.equals(ItalianLang)) {
            return context.getResources().getString(R.string.aj8);
        } else if (languageCode.equals(DutchLang)) {
            return context.getResources().getString(R.string.aja);
        } else if (languageCode.equals(KoreanLang)) {
            return context.getResources().getString(R.string.aj_);
        } else if (languageCode.equals(FarsiLang)) {
            return context.getResources().getString(R.string.aj3);
        } else if (languageCode.equals(BengaliLang)) {
            return context.getResources().getString(R.string.aiy);
        } else if (languageCode.equals(TurkishLang)) {
            return context.getResources().getString(R.string.aje);
        }
        return context.getResources().getString(R.string.aj1);
    }


    /**
     * Gives the same resource as getLanguageName does for the code that languageCodeToId maps to
     * this id; 2 and unknown ids get R.string.aj1.
     */
    public static String getLanguageNameById(Context context, int language) {
        switch (language) {
            case 1:
                return context.getResources().getString(R.string.aiz);
            case 3:
                return context.getResources().getString(R.string.aj5);
            case 4:
                return context.getResources().getString(R.string.aj7);
            case 5:
                return context.getResources().getString(R.string.aj2);
            case 6:
                return context.getResources().getString(R.string.aj4);
            case 8:
                return context.getResources().getString(R.string.ajf);
            case 9:
                return context.getResources().getString(R.string.ajb);
            case 7:
                return context.getResources().getString(R.string.aj6);
            case 10:
                return context.getResources().getString(R.string.ajc);
            case 11:
                return context.getResources().getString(R.string.ajd);
            case 12:
                return context.getResources().getString(R.string.aix);
            case 13:
                return context.getResources().getString(R.string.aj0);
            case 14:
                return context.getResources().getString(R.string.aj8);
            case 15:
                return context.getResources().getString(R.string.aja);
            case 16:
                return context.getResources().getString(R.string.aj3);
            case 17:
                return context.getResources().getString(R.string.aiy);
            case 18:
                return context.getResources().getString(R.string.aje);
            case 2:
                return context.getResources().getString(R.string.aj1);
            case 50:
                return context.getResources().getString(R.string.aj9);
            case 51:
                return context.getResources().getString(R.string.aj_);
            default:
                return context.getResources().getString(R.string.aj1);
        }
    }

    public static Context wrapContext(Context context) {
        return applyLocale(context, getLocale(context));
    }

    public static Context applyLocale(Context context, Locale locale) {
        // From API 24 a new configured context is returned, and the caller must use it. Below
        // that, the Resources are updated in place and the same context comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // Changes the JVM default locale for the whole process on both paths; DateFormat objects
        // built earlier keep their old locale.
        Locale.setDefault(locale);
        return context;
    }

    /**
     * The API host is told first, then the cache is set, so getLanguage returns the new code at
     * once without re-reading preferences.
     */
    public static void saveLanguage(Context context, String lang) {
        ApiHostManager.INSTANCE.changeLanguage(lang);
        currentLanguage = lang;
        PrefsUtil.putString(context, "APP_LANGUAGE", lang);
    }

    /**
     * Returns supportedLanguages for every context.
     */
    public static String[] getSupportedLanguages(Context context) {
        AppHelper.isAdEnabled();
        AppHelper.isOfficialBuild();
        return supportedLanguages;
    }

    /**
     * getLanguage runs twice here, but after the first call both reads come from the cache.
     */
    public static boolean isChinese(Context context) {
        return ChinaLang.equals(getLanguage(context))
                || TraditionalChineseLang.equals(getLanguage(context));
    }

    public static boolean isNotChinese(Context context) {
        return !isChinese(context);
    }

    public static boolean isThai(Context context) {
        return ThaiLang.equals(getLanguage(context));
    }

    public static boolean isArabic(Context context) {
        return ArabicLang.equals(getLanguage(context));
    }

    /**
     * Checks whether the current app language is Arabic.
     */
    public static boolean isArabicCurrent() {
        // Goes through getCurrentLanguage with the application context, so it needs no caller
        // context but shares the same cache.
        return ArabicLang.equals(getCurrentLanguage());
    }

    public static boolean isVietnamese(Context context) {
        return VietnamLang.equals(getLanguage(context));
    }

    /**
     * Whether episode titles are shortened ("Episode " to "Ep.", "Capítulo " to "Cap."): in the
     * languages whose titles use those words, English, Spanish and Portuguese.
     */
    public static boolean useAbbreviatedEpisodeTitle(Context context) {
        String language = getLanguage(context);
        return EnglishLang.equals(language) || SpainLang.equals(language) || PortuguesLang.equals(language);
    }
}
