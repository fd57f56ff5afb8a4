/*
 * Wraps a java.util.logging logger named after the class, mapping warn to WARNING and error to
 * SEVERE.
 */
package com.lanverix.logging.core;

import java.util.logging.Level;

/**
 * Logger handing on to java.util.logging.
 */
public class Logger {
	
	private final java.util.logging.Logger logger;
	
	private Logger(java.util.logging.Logger logger){
		this.logger = logger;
	}
	
	/**
	 * Builds a new wrapper on each call, since the constructor is private.
	 */
	public static Logger getLogger(Class<?> clazz){
		return new Logger(java.util.logging.Logger.getLogger(clazz.getName()));
	}
	
	public void warn(String message){
		logger.warning(message);
	}
	
	public void error(String message, Throwable t){
		logger.log(Level.SEVERE, message, t);
	}
}
