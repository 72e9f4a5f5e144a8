/*
 * Finds the file name and line number of the code that called Logger by walking the stack of a
 * Throwable and taking the first frame outside Logger.
 */
package com.landetia.log;

/**
 * 日志调用位置：Throwable在Logger的方法里创建，其栈中Logger之后的第一帧就是调用者。
 */
public class LogLocation {
	private String fileName;
	private int lineNumber;

	/**
	 * Frames whose class is exactly Logger are skipped. If the stack is empty or holds only Logger
	 * frames, the simple name of className is used, so com.landetia.x.Foo gives Foo.java, and
	 * lineNumber stays 0.
	 */
	public LogLocation(Throwable throwable, String className) {
		for (StackTraceElement element : throwable.getStackTrace()) {
			if (!Logger.class.getName().equals(element.getClassName())) {
				fileName = element.getFileName();
				lineNumber = element.getLineNumber();
				return;
			}
		}
		// 栈信息缺失时，用类名代替文件名
		fileName = className.substring(className.lastIndexOf('.') + 1) + ".java";
	}

	public String getFileName() {
		return fileName;
	}

	public int getLineNumber() {
		return lineNumber;
	}
}
