/*
 * Holds one JDBC connection to a MariaDB database whose address and credentials come from
 * LRClientConstants. Subclasses open it with openConnection and release it, with their result sets
 * and statements, through the close helpers, which skip nulls and print SQL errors instead of
 * rethrowing them.
 */
package com.lanverix.repository.common;

import com.lanverix.api.common.lrc.constant.LRClientConstants;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Base of the DAOs: one JDBC connection to the product's MariaDB database.
 */
public class BaseDAO {
	
	protected Connection connection = null;
	
	/**
	 * Overwrites the field, so an earlier connection that was not closed is no longer reachable
	 * through it.
	 */
	protected void openConnection() throws SQLException{
		connection = DriverManager.getConnection("jdbc:mariadb://" + LRClientConstants.DB_HOST + ":" + LRClientConstants.DB_PORT + "/" + LRClientConstants.DB_NAME, LRClientConstants.DB_USER, LRClientConstants.DB_PASSWORD);
	}
	
	protected void closeResultSet(ResultSet resultSet){
		try{
			if(resultSet != null){
				resultSet.close();
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	protected void closeStatement(Statement statement){
		try{
			if(statement != null){
				statement.close();
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	protected void closeConnection(){
		try{
			if(connection != null){
				connection.close();
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			// Clearing the field in finally makes a repeated closeConnection a no-op, even when
			// close threw.
			connection = null;
		}
	}
}
