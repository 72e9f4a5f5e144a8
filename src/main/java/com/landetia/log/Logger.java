/*
 * Prints log lines to standard output, each prefixed with the file name and line number that
 * LogLocation reports for a Throwable created at the call, given this logger's class name. All
 * instances share the one static level as a threshold: a message prints only when level is at or
 * below its severity, and the variants that take an exception also print its stack trace.
 */
package com.landetia.log;

/**
 * 日志级别调节。
 * 目前，日志只提供：错误，信息、警告、调试4种
 */
public class Logger {
	// 四种日志级别:调试、信息、警告、错误,由轻到重
	public static final int DEBUG = 0;
	public static final int INFO = 1;
	public static final int WARN = 2;
	public static final int ERROR = 3;
	/**
	 * Public and static, so one assignment changes every Logger at once; for example level = WARN
	 * (2) silences debug and info, because 2 <= 0 and 2 <= 1 are false.
	 */
	public static int level = DEBUG;	// 默认调试日志.
	
	private Class clazz;	// 对应类
	
	public static Logger getLog(Class clazz){
		return new Logger(clazz);
	}
	
	public Logger(Class clazz){
		this.clazz = clazz;
	}
	
	public boolean isDebugEnable() {
		return level <= DEBUG;
	}
	public boolean isInfoEnable() {
		return level <= INFO;
	}
	public boolean isWarnEnable() {
		return level <= WARN;
	}
	public boolean isErrorEnable() {
		return level <= ERROR;
	}

	public void debug(Object msg) {
		if (level <= DEBUG) {
			// The Throwable captures the call stack at this point, and LogLocation receives it
			// together with the class name to produce the file and line shown in the prefix.
			Throwable throwable = new Throwable();
			LogLocation callInfo = new LogLocation(throwable, clazz.getName());
            System.out.println(callInfo.getFileName() + " [" + callInfo.getLineNumber() + "] ["+"调试"+"] -->> " + msg);
		}
	}

	public void warn(Object msg) {
		if (level <= WARN) {
			Throwable throwable = new Throwable();
			LogLocation callInfo = new LogLocation(throwable, clazz.getName());
            System.out.println(callInfo.getFileName() + " [" + callInfo.getLineNumber() + "] ["+"警告"+"] -->> " + msg);
		}
	}
	public void warn(Object msg, Exception e) {
		if (level <= WARN) {
			Throwable throwable = new Throwable();
			LogLocation callInfo = new LogLocation(throwable, clazz.getName());
            System.out.println(callInfo.getFileName() + " [" + callInfo.getLineNumber() + "] ["+"警告"+"] -->> " + msg);
			// A null exception prints only the message line; otherwise printStackTrace writes the
			// trace to standard error, separate from the System.out line above.
			if(e != null){
				e.printStackTrace();
			}
		}
	}
	public void error(Object msg) {
		if (level <= ERROR) {
			Throwable throwable = new Throwable();
			LogLocation callInfo = new LogLocation(throwable, clazz.getName());
	        System.out.println(callInfo.getFileName() + " [" + callInfo.getLineNumber() + "] ["+"错误"+"] -->> " + msg);
		}
	}
	public void error(Object msg, Exception e) {
		if (level <= ERROR) {
			Throwable throwable = new Throwable();
			LogLocation callInfo = new LogLocation(throwable, clazz.getName());
	        System.out.println(callInfo.getFileName() + " [" + callInfo.getLineNumber() + "] ["+"错误"+"] -->> " + msg);
			if(e != null)
				e.printStackTrace();
		}
	}
	public void info(Object msg) {
		if (level <= INFO) {
			Throwable throwable = new Throwable();
			LogLocation callInfo = new LogLocation(throwable, clazz.getName());
	        System.out.println(callInfo.getFileName() + " [" + callInfo.getLineNumber() + "] ["+"信息"+"] -->> " + msg);
		}
	}
}
