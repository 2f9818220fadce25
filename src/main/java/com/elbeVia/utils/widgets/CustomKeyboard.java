/*
 * Numeric keypad that inflates its digit and back buttons and acts as the single click listener
 * for all of them. Digits append to a linked EditText, and back deletes its last character.
 * linkEditText must run before any tap, and the watcher it adds sees every change.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;

import com.elbeVia.R;

public class CustomKeyboard extends TableLayout implements View.OnClickListener {
    private EditText editHidden;

    public CustomKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomKeyboard(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_custom_keyboard, this);
        // Each id must exist in the inflated layout, since the result of findViewById is used
        // without a null check.
        int[] ids = new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3,
                R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8,
                R.id.btn_9, R.id.btn_0, R.id.btn_back};

        for (int id : ids) {
            View view = findViewById(id);
            view.setOnClickListener(this);
        }
    }

    public void add(int num) {
        editHidden.append(String.valueOf(num));
    }

    public void back() {
        // For example, "123" becomes "12". Empty text stays empty but is still set again, so the
        // watcher fires.
        String inputData = editHidden.getText().toString();
        if (inputData.length() != 0) {
            inputData = inputData.substring(0, inputData.length() - 1);
        }
        editHidden.setText(inputData);
    }

    public void linkEditText(EditText editText, TextWatcher textWatcher) {
        this.editHidden = editText;
        // Each call adds another watcher, and earlier watchers stay on their EditText.
        this.editHidden.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_1) {
            add(1);
        } else if (v.getId() == R.id.btn_2) {
            add(2);
        } else if (v.getId() == R.id.btn_3) {
            add(3);
        } else if (v.getId() == R.id.btn_4) {
            add(4);
        } else if (v.getId() == R.id.btn_5) {
            add(5);
        } else if (v.getId() == R.id.btn_6) {
            add(6);
        } else if (v.getId() == R.id.btn_7) {
            add(7);
        } else if (v.getId() == R.id.btn_8) {
            add(8);
        } else if (v.getId() == R.id.btn_9) {
            add(9);
        } else if (v.getId() == R.id.btn_0) {
            add(0);
        } else if (v.getId() == R.id.btn_back) {
            back();
        }
    }
}
