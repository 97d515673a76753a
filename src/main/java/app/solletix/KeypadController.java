/*
 * Wires a numeric on-screen keypad found inside a container view. Each of the ten digit keys, plus
 * delete and clear, is made clickable and focusable. A map from view id to key value turns a click
 * into one string for the KeypadListener. Focus changes recolour TextView keys, and explicit focus
 * links join selected neighbouring keys.
 */
package app.solletix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.landelix.tv.R;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class KeypadController implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    public View container;
    public View key0;
    public View key1;
    public View key2;
    public View key3;
    public View key4;
    public View key5;
    public View key6;
    public View key7;
    public View key8;
    public View key9;
    public View clearKey;
    public View deleteKey;
    /**
     * Maps each view id to "0" through "9", "delete" or "clear". The ids come from the found
     * views, so every key must exist in the container; otherwise findViewById returns null and
     * getId fails.
     */
    public HashMap<Integer, String> keyValues;
    public KeypadListener listener;

    public KeypadController(Context context, View theContainer, KeypadListener theListener) {
        container = theContainer;
        keyValues = new HashMap<>();
        listener = theListener;
        keyValues.clear();
        key0 = container.findViewById(R.id.keyboard_0);
        keyValues.put(key0.getId(), "0");
        setupKey(key0);
        key1 = container.findViewById(R.id.keyboard_1);
        keyValues.put(key1.getId(), "1");
        setupKey(key1);
        key2 = container.findViewById(R.id.keyboard_2);
        keyValues.put(key2.getId(), "2");
        setupKey(key2);
        key3 = container.findViewById(R.id.keyboard_3);
        keyValues.put(key3.getId(), "3");
        setupKey(key3);
        key4 = container.findViewById(R.id.keyboard_4);
        keyValues.put(key4.getId(), "4");
        setupKey(key4);
        key5 = container.findViewById(R.id.keyboard_5);
        keyValues.put(key5.getId(), "5");
        setupKey(key5);
        key6 = container.findViewById(R.id.keyboard_6);
        keyValues.put(key6.getId(), "6");
        setupKey(key6);
        key7 = container.findViewById(R.id.keyboard_7);
        keyValues.put(key7.getId(), "7");
        setupKey(key7);
        key8 = container.findViewById(R.id.keyboard_8);
        keyValues.put(key8.getId(), "8");
        setupKey(key8);
        key9 = container.findViewById(R.id.keyboard_9);
        keyValues.put(key9.getId(), "9");
        setupKey(key9);
        deleteKey = container.findViewById(R.id.keyboard_delete);
        keyValues.put(deleteKey.getId(), "delete");
        setupKey(deleteKey);
        clearKey = container.findViewById(R.id.keyboard_clear);
        keyValues.put(clearKey.getId(), "clear");
        setupKey(clearKey);
        // Explicit left/right links join 3 and 4, 6 and 7, and 9 and clear in both directions, so
        // horizontal D-pad moves go between those pairs regardless of default focus search.
        key3.setNextFocusRightId(key4.getId());
        key4.setNextFocusLeftId(key3.getId());
        key6.setNextFocusRightId(key7.getId());
        key7.setNextFocusLeftId(key6.getId());
        key9.setNextFocusRightId(clearKey.getId());
        clearKey.setNextFocusLeftId(key9.getId());
    }

    /**
     * Keys are focusable in touch mode as well, so focus, and with it the text colour, can change
     * by touch as well as by D-pad.
     */
    public final void setupKey(View key) {
        key.setOnKeyListener(this);
        key.setOnClickListener(this);
        key.setOnFocusChangeListener(this);
        key.setClickable(true);
        key.setFocusable(true);
        key.setFocusableInTouchMode(true);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Clicks on views without a mapped id are ignored, and a null listener drops the value.
        if (listener != null && keyValues != null && keyValues.containsKey(view.getId())) {
            listener.onKeyValue(keyValues.get(view.getId()));
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focused TextView keys turn white and unfocused ones take color_d1d1d1; other view types
        // keep their look.
        if (hasFocus) {
            if (!(view instanceof TextView)) {
                return;
            }
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), android.R.color.white));
        } else {
            if (!(view instanceof TextView)) {
                return;
            }
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_d1d1d1));
        }
    }

    /**
     * Receives one value per click: a digit, "delete" or "clear".
     */
    public interface KeypadListener {
        void onKeyValue(String value);
    }
}
