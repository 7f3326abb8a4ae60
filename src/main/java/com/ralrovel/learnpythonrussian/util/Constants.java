/*
 * Holds the intent extra name and the three section numbers shared by MainActivity and the tests,
 * plus the preference key under which each topic's read flag is kept.
 */
package com.ralrovel.learnpythonrussian.util;

import com.ralrovel.learnpythonrussian.model.TutorialBean;

public class Constants {
    /** Intent extra naming the section that Tutorial lists. */
    public static final String CURRENT_ACTIVITY_KEY = "current_activity";
    public static final int BASIC_TUTORIAL = 1;
    public static final int ADVANCE_TUTORIAL = 2;
    public static final int PRACTICE_PROGRAM = 3;

    /** The page's path tells apart topics of different sections that share a number. */
    public static String getIsReadKey(TutorialBean bean) {
        return "is_read_" + bean.getFilePath();
    }
}
