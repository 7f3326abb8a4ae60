/*
 * Wires each start-screen button to start Tutorial, carrying that button's section number as an
 * int extra under CURRENT_ACTIVITY_KEY, which Tutorial then uses to choose the topics to list.
 */
package com.ralrovel.learnpythonrussian.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrovel.learnpythonrussian.R;
import com.ralrovel.learnpythonrussian.util.Constants;

/**
 * The start screen: one button for each section, each opening Tutorial on it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openSectionOnClick(R.id.btnBasicTutorial, Constants.BASIC_TUTORIAL);
        openSectionOnClick(R.id.btnAdvanceTutorial, Constants.ADVANCE_TUTORIAL);
        openSectionOnClick(R.id.btnPracticeProgram, Constants.PRACTICE_PROGRAM);
    }

    /**
     * The section is captured per listener, so a tap on the advanced button always sends 2, and a
     * tap on the practice button sends 3.
     */
    private void openSectionOnClick(int buttonId, final int section) {
        findViewById(buttonId).setOnClickListener(view -> startActivity(
                new Intent(MainActivity.this, Tutorial.class).putExtra(Constants.CURRENT_ACTIVITY_KEY, section)));
    }
}
