package com.bytedance.applog;

/** Stand-in for ByteDance applog's ILogger (outside SDK, not served by any registry): the log sink an InitConfig holds. */
public interface ILogger {
    void log(String msg, Throwable e);
}
