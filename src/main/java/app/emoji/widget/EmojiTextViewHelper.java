/*
 * Adds emoji handling to a TextView by wrapping its TransformationMethod in an
 * EmojiAwareTransformationMethod and appending an EmojiAwareInputFilter to its filters, and
 * removes both when disabled. EnabledTextViewHelper does the work. ConditionalTextViewHelper wraps
 * one, and while EmojiCompat.c() returns false it passes inputs through untouched and only records
 * the enabled flag. The constructor picks the conditional form when expectInitializedEmoji is
 * false. setEnabled rebuilds the view's transformation method and filters from the ones the view
 * holds at that moment.
 */
package app.emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import shape.Utils;

public final class EmojiTextViewHelper {

    /**
     * Set once in the constructor to one of the two helpers below, chosen by
     * expectInitializedEmoji.
     */
    public final TextViewHelperBase mDelegate;

    /**
     * @param textView TextView instance that the EmojiTextViewHelper is associated with.
     * @param expectInitializedEmoji when false, the helper is bypassed while EmojiCompat is not
     *                           configured.
     */
    public EmojiTextViewHelper(TextView textView, boolean expectInitializedEmoji) {
        Utils.checkNotNull(textView, "textView cannot be null");

        if (!expectInitializedEmoji) {
            mDelegate = new ConditionalTextViewHelper(textView);
        } else {
            mDelegate = new EnabledTextViewHelper(textView);
        }
    }

    public static class TextViewHelperBase {
        public boolean isEnabled() {
            throw null;
        }

        public void applyTransformation(boolean allCaps) {
            throw null;
        }

        public void setEnabled(boolean enabled) {
            throw null;
        }

        public TransformationMethod wrapTransformationMethod(
                TransformationMethod transformationMethod) {
            throw null;
        }

        public InputFilter[] filterInputFilters(InputFilter[] inputFilters) {
            throw null;
        }
    }

    /**
     * Checks shouldBypass before each call and leaves the view as it is while bypassed.
     */
    public static class ConditionalTextViewHelper extends TextViewHelperBase {
        public final EnabledTextViewHelper enabledHelper;

        public ConditionalTextViewHelper(TextView textView) {
            enabledHelper = new EnabledTextViewHelper(textView);
        }

        @Override
        public boolean isEnabled() {
            // Reads the inner flag, so a value stored while bypassed is still reported.
            return enabledHelper.enabled;
        }

        @Override
        public void applyTransformation(boolean allCaps) {
            if (shouldBypass()) {
                return;
            }
            enabledHelper.applyTransformation(allCaps);
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Use field, if bypass is enabled.
            if (shouldBypass()) {
                enabledHelper.enabled = enabled;
            } else {
                // When not bypassed, the full setEnabled runs, which also rewrites the view's
                // transformation method and filters.
                enabledHelper.setEnabled(enabled);
            }
        }

        @Override
        public TransformationMethod wrapTransformationMethod(
                TransformationMethod transformationMethod) {
            if (shouldBypass()) {
                return transformationMethod;
            }
            return enabledHelper.wrapTransformationMethod(transformationMethod);
        }

        @Override
        public InputFilter[] filterInputFilters(InputFilter[] inputFilters) {
            if (shouldBypass()) {
                return inputFilters;
            }
            return enabledHelper.filterInputFilters(inputFilters);
        }

        /**
         * Checked on every call rather than once, so the helper starts acting as soon as
         * EmojiCompat.c() turns true, with no need to re-create it.
         */
        public final boolean shouldBypass() {
            return !EmojiCompat.c();
        }
    }

    public static class EnabledTextViewHelper extends TextViewHelperBase {
        public final TextView textView;
        /**
         * One filter per helper. Adding matches this exact instance; removing drops any
         * EmojiAwareInputFilter.
         */
        public final EmojiAwareInputFilter filter;
        public boolean enabled;
        /**
         * @param textView TextView instance that the EmojiTextViewHelper is associated with.
         */
        public EnabledTextViewHelper(TextView textView) {
            this.textView = textView;
            // Starts enabled, so the first wrap or filter call adds the emoji pieces.
            this.enabled = true;
            this.filter = new EmojiAwareInputFilter(textView);
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        /**
         * @param transformationMethod TransformationMethod provided to the TextView.
         * @return when enabled, transformationMethod wrapped for emoji unless it is already wrapped
         * or a PasswordTransformationMethod; when disabled, the unwrapped transformation method.
         */
        @Override
        public TransformationMethod wrapTransformationMethod(
                TransformationMethod transformationMethod) {
            if (enabled) {
                // A PasswordTransformationMethod is left unwrapped, and an already-wrapped method
                // is returned as is, so wrappers never nest.
                if (!(transformationMethod instanceof EmojiAwareTransformationMethod)
                        && !(transformationMethod instanceof PasswordTransformationMethod)) {
                    return new EmojiAwareTransformationMethod(transformationMethod);
                } else {
                    return transformationMethod;
                }
            } else {
                if (transformationMethod instanceof EmojiAwareTransformationMethod) {
                    // Unwraps one level, returning the method the wrapper was built with.
                    return ((EmojiAwareTransformationMethod) transformationMethod).original;
                } else {
                    return transformationMethod;
                }
            }
        }

        /**
         * Sets whether emoji processing is enabled and updates the TextView's transformation
         * method and filters accordingly.
         *
         * @param enabled when true the on-going and future spans are treated as Emojis.
         */
        @Override
        public void setEnabled(boolean enabled) {
            // The flag is set first because wrapTransformationMethod and filterInputFilters both
            // read it.
            this.enabled = enabled;

            TransformationMethod transformationMethod =
                    wrapTransformationMethod(textView.getTransformationMethod());
            textView.setTransformationMethod(transformationMethod);

            InputFilter[] filters = textView.getFilters();
            filters = filterInputFilters(filters);
            textView.setFilters(filters);
        }

        @Override
        public InputFilter[] filterInputFilters(InputFilter[] inputFilters) {
            if (enabled) {
                // Identity check: only this helper's own filter counts as already present; another
                // helper's EmojiAwareInputFilter does not.
                for (int i = 0; i < inputFilters.length; i++) {
                    if (inputFilters[i] == filter) {
                        return inputFilters;
                    }
                }
                // Builds a new array and leaves the one passed in unchanged. Example: [A, B]
                // becomes [A, B, filter].
                final int baseLength = inputFilters.length;
                final InputFilter[] newInputFilters = new InputFilter[baseLength + 1];
                System.arraycopy(inputFilters, 0 /*src*/, newInputFilters, 0 /*dst*/, baseLength);
                newInputFilters[baseLength] = filter;
                return newInputFilters;
            } else {
                // Records the index of every EmojiAwareInputFilter, whichever helper owns it. The
                // map is created only when one is found, so with none the input array itself is
                // returned.
                SparseArray<InputFilter> emojiInputFilters = null;
                for (int i = 0; i < inputFilters.length; i++) {
                    if (inputFilters[i] instanceof EmojiAwareInputFilter) {
                        if (emojiInputFilters == null) {
                            emojiInputFilters = new SparseArray<>(1);
                        }
                        emojiInputFilters.put(i, inputFilters[i]);
                    }
                }
                if (emojiInputFilters != null) {
                    final int oldFiltersLength = inputFilters.length;
                    final int emojiInputFilterCount = emojiInputFilters.size();
                    // Example: [A, E1, B, E2] gives keys {1, 3} and newSize 4 - 2 = 2, so only A
                    // and B are copied.
                    final int newSize = oldFiltersLength - emojiInputFilterCount;
                    final InputFilter[] newInputFilters = new InputFilter[newSize];

                    // iterate over the old array and copy the filters that are not emoji filters
                    int j = 0;
                    for (int i = 0; i < oldFiltersLength; i++) {
                        final int keyIndex = emojiInputFilters.indexOfKey(i);
                        // A negative indexOfKey means index i was not recorded, so the filter is
                        // kept.
                        if (keyIndex < 0) {
                            newInputFilters[j] = inputFilters[i];
                            j++;
                        }
                    }
                    inputFilters = newInputFilters;
                }
                return inputFilters;
            }
        }

        @Override
        public void applyTransformation(boolean allCaps) {
            // The transformation method is re-wrapped only when allCaps is true; false leaves the
            // view untouched.
            if (allCaps) {
                TransformationMethod transformationMethod =
                        wrapTransformationMethod(textView.getTransformationMethod());
                textView.setTransformationMethod(transformationMethod);
            }
        }
    }
}
