/*
 * Runs a comment input bar made of an EditText, a send button that shows only while there is text,
 * and an emoji picker that takes turns with the soft keyboard. The constructor binds the views
 * under a given root, and `onClick` then sends the text or toggles the picker. Showing the picker
 * hides the keyboard, and showing the keyboard hides the picker through the `SoftKeyboardHelper`
 * callback. Every delayed step runs on one Handler made in `bindViews`. `release` removes its
 * pending runnables and detaches the keyboard listener.
 */
package com.dalretec.rabbitapp.module.blogs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.valtaren.xianyu.R;

import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;

import analytics.Analytics;

import utils.SoftKeyboardHelper;

/**
 * 处理评论发布状态View
 *
 */
public class CommentInputHelper implements IEmoticonSelectedListener, SoftKeyboardHelper.SoftKeyboardListener, View.OnClickListener {

    /**
     * Set only when the constructor gets an activity that is not finishing. It is used for
     * strings, system services and analytics events.
     */
    public Activity activity;

    public EditText inputEditText;
    public SoftKeyboardHelper keyboardHelper;
    //表情选择器
    public EmoticonPickerView emoticonPicker;

    public Button emojiButton, sendButton;
    public Handler handler;
    /**
     * Set to false by `hideKeyboard`. The next `showSoftInput2` then moves the caret to the end
     * once and sets it back to true.
     */
    public boolean inputFocused = true;
    /**
     * Built lazily by `scheduleDismiss` and then reused, so each later post and the
     * `removeCallbacks` call in `release` refer to the same instance.
     */
    public Runnable dismissRunnable;
    public OnCommentSendListener sendListener;
    /**
     * A null `replyTargetId` means a plain comment. It is passed unchanged to `onCommentSend`.
     * `hintText` holds the hint that was set last.
     */
    public String hintText = "", replyTargetId;

    public interface OnCommentSendListener {
        void onCommentSend(String text, String id);
    }

    /**
     * When the activity is null or finishing, this returns before storing anything and every field
     * stays null, so the other methods need a helper that went past this check.
     */
    public CommentInputHelper(Activity activity, View view, OnCommentSendListener sendListener) {

        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.sendListener = sendListener;
        this.activity = activity;
        bindViews(view);
    }

    @Override
    public void keyBoardHide(int height) {
    }

    @Override
    public void keyBoardShow(int height) {
        // The picker and the keyboard share the space under the input, so a visible keyboard hides
        // the picker and cancels any delayed show.
        hideEmoticonPicker();
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = inputEditText.getText();
        if (key.equals("/DEL")) {
            // For the "/DEL" key, a backspace key-down is dispatched, so the EditText deletes just
            // as it would for a key press.
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Any other key replaces the current selection. With a bare caret, start equals end
            // and the key is inserted. A negative selection is clamped to 0, so the key goes at
            // the start. The text watcher then renders the key through MoonUtil.
            int start = inputEditText.getSelectionStart();
            int end = inputEditText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_emoji:
                toggleEmoticonPicker();
                break;
            case R.id.btn_comment:
                // The button stays unclickable until `reset` makes it clickable again.
                view.setClickable(false);
                // Empty text returns here without calling the listener.
                if (TextUtils.isEmpty(inputEditText.getText().toString())) return;
                if (sendListener != null) {
                    sendListener.onCommentSend(inputEditText.getText().toString(), replyTargetId);
                }
                Analytics.onEvent(activity, "Comment_Send_Click");
                break;
        }
    }

    /**
     * 重置当前状态
     */
    public void reset() {
        // Makes send clickable again, drops the reply target, clears the text, and then hides the
        // keyboard and picker after the double-tap timeout.
        sendButton.setClickable(true);
        setReplyTarget(null, null); //重置回复的目标项
        inputEditText.setText("");
        dismissEmoticonPicker(false);
    }

    public void setReplyTarget(String replyTargetId, String userName) {
        this.replyTargetId = replyTargetId;
        // For example, the user name "abc" gives the hint "回复abc:", while a null or empty name
        // gives the default hint string resource.
        this.hintText = TextUtils.isEmpty(userName) ? activity.getString(R.string.et_blog_comment_def_hint) : String.format("回复%s:", userName);
        inputEditText.setHint(hintText);
    }

    /**
     * The Handler is created here, so every method that posts or removes runnables needs this to
     * have run with a non-null root.
     */
    public final void bindViews(View view) {
        if (view == null) {
            return;
        }
        keyboardHelper = new SoftKeyboardHelper(activity);
        keyboardHelper.setListener(this);
        handler = new Handler();

        inputEditText = (EditText) view.findViewById(R.id.et_input);
        emoticonPicker = (EmoticonPickerView) view.findViewById(R.id.emoticon_picker_view);
        sendButton = (Button) view.findViewById(R.id.btn_comment);
        emojiButton = (Button) view.findViewById(R.id.btn_emoji);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emoticonPicker = (EmoticonPickerView) view.findViewById(R.id.emoticon_picker_view);
        // Only emoji are offered, so `onStickerSelected` is left empty.
        emoticonPicker.setWithSticker(false);
        addTextWatcher();
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Analytics.onEvent(activity, "Comment_Click");
                }
            }
        });
    }


    public void showSoftInput2() {
        // Focus is requested first because `showSoftInput` acts on the focused view.
        inputEditText.requestFocus();
        if (!inputFocused) {
            inputEditText.setSelection(inputEditText.getText().length());
            inputFocused = true;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, 0);
    }

    public final void hideEmoticonPicker() {
        // Removing a pending `showPickerRunnable` stops a delayed show from reopening the picker
        // after it was hidden.
        handler.removeCallbacks(showPickerRunnable);
        if (emoticonPicker != null) {
            emoticonPicker.setVisibility(View.GONE);
        }
    }


    /**
     * 收回键盘
     */
    public final void hideKeyboard() {
        inputFocused = false;
        // Removing a pending `showKeyboardRunnable` keeps a delayed keyboard show from undoing the
        // hide. The IME is closed through the input's window token.
        handler.removeCallbacks(showKeyboardRunnable);
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        inputEditText.clearFocus();
    }

    public final void toggleEmoticonPicker() {
        // Any state other than GONE, such as INVISIBLE, counts as shown, so the toggle hides the
        // picker.
        if (emoticonPicker != null && emoticonPicker.getVisibility() != View.GONE) {
            hideEmoticonPicker();
        } else {
            showEmoticonPicker();
        }
    }

    public final void showEmoticonPicker() {
        // The keyboard goes first, and focus is then put back on the input so picked emoji land at
        // its caret. The picker is shown now and again 200 ms later through the runnable.
        // `show(this)` makes this helper the selection listener.
        hideKeyboard();
        inputEditText.requestFocus();
        handler.postDelayed(showPickerRunnable, 200);
        emoticonPicker.setVisibility(View.VISIBLE);
        emoticonPicker.show(this);

    }


    public boolean dismissEmoticonPicker(boolean immediately) {
        // Reports whether the picker was visible before dismissal. The actual hiding runs later on
        // the handler.
        boolean show = emoticonPicker != null && emoticonPicker.getVisibility() == View.VISIBLE;
        scheduleDismiss(immediately);
        return show;
    }


    public final void scheduleDismiss(boolean immediately) {
        if (dismissRunnable == null) {
            dismissRunnable = new Runnable() {

                @Override
                public void run() {
                    hideKeyboard();
                    hideEmoticonPicker();
                }
            };
        }
        // The delay is 0 when `immediately` is true and the double-tap timeout otherwise. Calling
        // this again posts the same runnable again without removing the earlier post.
        handler.postDelayed(dismissRunnable, immediately ? 0 : ViewConfiguration.getDoubleTapTimeout());
    }

    /**
     * Posted by `showEmoticonPicker` and removed by `hideEmoticonPicker` and `release`.
     */
    public Runnable showPickerRunnable = new Runnable() {

        @Override
        public void run() {
            emoticonPicker.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Removed by `hideKeyboard` and `release`.
     */
    public Runnable showKeyboardRunnable = new Runnable() {

        @Override
        public void run() {
            showSoftInput2();
        }
    };

    /**
     * 初始化监听
     */
    public final void addTextWatcher() {
        inputEditText.addTextChangedListener(new TextWatcher() {

            // `onTextChanged` records these so `afterTextChanged` knows which range changed. For
            // example, inserting a 4-character key at index 10 gives start 10 and count 4, and
            // that range is passed to MoonUtil.
            public int start;
            public int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                MoonUtil.replaceEmoticons(activity, editable, start, count);
                // The send button is GONE while the text is empty and VISIBLE otherwise.
                sendButton.setVisibility(TextUtils.isEmpty(inputEditText.getText().toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }


    public void release() {
        // Meant for when the host goes away. The null check covers a helper whose views were never
        // bound.
        if (handler != null) {
            handler.removeCallbacks(showKeyboardRunnable);
            handler.removeCallbacks(showPickerRunnable);
            handler.removeCallbacks(dismissRunnable);
        }
        if (keyboardHelper != null) {
            keyboardHelper.setListener(null);
        }
    }
}
