/*
 * Horizontal chat input bar built in code: a text field that takes the leftover width, followed by
 * send, hold-to-talk, picture, camera and call buttons. Each button only calls into the ChatView
 * given through setChatView and does nothing until one is set. The call button starts hidden, and
 * checkAdviserInfo shows it for adviser conversations. setInputMode moves focus and the soft
 * keyboard between the text mode and the none mode.
 */
package com.privilor.hxs.tim;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.privilor.hxs.bean.AdviserInfo;
import com.privilor.hxs.tim.presentation.ChatView;

/**
 * 聊天输入栏：文字、按住说话、图片、拍照；顾问会话可发起通话
 */
public class ChatInput extends LinearLayout {
    public enum InputMode {
        NONE, TEXT, VOICE
    }

    private ChatView chatView;
    private final EditText editText;
    private final Button callButton;
    private InputMode inputMode = InputMode.NONE;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        // Zero width with weight 1 lets the field fill whatever space the wrap-content buttons
        // leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addButton("发送", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is not sent, and this listener does not clear the field itself.
                if (chatView != null && editText.getText().length() > 0) {
                    chatView.sendText();
                }
            }
        });
        // The voice button has no click listener and works purely through touch events.
        Button voice = addButton("按住说话", null);
        voice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (chatView == null) {
                    // Without a ChatView the touch is not consumed, so the gesture's later events
                    // are not delivered here.
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        chatView.startSendVoice();
                        break;
                    case MotionEvent.ACTION_UP:
                        chatView.endSendVoice();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        chatView.cancelSendVoice();
                        break;
                    default:
                        break;
                }
                // Consuming ACTION_DOWN is what makes the view receive the later UP or CANCEL, so
                // a started recording is followed by an end or cancel call.
                return true;
            }
        });
        addButton("图片", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.sendImage();
                }
            }
        });
        addButton("拍照", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.sendPhoto();
                }
            }
        });
        callButton = addButton("通话", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.phoneCall();
                }
            }
        });
        // Hidden by default; only checkAdviserInfo makes it visible.
        callButton.setVisibility(GONE);
    }

    private Button addButton(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        // as narrow as its word: at the theme's minimum width the four buttons leave the text field no room on a phone
        button.setMinWidth(0);
        // This clears View's own minimum, just as setMinWidth cleared TextView's; measuring uses
        // the larger of the two, so both must be zero.
        button.setMinimumWidth(0);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setInputMode(InputMode mode) {
        inputMode = mode;
        // NONE drops focus and hides the keyboard; TEXT only requests focus and does not itself
        // open the keyboard; VOICE just records the mode.
        if (mode == InputMode.NONE) {
            editText.clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, and in that case the keyboard is left as it is.
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } else if (mode == InputMode.TEXT) {
            editText.requestFocus();
        }
    }

    /**
     * 营养顾问(3)、健身顾问(4)的会话可以发起通话
     */
    public void checkAdviserInfo(AdviserInfo info) {
        // Compares strings, so adviser type "3" or "4" shows the button, and anything else hides
        // it, including null info or a null type.
        boolean adviser = info != null && ("3".equals(info.getAdviserType()) || "4".equals(info.getAdviserType()));
        callButton.setVisibility(adviser ? VISIBLE : GONE);
    }
}
