/*
 * Static logging gate over android.util.Log, driven by currentLevel: a higher value lets fewer
 * calls through, and levelNone turns everything off. debug, error, formatDebug and verboseLog
 * write only at levelAll or levelInfo. info writes only at levelAll. warn writes at those two
 * levels and prefixes the caller's class, method and line. setEnabled switches between levelAll
 * and levelNone and sets every flag to the same value.
 */
package com.jalverex.picture.b;

import android.util.Log;

public class Logger {
    public static int levelAll = 0;
    public static int levelInfo = 1;
    public static int levelWarn = 2;
    public static int levelNone = -1;



    public static boolean debugEnabled = false;

    public static int currentLevel = levelAll;
    public static boolean loggingEnabled = true;
    private static boolean printEnabled = false;
    private static boolean saveEnabled = true;
    private static boolean sendEnabled = true;
    /**
     * Number of stack frames callerPrefix skips: index 0 is callerPrefix, 1 is info or warn, and 2
     * is the code that called them.
     */
    public static int stackDepth = 2;
    private static boolean stackEnabled = true;

    public static void setEnabled (boolean value) {
        if (value) //  set up log levels for logging
            currentLevel = levelAll;
        else
            currentLevel = levelNone;

        loggingEnabled = value;

        setAllFlags (value);
    }

    public static void info (String tag, Object obj) {
        if (currentLevel <= levelNone || currentLevel >= levelInfo)
            return;
        String infoMsg = callerPrefix();


        //  finally, print it
        Log.i (tag, infoMsg + obj.toString());
    }

    public static boolean isLoggable () {
        return currentLevel > levelNone && currentLevel < levelWarn;
    }

    private static String callerPrefix() {
        StackTraceElement ste = new Exception().getStackTrace()[stackDepth];
        String caller = ste.getClassName();
        caller = caller.substring(caller.lastIndexOf(".") + 1);

        return "<" + caller + ":" + ste.getMethodName() + ":" + ste.getLineNumber() + "> ";
    }

    public static void debug(String tag, String message) {
        if (!isLoggable())
            return;

        Log.d(tag, message);

    }

    public static void setAllFlags (boolean value) {
        printEnabled = value;
        saveEnabled = value;
        sendEnabled = value;
        stackEnabled = value;
    }

    public static void error(String tag, String message) {
        if (!isLoggable())
            return;


        Log.e(tag, message);

    }

    public static void warn(String tag, String message) {
        if (currentLevel <= levelNone || currentLevel >= levelWarn)
            return;


        Log.w(tag, callerPrefix() + message);
    }

    public static void formatDebug (String tag, String message) {
        if (!isLoggable())
            return;
        // The message itself is the format string, with no arguments, so it must hold no format
        // specifiers other than %% or %n.
        Log.d(tag, String.format(message));
    }

    public static void verboseLog(String tag, String content) {
        if (!isLoggable())
            return;

        Log.d(tag, String.valueOf(content));

    }
}
