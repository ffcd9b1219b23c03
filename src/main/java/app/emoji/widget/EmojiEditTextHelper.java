/*
 * Attaches emoji handling to an EditText. The constructor builds an EnabledEditTextHelper, which
 * adds an EmojiAwareTextWatcher to the view and gives it one EmojiAwareEditableFactory that every
 * helper shares. Callers go through mDelegate to switch processing on or off and to wrap the
 * view's InputConnection and KeyListener. Each wrap returns its input unchanged when it is already
 * emoji-aware, so calling it again never nests wrappers.
 */
package app.emoji.widget;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import shape.Utils;

public final class EmojiEditTextHelper {

    // Does the actual work.
    public final EditTextHelperBase mDelegate;

    /**
     * @param editText           EditText instance that the EmojiEditTextHelper is associated with.
     * @param expectInitializedEmoji passed on to the text watcher as its initial enabled state.
     */
    public EmojiEditTextHelper(EditText editText, boolean expectInitializedEmoji) {
        Utils.checkNotNull(editText, "editText cannot be null");
        mDelegate = new EnabledEditTextHelper(editText, expectInitializedEmoji);
    }

    public static class EditTextHelperBase {

        /**
         * @param enabled when true input is processed
         */
        public void setEnabled(boolean enabled) {
            throw null;
        }

        public InputConnection wrapInputConnection(
                InputConnection inputConnection, EditorInfo outAttrs) {
            throw null;
        }

        public KeyListener wrapKeyListener(KeyListener keyListener) {
            throw null;
        }
    }

    public static class EnabledEditTextHelper extends EditTextHelperBase {
        public final EditText mEditText;
        public final EmojiAwareTextWatcher mWatcher;

        public EnabledEditTextHelper(EditText editText, boolean enabled) {
            mEditText = editText;
            mWatcher = new EmojiAwareTextWatcher(editText, enabled);
            editText.addTextChangedListener(mWatcher);
            // Lazily create the shared editable factory
            if (EmojiAwareEditableFactory.instance == null) {
                // The second null test inside the lock stops two threads that both saw null from
                // each creating a factory.
                synchronized (EmojiAwareEditableFactory.lock) {
                    if (EmojiAwareEditableFactory.instance == null) {
                        EmojiAwareEditableFactory.instance = new EmojiAwareEditableFactory();
                    }
                }
            }
            // Every EditText handed to a helper gets this same factory instance.
            editText.setEditableFactory(EmojiAwareEditableFactory.instance);
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Acts only on a real change, so repeating the current value neither touches the
            // callback registration nor re-runs the update.
            if (mWatcher.enabled != enabled) {
                if (mWatcher.initCallback != null) {
                    // Unregister the watcher's init callback
                    EmojiCompat emojiCompat = EmojiCompat.a();
                    EmojiCompat.InitCallback initCallback = mWatcher.initCallback;
                    Utils.checkNotNull(initCallback, "initCallback cannot be null");
                    // The unlock sits in finally, so the lock is released even if remove throws.
                    emojiCompat.a.writeLock().lock();
                    try {
                        emojiCompat.b.remove(initCallback);
                    } finally {
                        emojiCompat.a.writeLock().unlock();
                    }
                }
                mWatcher.enabled = enabled;
                if (enabled) {
                    // On enabling, updateText runs on the watcher's EditText right away rather
                    // than waiting for the next text change.
                    EmojiAwareTextWatcher.updateText(mWatcher.editText, EmojiCompat.a().b());
                }
            }
        }

        @Override
        public InputConnection wrapInputConnection(
                InputConnection inputConnection, EditorInfo outAttrs) {
            // A connection that is already wrapped is returned as is, so repeated calls don't
            // stack wrappers.
            if (inputConnection instanceof EmojiAwareInputConnection) {
                return inputConnection;
            }

            return new EmojiAwareInputConnection(mEditText, inputConnection, outAttrs);
        }

        @Override
        public KeyListener wrapKeyListener(KeyListener keyListener) {
            if (keyListener instanceof EmojiAwareKeyListener) {
                return keyListener;
            }
            // Tested after the instanceof check, which is false for null; a null listener is
            // returned as null rather than wrapped.
            if (keyListener == null) {
                return null;
            }
            return new EmojiAwareKeyListener(keyListener);
        }
    }
}
