/*
 * Only inflates the coding-area layout; it keeps no state of its own and reads no extras from the
 * intent that starts it.
 */
package com.ralrovel.learnpythonrussian.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrovel.learnpythonrussian.R;

/**
 * The coding area: one multi-line field to type code in.
 */
public class CodeEditor extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_editor);
    }
}
