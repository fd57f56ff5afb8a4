package com.lanverix.api.common.lrc.constant;

/**
 * LICENSE_FILE is relative, so it resolves against the working directory; DATA_SPLITTER is passed
 * to String.split as a regex.
 */
public class LRClientConstants {
	
	//Encrypted License file location 
	public static final String LICENSE_FILE = "../logradar";
	
	//Data Splitter
	public static final String DATA_SPLITTER = "###";

	//DB Connection Pool Size
	public static final int DB_POOL_SIZE = 1;
	
	//DB host and port, fixed values
	public static final String DB_HOST = "127.0.0.1";
	public static final String DB_PORT = "59365";
	
	//DB name, user and password
	public static final String DB_NAME = "logradar";
	public static final String DB_USER = "logradar";
	public static final String DB_PASSWORD = "logradar";
}
