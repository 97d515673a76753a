/*
 * Implements an on-screen search keyboard for a remote control: the constructor finds each key
 * view under rootView, records its label by view id and registers this object as its click and
 * focus listener. onClick turns a key's label into an edit on the activity's search field: clear,
 * delete, search, space, or inserting the label. Focus changes enlarge or shrink a key and
 * remember the last focused one. Digit keys also get onKey, which shows rootView when up is
 * pressed on them.
 */
package app.search;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;
import com.landelix.tv.search.XMSearchActivity;

import java.util.HashMap;

/**
 * The label map is keyed by boxed Integer view ids, so lint's suggestion to use a sparse array is
 * suppressed.
 */
@SuppressLint("UseSparseArrays")
public class KeyboardController implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener
{
    public interface KeyboardActionListener
    {
    }

    /**
     * Maps each key's view id to its label. onClick ignores any view whose id is not a key here,
     * so a key added without an entry does nothing when clicked.
     */
    public HashMap<Integer, String> keyLabels;
    /**
     * onClick reads the activity from this listener, so it must be a KeyboardActionHandler or
     * clicks fail on the cast.
     */
    public KeyboardActionListener listener;

    public View key0, key1, key2, key3, key4, key5, key6, key7, key8, key9;
    public View keyA, keyB, keyC, keyD, keyE, keyF, keyG, keyH, keyI, keyJ, keyK,
            keyL, keyM, keyN, keyO, keyP, keyQ, keyR, keyS, keyT, keyU, keyV,
            keyW, keyX, keyY, keyZ;

    //Side-keys
    public View keyDelete, keyClear, keySpace, keySearch;

    /**
     * Parent of all key views; onKey shows it on up from a digit key, and hasRootFocus reports on
     * it.
     */
    public View rootView;

    /**
     * Set when a key gains focus and never cleared on loss, so it holds the most recently focused
     * key, or null before any key has had focus.
     */
    public View focusedView = null;

    /**
     * Despite the name, the result is whether ViewUtils reports rootView as visible, not whether
     * it holds focus.
     */
    public boolean hasRootFocus()
    {
        return ViewUtils.isViewVisible(rootView);
    }

    /**
     * Every key id looked up below must exist under rootView: findViewById returns null for a
     * missing id, and the following getId call then throws.
     */
    public KeyboardController(Context context, final View rootView, KeyboardActionListener listener)
    {
        this.rootView = rootView;
        keyLabels = new HashMap<Integer, String>();
        this.listener = listener;

        keyLabels.clear();

        // Only the ten digit keys get this object as key listener, so only up presses on the digit
        // row run onKey and show rootView.
        key0 = rootView.findViewById(R.id.keyboard_0);
        keyLabels.put(key0.getId(), "0");
        key0.setOnKeyListener(this);
        bindKey(key0);

        key1 = rootView.findViewById(R.id.keyboard_1);
        keyLabels.put(key1.getId(), "1");
        key1.setOnKeyListener(this);
        bindKey(key1);

        key2 = rootView.findViewById(R.id.keyboard_2);
        keyLabels.put(key2.getId(), "2");
        key2.setOnKeyListener(this);
        bindKey(key2);

        key3 = rootView.findViewById(R.id.keyboard_3);
        keyLabels.put(key3.getId(), "3");
        key3.setOnKeyListener(this);
        bindKey(key3);

        key4 = rootView.findViewById(R.id.keyboard_4);
        keyLabels.put(key4.getId(), "4");
        key4.setOnKeyListener(this);
        bindKey(key4);

        key5 = rootView.findViewById(R.id.keyboard_5);
        keyLabels.put(key5.getId(), "5");
        key5.setOnKeyListener(this);
        bindKey(key5);

        key6 = rootView.findViewById(R.id.keyboard_6);
        keyLabels.put(key6.getId(), "6");
        key6.setOnKeyListener(this);
        bindKey(key6);

        key7 = rootView.findViewById(R.id.keyboard_7);
        keyLabels.put(key7.getId(), "7");
        key7.setOnKeyListener(this);
        bindKey(key7);

        key8 = rootView.findViewById(R.id.keyboard_8);
        keyLabels.put(key8.getId(), "8");
        key8.setOnKeyListener(this);
        bindKey(key8);

        key9 = rootView.findViewById(R.id.keyboard_9);
        keyLabels.put(key9.getId(), "9");
        key9.setOnKeyListener(this);
        bindKey(key9);

        // Letter keys get click and focus handling through bindKey but no key listener.
        keyA = rootView.findViewById(R.id.keyboard_a);
        keyLabels.put(keyA.getId(), "A");
        bindKey(keyA);

        keyB = rootView.findViewById(R.id.keyboard_b);
        keyLabels.put(keyB.getId(), "B");
        bindKey(keyB);

        keyC = rootView.findViewById(R.id.keyboard_c);
        keyLabels.put(keyC.getId(), "C");
        bindKey(keyC);

        keyD = rootView.findViewById(R.id.keyboard_d);
        keyLabels.put(keyD.getId(), "D");
        bindKey(keyD);

        keyE = rootView.findViewById(R.id.keyboard_e);
        keyLabels.put(keyE.getId(), "E");
        bindKey(keyE);

        keyF = rootView.findViewById(R.id.keyboard_f);
        keyLabels.put(keyF.getId(), "F");
        bindKey(keyF);

        keyG = rootView.findViewById(R.id.keyboard_g);
        keyLabels.put(keyG.getId(), "G");
        bindKey(keyG);

        keyH = rootView.findViewById(R.id.keyboard_h);
        keyLabels.put(keyH.getId(), "H");
        bindKey(keyH);

        keyI = rootView.findViewById(R.id.keyboard_i);
        keyLabels.put(keyI.getId(), "I");
        bindKey(keyI);

        keyJ = rootView.findViewById(R.id.keyboard_j);
        keyLabels.put(keyJ.getId(), "J");
        bindKey(keyJ);

        keyK = rootView.findViewById(R.id.keyboard_k);
        keyLabels.put(keyK.getId(), "K");
        bindKey(keyK);

        keyL = rootView.findViewById(R.id.keyboard_l);
        keyLabels.put(keyL.getId(), "L");
        bindKey(keyL);

        keyM = rootView.findViewById(R.id.keyboard_m);
        keyLabels.put(keyM.getId(), "M");
        bindKey(keyM);

        keyN = rootView.findViewById(R.id.keyboard_n);
        keyLabels.put(keyN.getId(), "N");
        bindKey(keyN);

        keyO = rootView.findViewById(R.id.keyboard_o);
        keyLabels.put(keyO.getId(), "O");
        bindKey(keyO);

        keyP = rootView.findViewById(R.id.keyboard_p);
        keyLabels.put(keyP.getId(), "P");
        bindKey(keyP);

        keyQ = rootView.findViewById(R.id.keyboard_q);
        keyLabels.put(keyQ.getId(), "Q");
        bindKey(keyQ);

        keyR = rootView.findViewById(R.id.keyboard_r);
        keyLabels.put(keyR.getId(), "R");
        bindKey(keyR);

        keyS = rootView.findViewById(R.id.keyboard_s);
        keyLabels.put(keyS.getId(), "S");
        bindKey(keyS);

        keyT = rootView.findViewById(R.id.keyboard_t);
        keyLabels.put(keyT.getId(), "T");
        bindKey(keyT);

        keyU = rootView.findViewById(R.id.keyboard_u);
        keyLabels.put(keyU.getId(), "U");
        bindKey(keyU);

        keyV = rootView.findViewById(R.id.keyboard_v);
        keyLabels.put(keyV.getId(), "V");
        bindKey(keyV);

        keyW = rootView.findViewById(R.id.keyboard_w);
        keyLabels.put(keyW.getId(), "W");
        bindKey(keyW);

        keyX = rootView.findViewById(R.id.keyboard_x);
        keyLabels.put(keyX.getId(), "X");
        bindKey(keyX);

        keyY = rootView.findViewById(R.id.keyboard_y);
        keyLabels.put(keyY.getId(), "Y");
        bindKey(keyY);

        keyZ = rootView.findViewById(R.id.keyboard_z);
        keyLabels.put(keyZ.getId(), "Z");
        bindKey(keyZ);

        //Side-keys
        keyDelete = rootView.findViewById(R.id.keyboard_delete);
        // Side-key labels are whole words that onClick matches before falling through to text
        // insertion; a letter or digit label is inserted as typed, for example pressing A adds
        // "A".
        keyLabels.put(keyDelete.getId(), "delete");
        bindKey(keyDelete);

        keyClear = rootView.findViewById(R.id.keyboard_clear);
        keyLabels.put(keyClear.getId(), "clear");
        bindKey(keyClear);

        keySpace = rootView.findViewById(R.id.keyboard_space);
        keyLabels.put(keySpace.getId(), "space");
        bindKey(keySpace);

        keySearch = rootView.findViewById(R.id.keyboard_search);
        keyLabels.put(keySearch.getId(), "search");
        bindKey(keySearch);

        // Overrides left navigation for three keys: left from Z goes to delete, left from A goes
        // to P, and left from Q goes to 0, instead of the default focus search.
        keyZ.setNextFocusLeftId(keyDelete.getId());
        keyA.setNextFocusLeftId(keyP.getId());
        keyQ.setNextFocusLeftId(key0.getId());
    }

    /**
     * Applies the theme background and wires click and focus to this controller. Focusable in
     * touch mode lets a key take focus, and so run onFocusChange, even when the device is in touch
     * mode.
     */
    public final void bindKey(View key)
    {
        ThemeUtils.applyButtonBackground(key);

        key.setOnClickListener(this);
        key.setOnFocusChangeListener(this);
        key.setFocusable(true);
        key.setFocusableInTouchMode(true);
    }

    @Override
    public void onClick(View view)
    {
        // Views that are not keys, or a missing listener or map, make the click a no-op.
        if (listener != null && keyLabels != null && keyLabels.containsKey(view.getId()))
        {
            String keyText = keyLabels.get(view.getId());
            // Each branch below first hides the toast and the no-data view, so stale messages
            // vanish on any key press.
            XMSearchActivity activity = ((KeyboardActionHandler) listener).activity;
            XMSearchActivity.getToast(activity).hide();
            // Every key press hides the toast and the no-data view, whatever the key does.
            ViewUtils.hideView(XMSearchActivity.getNoDataView(activity));

            // Clear empties the whole field, while delete removes only the last character through
            // the activity helper.
            if (keyText == "clear")
            {
                XMSearchActivity.getSearchEdit(activity).setText("");
            }
            else if (keyText == "delete")
            {
                XMSearchActivity.deleteLastChar(activity, XMSearchActivity.getSearchEdit(activity));
            }
            else if (keyText == "search")
            {
                // The current field text becomes the query; an empty field shows the empty-content
                // toast instead of searching, and a keyboard search passes false as the last
                // startSearch argument.
                String query = XMSearchActivity.getSearchEdit(activity).getText().toString();
                if (TextUtils.isEmpty(query))
                    XMSearchActivity.getToast(activity).show(activity.getString(R.string.search_content_emptey));
                else
                    XMSearchActivity.startSearch(activity, query, false);
            }
            else if (keyText == "space")
            {
                // A space is only inserted after some text
                if (!TextUtils.isEmpty(XMSearchActivity.getSearchEdit(activity).getText().toString()))
                    XMSearchActivity.insertText(activity, XMSearchActivity.getSearchEdit(activity), " ");
            }
            else
            {
                // Any other label, a digit or letter, is inserted into the search field through
                // the activity helper.
                XMSearchActivity.insertText(activity, XMSearchActivity.getSearchEdit(activity), keyText);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Gaining focus enlarges the key and records it; losing focus shrinks it back.
        if (hasFocus)
        {
            AnimationHelper.enlarge(view);
            focusedView = view;
        }
        else
            AnimationHelper.shrink(view);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Only key-down and repeat events act; returning false on up lets the system handle it as
        // usual.
        if (event.getAction() == KeyEvent.ACTION_UP)
            return false;

        // Up on a digit key shows the keyboard root before focus moves.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
            ViewUtils.showView(rootView);

        // Always false, so default focus navigation still runs after the root is shown.
        return false;
    }
}
