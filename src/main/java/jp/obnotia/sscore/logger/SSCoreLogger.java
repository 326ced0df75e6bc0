/*
 * Formats log messages with the calling class, method, line and thread, then hands them, together
 * with a record map, to a replaceable printer that by default writes to Android's Log. Each
 * logging method checks silent and minLevel, captures caller info once, and builds both the text
 * and the record from that same info map. minLevel starts at OFF, and every level sits below OFF,
 * so nothing prints until minLevel is lowered. DEVELOPMENT is silent and never prints.
 */
package jp.obnotia.sscore.logger;

import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class SSCoreLogger {

    public static final SSCoreLogger RELEASE = new SSCoreLogger("SSCore");
    public static final SSCoreLogger DEVELOPMENT = new SSCoreLogger("SSCore-Dev", true);

    public final String tag;
    public final boolean silent;

    /**
     * A message prints when its level's ordinal is not below this one; e.g. with WARN, debug is
     * dropped (0 < 1) while warn and error print.
     */
    public LogLevel minLevel;
    /**
     * Can be replaced; the default sends DEBUG, WARN and ERROR to Log.d, Log.w and Log.e and has
     * no case for OFF.
     */
    public LogPrinter printer;

    public SSCoreLogger(String tag) {
        this(tag, false);
    }

    public SSCoreLogger(String tag, boolean silent) {
        this.minLevel = LogLevel.OFF;
        this.printer = (level, logTag, message, throwable, map) -> {
            switch (level) {
                case DEBUG: {
                    Log.d(logTag, message, throwable);
                    break;
                }
                case WARN: {
                    Log.w(logTag, message, throwable);
                    break;
                }
                case ERROR:
                    Log.e(logTag, message, throwable);
                    break;
            }
        };
        this.tag = tag;
        this.silent = silent;
    }

    public void debug(Object message) {
        if (!silent && !isLoggable(LogLevel.DEBUG)) {
            final HashMap<String, String> info = captureCallerInfo();
            printer.print(LogLevel.DEBUG, tag, formatMessage(message, info), null,
                    buildLogRecord(LogLevel.DEBUG, message, null, info));
        }
    }

    public void warn(Object message) {
        if (!silent && !isLoggable(LogLevel.WARN)) {
            final HashMap<String, String> info = captureCallerInfo();
            printer.print(LogLevel.WARN, tag, formatMessage(message, info), null,
                    buildLogRecord(LogLevel.WARN, message, null, info));
        }
    }

    public void error(Object message) {
        if (!silent && !isLoggable(LogLevel.ERROR)) {
            final HashMap<String, String> info = captureCallerInfo();
            printer.print(LogLevel.ERROR, tag, formatMessage(message, info), null,
                    buildLogRecord(LogLevel.ERROR, message, null, info));
        }
    }

    public void warn(Object message, Throwable throwable) {
        if (!silent && !isLoggable(LogLevel.WARN)) {
            final HashMap<String, String> info = captureCallerInfo();
            printer.print(LogLevel.WARN, tag, formatMessage(message, info), throwable,
                    buildLogRecord(LogLevel.WARN, message, throwable, info));
        }
    }

    public void error(Object message, Throwable throwable) {
        if (!silent && !isLoggable(LogLevel.ERROR)) {
            final HashMap<String, String> info = captureCallerInfo();
            printer.print(LogLevel.ERROR, tag, formatMessage(message, info), throwable,
                    buildLogRecord(LogLevel.ERROR, message, throwable, info));
        }
    }

    /**
     * Builds "[Class#method:line][thread] message", e.g. "[Foo#bar:12][main] hi"; a null message
     * gives empty text.
     */
    public static String formatMessage(Object message, HashMap<String, String> info) {
        return String.format(Locale.getDefault(), "[%s#%s:%s][%s] %s", info.get("className"),
                info.get("methodName"), info.get("lineNumber"), info.get("threadName"),
                (message == null) ? "" : message.toString());
    }

    public static HashMap<String, String> captureCallerInfo() {
        final StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // The fixed index picks the frame meant as the logger's caller, counted for calls coming
        // straight from debug, warn or error; another call path shifts which frame it names.
        final int depth = 4;
        // When the trace is too short to reach that frame, every field except the thread name is
        // "unknown".
        if (trace.length <= depth) {
            final HashMap<String, String> info = new HashMap<>();
            info.put("className", "unknown");
            info.put("methodName", "unknown");
            info.put("lineNumber", "unknown");
            info.put("threadName", Thread.currentThread().getName());
            return info;
        }
        final StackTraceElement element = trace[depth];
        final String fullyQualifiedName = element.getClassName();
        final String className =
                fullyQualifiedName.substring(fullyQualifiedName.lastIndexOf(".") + 1);
        final String methodName = element.getMethodName();
        final int lineNumber = element.getLineNumber();
        final HashMap<String, String> info = new HashMap<>();
        info.put("className", className);
        info.put("methodName", methodName);
        info.put("lineNumber", String.valueOf(lineNumber));
        info.put("threadName", Thread.currentThread().getName());

        return info;
    }

    public final HashMap<String, Object> buildLogRecord(
            LogLevel level, Object message, Throwable throwable, HashMap<String, String> info) {

        // Starts as a copy of the caller info, so the record also carries className, methodName,
        // lineNumber and threadName.
        final HashMap<String, Object> record = new HashMap<>(info);
        record.put("level", level.name());
        record.put("tag", tag);
        record.put("message", message == null ? "" : message.toString());

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar months count from 0, so January becomes 1 and prints as 01.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int millisecond = cal.get(Calendar.MILLISECOND);
        // Local time in the default time zone, with a four-digit year, two-digit fields and
        // three-digit milliseconds.
        String timestamp = String.format(Locale.getDefault(),
                "%04d-%02d-%02d %02d:%02d:%02d.%03d",
                year, month, day, hour, minute, second, millisecond);

        record.put("timestamp", timestamp);
        // Empty strings replace a null message or throwable, so neither key carries null.
        record.put("exception", throwable == null ? "" : throwable.toString());

        return record;
    }

    // True when the level is below minLevel, i.e. the message is dropped.
    public final boolean isLoggable(LogLevel level) {
        return level.ordinal() < minLevel.ordinal();
    }

    /**
     * Order matters: isLoggable compares ordinals, so a new level must be placed by severity among
     * these.
     */
    public enum LogLevel {
        DEBUG,
        WARN,
        ERROR,
        OFF,
    }

    public interface LogPrinter {
        void print(
                final LogLevel level,
                final String tag,
                final String message,
                final Throwable throwable,
                final Map<String, ?> record);
    }

}
