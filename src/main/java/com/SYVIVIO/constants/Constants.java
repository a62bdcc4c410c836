/*
 * Shared constants: the platform's e-mail address pattern and the kinds of promotion task.
 */
package com.SYVIVIO.constants;

import android.util.Patterns;

import java.util.regex.Pattern;

public class Constants {

    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;

    /**
     * Kinds of promotion task, from the task codes LF, SS, WV and PC (AppUtils.getTaskType).
     */
    public enum TaskType {
        LearnFact, Share, WatchVideo, PromoCode
    }
}
