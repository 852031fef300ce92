/*
 * Static helpers for several unrelated jobs: Cursor column lookup that tolerates backticked and
 * table-qualified names, community post link building, walking Context wrappers to an Activity,
 * null checks, native library path installation on a class loader, text watcher wiring, character
 * comparison and small comparators. The throwing null checks share trimStackTrace, and the
 * parameter checks also share buildParameterNullMessage, so a reported exception points at the
 * caller rather than at this class. installNativeLibraryPaths updates a class loader's path list
 * in two steps, with each write done under the class lock of k.
 */
package app.splitinstall;


import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;



import com.google.android.play.core.internal.bf;
import com.google.android.play.core.internal.bp;
import com.google.android.play.core.internal.bq;
import com.google.android.play.core.internal.br;
import com.google.android.play.core.splitinstall.k;

import app.util2.AppHelper;
import app.util2.LanguageManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.KotlinNullPointerException;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ranges.IntRange;

import kotlin.text.StringsKt;





import live.item.EpisodeLink;
import live.item.LiveItemType;

/**
 * Static helpers used across the app. installNativeLibraryPaths is the split-install
 * native-library step that the shrinker merged in; the other merged library code (card view,
 * DRM session manager, ad session and coroutine job checks) had no callers and was dropped.
 */
public class SplitUtils {
    /**
     * Looks the column up with getColumnIndex and its fallbacks. On a miss it throws
     * IllegalArgumentException listing the cursor's columns. If reading the column names fails in
     * any way, the list reads unknown, so the missing-column error still surfaces.
     */
    public static final int getColumnIndexOrThrow(Cursor c, String name) {
        checkParameterNotNull(c, "c");
        int index = getColumnIndex(c, name);
        if (index >= 0) {
            return index;
        }
        String availableColumnsStr;
        try {
            String[] availableColumns = c.getColumnNames();
            requireNonNullNamed(availableColumns, "c.columnNames");
            availableColumnsStr = String.join(", ", availableColumns);
        } catch (Exception unused) {
            availableColumnsStr = "unknown";
        }
        StringBuilder append = new StringBuilder().append("column '");
        append.append(name);
        append.append("' does not exist. Available columns: ");
        append.append(availableColumnsStr);
        throw new IllegalArgumentException(append.toString());
    }


    /**
     * Picks one of four links from isClient and from whether postType is 1. In-app deep links
     * carry only the id, while web share links also add the context's language and a fixed app id.
     * Example: postId 7, postType 2 and isClient false give the share link ending in
     * ?id=7&_language=, then the language and &_app_id=22.
     */
    public static final String buildCommunityPostLink(int postId, int postType, Context context, boolean isClient) {
        String str;
        checkParameterNotNull(context, "activity");
        boolean isAudio = postType == 1;
        if (isClient && isAudio) {

            // Throws NullPointerException here if AppHelper.config has not been set, before any
            // link text is built.
            Objects.requireNonNull(AppHelper.config);
            str = "exampleapp://audio-community-post-detail?originpostid=" + postId;
        } else if (isClient && !isAudio) {

            Objects.requireNonNull(AppHelper.config);
            str = "exampleapp://community-post-detail/" + postId;
        } else if (!isClient && isAudio) {
            StringBuilder h = new StringBuilder("https://share.exampleapp.example/community/audioCommunity?id=").append(postId).append("&_language=");
            h.append(LanguageManager.getLanguage(context));
            h.append("&_app_id=");

            Objects.requireNonNull(AppHelper.config);
            h.append("22");
            str = h.toString();
        } else if (isClient || isAudio) {
            str = "";
        } else {
            StringBuilder h2 = new StringBuilder("https://share.exampleapp.example/community/communityPostDetailShare?id=").append(postId).append("&_language=");
            h2.append(LanguageManager.getLanguage(context));
            h2.append("&_app_id=");

            Objects.requireNonNull(AppHelper.config);
            h2.append("22");
            str = h2.toString();
        }
        return str;
    }


    /**
     * Unwraps ContextWrapper layers down to an Activity and reports whether it is not finishing.
     * Null gives false, and a chain that ends in a context that is not an Activity counts as
     * alive.
     */
    public static boolean isActivityAlive(Context activity) {
        if (activity == null) {
            return false;
        }
        if (activity instanceof Activity) {
            return !((Activity) activity).isFinishing();
        }
        if (activity instanceof ContextWrapper) {
            return isActivityAlive(((ContextWrapper) activity).getBaseContext());
        }
        return true;
    }

    /**
     * Counts both Java whitespace and Unicode space separators as blank, so a no-break space,
     * which isWhitespace rejects, is still blank.
     */
    public static final boolean isBlankChar(char $this$isBlankChar) {
        return Character.isWhitespace($this$isBlankChar) || Character.isSpaceChar($this$isBlankChar);
    }

    /**
     * Throws IllegalArgumentException rather than NullPointerException, and does not trim the
     * stack trace.
     */
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
    }

    /**
     * Always throws; it is what runs if a reified generic function is called directly at run time.
     */
    public static void unsupportedReified() {
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    /**
     * Deletes the first separator-led param=value and one following &, keeping the separator
     * before it, then drops a trailing ? or &. Example: with param x, a?x=1&y=2 becomes a?y=2, and
     * a?y=2&x=1 becomes a?y=2& and then a?y=2. An empty value such as x= is not matched, and param
     * is inserted into the pattern as is, so it is read as regex syntax.
     */
    public static final String removeQueryParam(String url, String param) {
        checkParameterNotNull(url, "url");
        String queryRemoved = new kotlin.text.Regex("([?&])" + param + "=[^&]+&?").replace(url, "$1");
        if (StringsKt.endsWith(queryRemoved, '&', false) || StringsKt.endsWith(queryRemoved, '?', false)) {
            queryRemoved = StringsKt.dropLast(queryRemoved, 1);
        }
        return queryRemoved;
    }

    /**
     * Finds the last frame whose class name equals str and keeps only the frames after it, so the
     * trace starts at the caller. With no match, firstBad stays -1 and the whole trace is kept.
     */
    public static Throwable trimStackTrace(Throwable e, String str) {
        StackTraceElement[] elements = e.getStackTrace();
        int firstBad = 0 - 1;
        int len = elements.length;
        for (int i = 0; i < len; i++) {
            if (str.equals(elements[i].getClassName())) {
                firstBad = i;
            }
        }
        e.setStackTrace(Arrays.copyOfRange(elements, firstBad + 1, len));
        return e;
    }

    /**
     * Plain string concatenation, so a null obj appears as null.
     */
    public static String formatWithArg(String str, Object obj) {
        return str + obj;
    }

    /**
     * The throw helpers from here on build an exception, strip this class's frames from it and
     * then throw it.
     */
    public static void throwNullPointer() {
        throw ((KotlinNullPointerException) trimStackTrace(new KotlinNullPointerException(), SplitUtils.class.getName()));
    }

    public static void throwUninitialized(String propertyName) {
        String message = "lateinit property " + propertyName + " has not been initialized";
        throw ((UninitializedPropertyAccessException) trimStackTrace(new UninitializedPropertyAccessException(message), SplitUtils.class.getName()));
    }

    /**
     * Adds the parent directory of each given file to a class loader's native library search. The
     * directory list on its pathList is updated first, then the path elements built by pathBuilder
     * are written. An empty set returns at once, before any reflection.
     */
    public static void installNativeLibraryPaths(
            ClassLoader classLoader, Set set, bf pathBuilder) {
        int length;
        if (set.isEmpty()) {
            return;
        }
        HashSet parentDirs = new HashSet();
        File file;
        // The HashSet collapses duplicates, so several files in one directory add that directory
        // once.
        for (Iterator it = set.iterator(); it.hasNext(); parentDirs.add(file.getParentFile())) {
            file = (File) it.next();
        }
        Object pathList = br.c(classLoader, "pathList", Object.class).a();
        bq libraryDirs =
                br.c(pathList, "nativeLibraryDirectories", List.class);
        // Both list writes hold the lock of play core's splitinstall.k class, so they stay consistent with other code that
        // locks on the same class.
        synchronized (k.class) {
            ArrayList directories = new ArrayList((Collection) libraryDirs.a());
            // Directories already listed are removed from parentDirs. Existing entries therefore
            // keep their order, nothing is listed twice, and only the new directories reach
            // pathBuilder below.
            parentDirs.removeAll(directories);
            directories.addAll(parentDirs);
            libraryDirs.b(directories);
        }
        ArrayList errors = new ArrayList();
        // pathBuilder reports problems by filling errors rather than throwing. Any entry aborts
        // before the path elements are written, even though the directory list has already been
        // updated.
        Object[] makePathElements =
                pathBuilder.a(pathList, new ArrayList(parentDirs), errors);
        if (!errors.isEmpty()) {
            bp error = new bp("Error in makePathElements");
            length = errors.size();
            for (int i = 0; i < length; i++) {
                try {
                    // addSuppressed is called reflectively and any failure is ignored, so the bp
                    // error is still thrown even if the causes cannot be attached.
                    Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(error, (IOException) errors.get(i));
                } catch (Exception unused) {
                }
            }
            throw error;
        }
        // The element write holds the same class lock as the directory update.
        synchronized (k.class) {

            br.d(pathList, "nativeLibraryPathElements", Object.class).e(Arrays.asList(makePathElements));
        }
    }


    /**
     * Null-safe equality: two nulls are equal, and otherwise first's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }




    /**
     * The message is the given expression text followed by must not be null, thrown as
     * IllegalStateException.
     */
    public static void requireNonNullWithMessage(Object reference, String errorMessage) {
        if (reference == null) {
            throw ((IllegalStateException) trimStackTrace(new IllegalStateException(errorMessage + " must not be null"), SplitUtils.class.getName()));
        }
    }

    public static void requireNonNullOrThrowNpe(Object reference) {
        if (reference == null) {
            throw ((NullPointerException) trimStackTrace(new NullPointerException(), SplitUtils.class.getName()));
        }
    }

    public static void requireNonNullNpeMessage(
            Object reference, String errorMessage) {
        if (reference == null) {
            throw ((NullPointerException) trimStackTrace(
                    new NullPointerException(errorMessage), SplitUtils.class.getName()));
        }
    }

    /**
     * str names the value, so a null produces str followed by must not be null.
     */
    public static void requireNonNullNamed(Object obj, String str) {
        if (obj == null) {
            throw ((NullPointerException) trimStackTrace(new NullPointerException(str + " must not be null"), SplitUtils.class.getName()));
        }
    }

    /*
     * Names callers use for checkParameterNotNull and requireNonNullWithMessage.
     */
    public static void checkParameterIsNotNull(Object value, String paramName) {
        checkParameterNotNull(value, paramName);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        requireNonNullWithMessage(value, expression);
    }

    public static void checkExpressionValueNotNull(Object value, String expression) {
        requireNonNullWithMessage(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        requireNonNullWithMessage(value, expression);
    }

    /**
     * The message names the method that received the null, found from the current stack by
     * buildParameterNullMessage.
     */
    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            throw ((NullPointerException) trimStackTrace(new NullPointerException(buildParameterNullMessage(paramName)), SplitUtils.class.getName()));
        }
    }

    /**
     * Builds the same message as checkParameterNotNull but throws IllegalArgumentException
     * instead.
     */
    public static void checkArgumentNotNull(Object value, String paramName) {
        if (value == null) {
            throw ((IllegalArgumentException) trimStackTrace(new IllegalArgumentException(buildParameterNullMessage(paramName)), SplitUtils.class.getName()));
        }
    }

    /**
     * Accepts radix 2 through 36 inclusive and returns it unchanged. For example, 16 passes, while
     * 37 throws with the range shown as 2..36.
     */
    public static final int checkRadix(int radix) {
        if (new IntRange(2, 36).contains(radix)) {
            return radix;
        }
        throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
    }

    /**
     * Skips frames up to the first one from this class, then past every consecutive frame from
     * this class, and reports the next frame. Example: Thread.getStackTrace,
     * buildParameterNullMessage, checkParameterNotNull, Caller.run yields Caller.run.
     */
    public static String buildParameterNullMessage(String paramName) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String myClassName = SplitUtils.class.getName();
        int index = 0;
        while (!stackTrace[index].getClassName().equals(myClassName)) {
            index++;
        }
        while (stackTrace[index].getClassName().equals(myClassName)) {
            index++;
        }
        StackTraceElement element = stackTrace[index];
        StringBuilder message = new StringBuilder();
        message.append("Parameter specified as non-null is null: method ");
        message.append(element.getClassName());
        message.append('.');
        message.append(element.getMethodName());
        message.append(", parameter ");
        message.append(paramName);
        return message.toString();
    }

    /**
     * Both watchers receive the same ObjectRef, which starts as an empty string, so whatever one
     * stores there the other reads.
     */
    public static final void bindTextWatchers(EditText editText, int maxLength, String onLengthTooLongText, kotlin.jvm.functions.Function2 onLengthChanged) {
        ObjectRef content = new ObjectRef<>();
        content.element = "";
        editText.addTextChangedListener(new watchers.EmptyTextWatcher(content));
        editText.addTextChangedListener(new watchers.ArgTextWatcher(onLengthTooLongText, maxLength, content, onLengthChanged));
    }



    /**
     * An exact match returns true first. With ignoreCase, the chars also match if their upper
     * cases agree or the lower cases of those upper cases agree; for example, 'a' and 'A' match
     * through the upper case.
     */
    public static final boolean equalsIgnoreCaseChar(char char1, char char2, boolean ignoreCase) {
        if (char1 == char2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char char12 = Character.toUpperCase(char1);
        char char22 = Character.toUpperCase(char2);
        return char12 == char22 || Character.toLowerCase(char12) == Character.toLowerCase(char22);
    }

    /**
     * Same as createByTypeWithOffset with width 0.
     */
    public static EpisodeLink createByType(int itemType) {
        return createByTypeWithOffset(itemType, 0);
    }

    /**
     * Maps item types 4, 2, 3, 5, 10 and 6 to their item classes. Any other value, including
     * negative ones, falls through to CartoonType, and width goes to each constructor unchanged.
     */
    public static EpisodeLink createByTypeWithOffset(int itemType, int width) {
        if (itemType == 4) {
            return new dialog.DialogNovelsItem(width);
        }
        if (itemType == 2) {
            return new fiction.item.FictionItem(width);
        }
        if (itemType == 3) {
            return new typeditems.TypeThreeItem(width);
        }
        if (itemType == 5) {
            return new app.audio.player.AudioPlayerType(width);
        }
        if (itemType == 10) {
            return new LiveItemType(width);
        }
        if (itemType == 6) {
            return new typeditems.TypeSixItem(width);
        }
        return new app.cartoon.CartoonType(width);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity turns up. Null, or a chain that ends without
     * an Activity, returns null.
     */
    public static Activity findActivity(Context activity) {
        if (activity instanceof Activity) {
            return (Activity) activity;
        }
        if (activity instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) activity).getBaseContext());
        }
        return null;
    }

    /**
     * Tries the plain name, then the name in backticks, and returns -1 when neither matches and
     * the scan below does not apply or finds nothing.
     */
    public static final int getColumnIndex(Cursor c, String name) {
        checkParameterNotNull(c, "c");
        int index = c.getColumnIndex(name);
        if (index >= 0) {
            return index;
        }
        int index2 = c.getColumnIndex("`" + name + "`");
        if (index2 >= 0) {
            return index2;
        }
        // The qualified-name scan runs only up to API 25 and only for non-empty names. Example:
        // for name id, columns user.id and `user.id` match, because each is at least two
        // characters longer than the name and ends in .id or .id` with a leading backtick.
        if (Build.VERSION.SDK_INT <= 25 && name.length() != 0) {
            String[] names = c.getColumnNames();
            requireNonNullNamed(names, "columnNames");
            String qualifiedName = '.' + name;
            String suffix1 = '.' + name + '`';
            int i = 0;
            for (String n : names) {
                int i2 = i + 1;
                if (n.length() >= name.length() + 2) {
                    if (n.endsWith(qualifiedName) || (n.charAt(0) == '`' && n.endsWith(suffix1))) {
                        return i;
                    }
                }
                i = i2;
            }
            return -1;
        }
        return -1;
    }














    /**
     * Throws IllegalArgumentException carrying the caller's message as given.
     */
    public static void throwIfNull(Object param, String message) {
        if (param == null)
            throw new IllegalArgumentException(message);
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so both throw.
     */
    public static void requireNonEmpty(String string, String message) {
        if (TextUtils.isEmpty(string))
            throw new IllegalArgumentException(message);
    }

    /**
     * Returns -1, 0 or 1 by comparison rather than subtraction, so extreme values cannot overflow
     * the result; compareLongs below works the same way.
     */
    public static int compareInts(int a, int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    public static int compareLongs(long a, long b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

}
