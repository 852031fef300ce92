package app.dispatch;

import android.text.Editable;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.k0_2;
import com.applovin.impl.t9_2;
import com.applovin.impl.vm_2;
import com.google.android.gms.ads.mediation.customevent.CustomEventListener;
import com.toon.novel.ease.R;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$1;

import app.task.intent.AudioCacheManager;
import app.splitinstall.SplitUtils;
import collect.CollectionHelpers;
import app.buffer.CollectionUtils2;
import app.util2.ApiRequests;
import app.util2.DeviceInfo2;
import app.util2.KeyboardUtils;
import belnotra.BaseFragment;
import functions.OneArgFunction;
import gallery.SaveImageSubscriber;
import handler.MainThread;
import app.network.routing.ResultWrapper;
import share4.RepostDialogFragment;
import kotlin.text.StringsKt;
import app.timing.StepTimer;
import app.ui.popup.ToastCompat;

import spellcheck.SpellChecker;
import spellcheck.HandleTextLog;
import spellcheck.StartsWithLog;
import spellcheck.EndsWithLog;
import spellcheck.NotInFullGlossaryCacheLog;
import spellcheck.NotInFullGlossaryLog;
import spellcheck.SpellUnderlineStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import renvitec.mobi.contribution.correction.spell.SpellCheckerForEditText;
import renvitec.mobi.contribution.correction.spell.SpellCheckerForEditText.ErrorEntry;
import renvitec.mobi.contribution.correction.spell.SpellCheckerForEditText.Statistics;
import renvitec.mobi.contribution.correction.spell.SpellCheckerForEditText.HandledResultMessage;
import renvitec.mobi.contribution.correction.spell.SpellCheckerFactory;
import renvitec.mobi.contribution.correction.spell.StatisticsLogMessage;
import renvitec.mobi.contribution.correction.spell.WordSplitter;
import renvitec.mobi.contribution.correction.spell.WordSplitter.WordItem;

import mobi.renvitec.community.view.RadioLrcView;
import mobi.renvitec.share.databinding.DialogShareConfirmV2Binding;

/**
 * A single Runnable that runs one of several unrelated actions, chosen by selector. Each branch
 * casts target to the type it expects, so a mismatched selector and target pair throws
 * ClassCastException only when run() is called.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int selector;
    public final Object target;

    /**
     * Selector values other than 0 to 14 fall through to the default branch, which treats target
     * as a BaseFragment.
     */
    public DispatchRunnable2(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                androidx.appcompat.graphics.drawable.a_2.h(target);
                SplitUtils.checkParameterNotNull(null, "this$0");
                throw new NullPointerException();
            case 1:
                MaxFullscreenAdImpl.l((MaxFullscreenAdImpl) target);
                return;
            case 2:
                com.applovin.impl.sdk.r_2.c((com.applovin.impl.sdk.k_2) target);
                return;
            case 3:
                t9_2.F((t9_2) target);
                return;
            case 4:
                vm_2.l((vm_2) target);
                return;
            case 5:
                ((ClickAnimator) target).animator.start();
                return;
            case 6:
                BaseFullscreenAd$play$1.e((BaseFullscreenAd) target);
                return;
            case 7: {
                // Re-checks the whole text and underlines every word that is not accepted.
                SpellCheckerForEditText spellCheckerForEditText = (SpellCheckerForEditText) target;
                SplitUtils.checkParameterNotNull(spellCheckerForEditText, "this$0");
                // The pass runs only when a checker exists, the field holds an Editable and
                // hasText is set. Otherwise neither the spans nor the statistics are touched.
                if (spellCheckerForEditText.getChecker() != null && spellCheckerForEditText.editText.getText() != null
                        && spellCheckerForEditText.hasText) {
                    Editable text2 = spellCheckerForEditText.editText.getText();
                    if (text2 != null) {
                        // The spans from the previous pass are collected and removed before
                        // re-checking. This keeps an error from being underlined twice.
                        ArrayList<Object> arrayList = new ArrayList<>();
                        for (ErrorEntry errorEntry : spellCheckerForEditText.errorEntries) {
                            CollectionHelpers.addAll(arrayList, errorEntry.suggestions);
                        }
                        for (Object removeSpan : arrayList) {
                            text2.removeSpan(removeSpan);
                        }
                        // errorEntries is cleared together with its spans, so every entry still in
                        // the list has a live span on the text.
                        spellCheckerForEditText.errorEntries.clear();
                    }
                    Spannable text = spellCheckerForEditText.editText.getText();
                    SpellChecker checker = spellCheckerForEditText.getChecker();
                    boolean z;
                    if (checker != null) {
                        if (text == null) {
                            spellCheckerForEditText.errorEntries.clear();
                            spellCheckerForEditText.isReady = false;
                            z = false;
                        } else {
                            String logTag = spellCheckerForEditText.logTag;
                            HandleTextLog handleTextLog = HandleTextLog.INSTANCE;
                            StepTimer stepTimer = new StepTimer(logTag);
                            stepTimer.start();
                            // Each WordItem keeps its start index and its raw text, and both are
                            // used later to place the span.
                            ArrayList<WordItem> words = (ArrayList<WordItem>) WordSplitter.split(java.util.Collections.singletonList(text));
                            stepTimer.recordStep("split word: " + words.size());
                            if (!words.isEmpty()) {
                                for (WordItem wordItem : words) {
                                    String sb = wordItem.sb.toString();
                                    SplitUtils.requireNonNullNamed(sb, "it.sb.toString()");
                                    OneArgFunction<String, String> normalizer = checker.normalizer;
                                    String word;
                                    // If there is no normalizer, or it returns null, the raw word
                                    // is checked as is. pendingWords and errorWords always store
                                    // the raw text sb, not the normalized form.
                                    if (normalizer == null || (word = normalizer.invoke(sb)) == null) {
                                        word = sb;
                                    }
                                    boolean valid;
                                    checkWord: {
                                        // A word the checker skips counts as valid and is never
                                        // underlined.
                                        if (!checker.shouldSkip(word)) {
                                            ArrayList<String> candidates = new ArrayList<>();
                                            candidates.add(word);
                                            // Variants of the word with a known prefix removed
                                            ArrayList<String> withoutPrefix = new ArrayList<>();
                                            // Only the first pattern in each group that the word
                                            // starts with is used, so each group gives at most one
                                            // stripped variant. For example, groups
                                            // [["un","re"],["pre"]] with "unread" give only
                                            // "read".
                                            Iterator<List<String>> startIterator = checker.startPatterns.iterator();
                                            while (startIterator.hasNext()) {
                                                Iterator<String> patternIterator = startIterator.next().iterator();
                                                Object match;
                                                do {
                                                    if (!patternIterator.hasNext()) {
                                                        match = null;
                                                        break;
                                                    }
                                                    match = patternIterator.next();
                                                } while (!StringsKt.startsWith(word, (String) match, false));
                                                String prefix = (String) match;
                                                if (prefix != null) {
                                                    new StartsWithLog(word, prefix);
                                                    // A prefix equal to the whole word leaves an empty
                                                    // candidate.
                                                    String stripped = word.substring(prefix.length());
                                                    SplitUtils.requireNonNullNamed(stripped, "this as java.lang.String).substring(startIndex)");
                                                    withoutPrefix.add(stripped);
                                                }
                                            }
                                            if (!withoutPrefix.isEmpty()) {
                                                candidates.addAll(withoutPrefix);
                                            }
                                            // Variants of every candidate with a known suffix removed
                                            for (Iterator iterator = CollectionUtils2.copyToList(candidates).iterator(); iterator.hasNext();) {
                                                String candidate = (String) iterator.next();
                                                ArrayList<String> withoutSuffix = new ArrayList<>();
                                                Iterator<List<String>> endIterator = checker.endPatterns.iterator();
                                                while (endIterator.hasNext()) {
                                                    Iterator<String> patternIterator = endIterator.next().iterator();
                                                    Object match;
                                                    do {
                                                        if (!patternIterator.hasNext()) {
                                                            match = null;
                                                            break;
                                                        }
                                                        match = patternIterator.next();
                                                    } while (!StringsKt.endsWith(candidate, (String) match, false));
                                                    String suffix = (String) match;
                                                    if (suffix != null) {
                                                        new EndsWithLog(candidate, suffix);
                                                        String stripped = candidate.substring(0, candidate.length() - suffix.length());
                                                        SplitUtils.requireNonNullNamed(stripped,
                                                                "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                                        withoutSuffix.add(stripped);
                                                    }
                                                }
                                                if (!withoutSuffix.isEmpty()) {
                                                    candidates.addAll(withoutSuffix);
                                                }
                                            }
                                            // Candidates are tried in order: the word, then the
                                            // prefix variants, then the suffix variants. The first
                                            // accepted candidate ends the search.
                                            Iterator candidateIterator = candidates.iterator();
                                            while (true) {
                                                if (!candidateIterator.hasNext()) {
                                                    valid = false;
                                                    break checkWord;
                                                }
                                                String str11 = (String) candidateIterator.next();
                                                boolean b = !SplitUtils.areEqual(word, str11);
                                                // If a variant, not the word itself, is one the
                                                // checker skips, the loop exits and the word counts
                                                // as valid.
                                                if (b && checker.shouldSkip(str11)) {
                                                    break;
                                                }
                                                // cacheRemovedWords acts as a negative cache. A
                                                // candidate that once missed both glossaries is
                                                // rejected at once and never looked up again.
                                                boolean removed = checker.cacheRemovedWords.contains(str11);
                                                boolean z2;
                                                if (!removed) {
                                                    if (!checker.fullGlossary.contains(str11)) {
                                                        Set<String> set = checker.commonEnglishGlossary;
                                                        // When commonEnglishGlossary is null, only
                                                        // fullGlossary can accept a candidate.
                                                        z2 = set != null && set.contains(str11);
                                                    } else {
                                                        z2 = true;
                                                    }
                                                } else {
                                                    new NotInFullGlossaryCacheLog(word, str11);
                                                    z2 = false;
                                                }
                                                if (z2) {
                                                    // The accepted variant is cached, and so is the
                                                    // original word when it differs from that variant.
                                                    checker.inFullGlossaryCache.add(str11);
                                                    if (b) {
                                                        checker.inFullGlossaryCache.add(word);
                                                    }
                                                    break;
                                                }
                                                // Each miss is logged and cached only the first time
                                                // it happens.
                                                if (!removed) {
                                                    new NotInFullGlossaryLog(word, str11);
                                                    checker.cacheRemovedWords.add(str11);
                                                }
                                            }
                                        }
                                        // This line is reached on a skip or an accepted candidate.
                                        // Only running out of candidates jumps past it with valid
                                        // false.
                                        valid = true;
                                    }
                                    if (!valid) {
                                        // pendingWords keeps each distinct misspelled raw word
                                        // once. errorWords also gets the word, but only while
                                        // isReady is false.
                                        if (!spellCheckerForEditText.pendingWords.contains(sb)) {
                                            spellCheckerForEditText.pendingWords.add(sb);
                                            if (!spellCheckerForEditText.isReady) {
                                                spellCheckerForEditText.errorWords.add(sb);
                                            }
                                        }
                                        SpellCheckerFactory spellCheckerFactory = SpellCheckerFactory.INSTANCE;
                                        int i_6 = wordItem.startIndex;
                                        ErrorEntry errorEntry2 = new ErrorEntry(wordItem);
                                        spellCheckerForEditText.errorEntries.add(errorEntry2);
                                        Objects.requireNonNull(spellCheckerFactory);
                                        SpellUnderlineStyle spellUnderlineStyle = new SpellUnderlineStyle();
                                        errorEntry2.suggestions.add(spellUnderlineStyle);
                                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at
                                        // either edge does not extend the underline. A word at
                                        // index 10 with length 5 is spanned from 10 to 15.
                                        text.setSpan(spellUnderlineStyle, i_6, wordItem.sb.length() + i_6, 33);
                                    }
                                }
                                stepTimer.stop();
                                // z is true only when this pass underlined at least one word.
                                // isReady is cleared on every path that ran the check.
                                z = !spellCheckerForEditText.errorEntries.isEmpty();
                                spellCheckerForEditText.isReady = false;
                            } else {
                                stepTimer.stop();
                                spellCheckerForEditText.isReady = false;
                                z = false;
                            }
                        }
                    } else {
                        z = false;
                    }
                    // isReplacing is set before the follow-up is posted to the main thread. The
                    // follow-up is posted only when errors exist.
                    if (z) {
                        spellCheckerForEditText.isReplacing = true;
                        new HandledResultMessage(spellCheckerForEditText);
                        MainThread.handler.post(new k0_2(spellCheckerForEditText, 7));
                    }
                    spellCheckerForEditText.popup.isDismissed = false;
                    Statistics statistics = spellCheckerForEditText.statistics;
                    // The first pass only records the baseline start values. After that, a drop in
                    // the error count adds to correctCount, or to ignoredCount if hasChanged is
                    // set. A rise adds to newCount only when the count passes maxCount. For
                    // example, going from 5 to 3 adds 2. Going from 3 to 6 with maxCount 5 sets
                    // maxCount to 6 and adds 3 to newCount.
                    int i_4 = statistics.currentCount;
                    int size = statistics.owner.errorEntries.size();
                    statistics.currentCount = size;
                    if (statistics.startCount == null) {
                        statistics.startCount = size;
                        statistics.startUnique = statistics.owner.pendingWords.size();
                    } else {
                        int i_3 = i_4 - size;
                        if (i_3 != 0) {
                            statistics.isActive = true;
                            if (i_3 > 0) {
                                if (statistics.hasChanged) {
                                    statistics.ignoredCount += i_3;
                                } else {
                                    statistics.correctCount += i_3;
                                }
                                // hasChanged is reset after every drop, so it applies to only one
                                // decrease.
                                statistics.hasChanged = false;
                            } else if (statistics.maxCount < size) {
                                statistics.maxCount = size;
                                statistics.newCount += -i_3;
                            }
                            // Logging happens only when the count actually changed.
                            SpellCheckerForEditText spellCheckerForEditText2 = statistics.owner;
                            String logTag = spellCheckerForEditText2.logTag;
                            new StatisticsLogMessage(statistics, spellCheckerForEditText2);
                        }
                    }
                }
                return;
            }
            case 8:
                ((CustomEventListener) target).onAdClicked();
                return;
            case 9: {
                ResultWrapper resultWrapper = (ResultWrapper) target;
                // The result goes to the shared ApiRequests.responseHandler, not to an object tied
                // to this runnable.
                ApiRequests.responseHandler.onResult(resultWrapper.result);
                return;
            }
            case 10: {
                RadioLrcView radioLrcView = (RadioLrcView) target;
                SplitUtils.checkParameterNotNull(radioLrcView, "this$0");
                RecyclerView.LayoutManager layoutManager = radioLrcView.getLayoutManager();
                View f = null;
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    f = linearLayoutManager.findViewByPosition(0);
                }
                if (f != null) {
                    f.getWidth();
                }
                // Nothing scrolls when the layout manager is not linear or position 0 is not laid
                // out. A first row 80 px high scrolls the list by 40 px.
                int height2 = f != null ? f.getHeight() : 0;
                if (f != null) {
                    radioLrcView.smoothScrollBy(0, Integer.valueOf(height2).intValue() / 2);
                }
                return;
            }
            case 11: {
                SaveImageSubscriber saveImageSubscriber = (SaveImageSubscriber) target;
                // The toast is shown only while the referenced activity is still alive.
                if (SplitUtils.isActivityAlive(saveImageSubscriber.activityRef.get())) {
                    ToastCompat.makeText(saveImageSubscriber.activityRef.get(), saveImageSubscriber.activityRef.get().getResources().getText(R.string.save_image_toast), 0).show();
                }
                return;
            }
            case 12: {
                // Shrinks the three square items when the row is too narrow for them.
                View view = (View) target;
                int cached = DeviceInfo2.getCachedInt(8);
                // The row width, less DeviceInfo2.getCachedInt(8), is split into three squares. A
                // measured width of 300 with that value at 24 gives 92.
                int height = (view.getMeasuredWidth() - cached) / 3;
                // The row is resized only when a square would be smaller than
                // DeviceInfo2.getCachedInt(90). Otherwise the layout is left as inflated.
                if (height < DeviceInfo2.getCachedInt(90)) {
                    View findViewById = view.findViewById(R.id.grid_item_1);
                    View findViewById2 = view.findViewById(R.id.grid_item_2);
                    View findViewById3 = view.findViewById(R.id.grid_item_3);
                    ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
                    layoutParams.width = height;
                    layoutParams.height = height;
                    findViewById.setLayoutParams(layoutParams);
                    layoutParams = findViewById2.getLayoutParams();
                    layoutParams.width = height;
                    layoutParams.height = height;
                    findViewById2.setLayoutParams(layoutParams);
                    layoutParams = findViewById3.getLayoutParams();
                    layoutParams.width = height;
                    layoutParams.height = height;
                    findViewById3.setLayoutParams(layoutParams);
                    // The row height is set to the side of one square so that the row fits the
                    // shrunken items.
                    layoutParams = view.getLayoutParams();
                    layoutParams.height = height;
                    view.setLayoutParams(layoutParams);
                    view.requestLayout();
                }
                return;
            }
            case 13: {
                String str16 = (String) target;
                AudioCacheManager audioCacheManager = AudioCacheManager.instance;
                ToastCompat.showShort(str16);
                return;
            }
            case 14: {
                int i_5 = RepostDialogFragment.DEFAULT_VALUE;
                RepostDialogFragment repostDialogFragment = (RepostDialogFragment) target;
                SplitUtils.checkParameterNotNull(repostDialogFragment, "this$0");
                DialogShareConfirmV2Binding dialogShareConfirmV2Binding = repostDialogFragment.binding;
                // When the binding is gone, showKeyboard receives null.
                KeyboardUtils.showKeyboard(dialogShareConfirmV2Binding != null ? dialogShareConfirmV2Binding.inputEditText : null);
                return;
            }
            default:
                BaseFragment baseFragment = (BaseFragment) target;
                // Any selector without its own case ends here.
                baseFragment.onPostInit();
                return;
        }
    }
}
