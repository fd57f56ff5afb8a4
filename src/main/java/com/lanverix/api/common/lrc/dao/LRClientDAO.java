/*
 * Stores license rows in sys_license and checks whether a row with a given key, expiry and device
 * count exists, opening and closing a connection through BaseDAO on each call. Both methods work
 * on values the caller has already encrypted, so a lookup matches only rows that were inserted
 * with the same encoding.
 */
package com.lanverix.api.common.lrc.dao;

import com.lanverix.repository.common.BaseDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

public class LRClientDAO extends BaseDAO{
	
	//Statements
	private Statement statement = null;
	/**
	 * The prepared statement and result set are instance fields reused across calls, so one DAO
	 * instance should not serve concurrent calls.
	 */
	private PreparedStatement preparedStatement = null;
	private ResultSet resultSet = null;
	
	//SQL Statements
	private static final String licenseQuerySql = " SELECT * FROM sys_license WHERE expdate = ? AND totdevlic = ? AND lickey  = ? ORDER BY id DESC LIMIT 1";
	private static final String licenseInsertSql = 
		" INSERT INTO sys_license(compname, compadds, comptel, compfax, compperson, compemail, cgid, cid, lickey, actdate, expdate, totdevlic)" +
		" VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";

	public LRClientDAO(){
	}
	
	/**
	 * Returns true when at least one row matches all three values. The placeholders are bound in
	 * SQL order (expiry, device count, key), not in argument order. Any exception is printed and
	 * yields false, so a database failure looks the same as no match.
	 */
	public boolean checkLicenseMatch(String licenseKey, String expiryDate, String deviceLicense){
		boolean isLicenseMatched = false;
		
		try{
			openConnection();
			
			preparedStatement = connection.prepareStatement(licenseQuerySql);
			preparedStatement.setString(1, expiryDate);
			preparedStatement.setString(2, deviceLicense);
			preparedStatement.setString(3, licenseKey);
			
			resultSet = preparedStatement.executeQuery();
			if(resultSet.first()){
				isLicenseMatched = true;
			}
			else{
				isLicenseMatched = false;
			}
		}catch(SQLException e){
			System.out.println("SQL EXCEPTION ERROR !!! On Method :: checkMatch() ");
			e.printStackTrace();
		}catch(Exception e){
			System.out.println("EXCEPTION ERROR !!! On Method :: checkMatch() ");
			e.printStackTrace();
		}finally{
			closeResultSet(resultSet);
			closeStatement(statement);
			closeConnection();
		}
		
		return isLicenseMatched;
	}
	
	/**
	 * Binds the twelve columns from the map by key, and a missing key binds SQL NULL. Failures are
	 * only printed, so the caller gets no sign that the row was not written.
	 */
	public void insertLicense(Hashtable<String, String> licenseKey){
		PreparedStatement statement = null;
		try{
			openConnection();
			
			statement = connection.prepareStatement(licenseInsertSql);
			statement.setString(1, licenseKey.get("compname"));
			statement.setString(2, licenseKey.get("compadd"));
			statement.setString(3, licenseKey.get("comptel"));
			statement.setString(4, licenseKey.get("compfax"));
			statement.setString(5, licenseKey.get("compperson"));
			statement.setString(6, licenseKey.get("compemail"));
			statement.setString(7, licenseKey.get("customergroupid"));
			statement.setString(8, licenseKey.get("customerid"));
			statement.setString(9, licenseKey.get("licensekeyno"));
			statement.setString(10, licenseKey.get("activatedate"));
			statement.setString(11, licenseKey.get("expiredate"));
			statement.setString(12, licenseKey.get("nodevicelicense"));

			statement.executeUpdate();
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			closeStatement(statement);
			closeConnection();
		}
	}

}
