/*
 * Installs and checks a client license. saveLicense decrypts the supplied text once and writes the
 * result to the license file. It then decrypts that result again into key=value fields, stores the
 * fields re-encrypted in the database and records the device count. isLicenseValid reads the file
 * back, repeats the second decryption and the parsing, re-encrypts the key, expiry and device
 * count, and asks the DAO for a matching row. numDeviceLicense is state shared by both paths.
 */
package com.lanverix.api.common.lrc.reader;

import com.lanverix.api.common.lrc.constant.LRClientConstants;
import com.lanverix.api.common.lrc.dao.LRClientDAO;
import com.lanverix.crypto.core.Decrypter;
import com.lanverix.crypto.core.Encrypter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

public class LRClientReader{
	/**
	 * Device count from the last parsed license, or 0 when the field is missing or empty.
	 */
	private int numDeviceLicense;
	
	public LRClientReader(){
	}
	
	public boolean isLicenseValid(){
		return verifyLicense(readLicenseFile(new File(LRClientConstants.LICENSE_FILE)));
	}
	
	/**
	 * The file is written and the row inserted before the device count is parsed, so a non-numeric
	 * count throws only after both writes have happened. Exceptions are passed on to the caller.
	 */
	public void saveLicense(String license)throws Exception{
		Decrypter d = null;
		String decryptedLicenseData = null;
		FileWriter fwLicenseFile = null;
		BufferedWriter bw = null;
		Hashtable<String, String> licenseData = null;
		Hashtable<String, String> licenseDataWithEncryptedValues = null;
		
		try{
			d = new Decrypter(3);
			decryptedLicenseData = d.decrypt(license);
			
			// FileWriter replaces any existing license file.
			fwLicenseFile = new FileWriter(LRClientConstants.LICENSE_FILE);
			bw = new BufferedWriter(fwLicenseFile);
			bw.write(decryptedLicenseData);
			bw.flush();
			
			d = new Decrypter(4);		
			licenseData = parseLicenseData(d.decrypt(decryptedLicenseData));
			licenseDataWithEncryptedValues = encryptValues(licenseData);
			
			new LRClientDAO().insertLicense(licenseDataWithEncryptedValues);
			
			setNumDeviceLicense((licenseData.get("nodevicelicense") != null && licenseData.get("nodevicelicense").length() != 0)?Integer.parseInt(licenseData.get("nodevicelicense")):0);
		}catch(Exception ex){
			throw ex;
		}finally{
			 try {
				 if (bw != null) {
					 bw.close();
				 }
				 if (fwLicenseFile != null) {
					 fwLicenseFile.close();
				 }
			 } catch (Exception e2) {
				 System.out.println("Exception in finally - processResponseStream ");
			 }
		}
	}
	
	/**
	 * Encrypts every value with the same encrypter that verifyLicense uses, so stored values can
	 * be found again by equality. On an error the map built so far is returned.
	 */
	private Hashtable<String, String> encryptValues(Hashtable<String, String> licenseData){
		Encrypter e = null;
		Hashtable<String, String> licenseDataWithEncryptedValues = null;
		Iterator<String> iter = null;
		String key = null;
		
		try{
			e = new Encrypter(5);
			licenseDataWithEncryptedValues = new Hashtable<String, String>(licenseData.size());
			iter = licenseData.keySet().iterator();
			while(iter.hasNext()){
				key = iter.next();
				System.out.println("key: "+key);
				licenseDataWithEncryptedValues.put(key, e.encrypt(licenseData.get(key)));
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return licenseDataWithEncryptedValues;
	}
	
	/**
	 * Returns null when the path is absent or is not a regular file, and verifyLicense treats that
	 * as invalid. Lines are joined with no separator before decryption.
	 */
	private Hashtable<String, String> readLicenseFile(File licenseFile){
		FileReader frLicenseFile = null;
		BufferedReader br = null;
		Decrypter d = null;
		Hashtable<String, String> licenseDetails = null;
		
		try{
			if(licenseFile.exists() && licenseFile.isFile()){
				frLicenseFile = new FileReader(licenseFile);
				br = new BufferedReader(frLicenseFile);
				
				StringBuffer sbLicenseData = new StringBuffer();
	
				while(br.ready()){
					sbLicenseData.append(br.readLine());
				}
				
				if(sbLicenseData != null){
					d = new Decrypter(4);
					licenseDetails = parseLicenseData(d.decrypt(sbLicenseData.toString()));
					// A non-numeric count throws here after licenseDetails is already set, so the
					// parsed map is still returned.
					setNumDeviceLicense((licenseDetails.get("nodevicelicense") != null && licenseDetails.get("nodevicelicense").length() != 0)?Integer.parseInt(licenseDetails.get("nodevicelicense")):0);
				}
				
			}
		}catch(FileNotFoundException fnfe){
			fnfe.printStackTrace();
		}catch(IOException ioe){
			ioe.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			 try {
				 if (br != null) {
					 br.close();
				 }
				 if (frLicenseFile != null) {
					 frLicenseFile.close();
				 }
			 } catch (Exception e2) {
				 System.out.println("Exception in finally");
			 }
		}
		return licenseDetails;
	}
	
	/**
	 * Splits the text on ### into fields and each field on =, keeping only fields with exactly one
	 * =. Later duplicate keys overwrite earlier ones. For example, a=1###b=2###c gives {a=1, b=2}:
	 * c is dropped, and so is any value that contains =.
	 */
	private Hashtable<String, String> parseLicenseData(String licenseData){
		String[] licenseFields = licenseData.split(LRClientConstants.DATA_SPLITTER);
		String[] fieldValues = null;
		Hashtable<String, String> licenseKey = null;
		
		try{
			licenseKey = new Hashtable<String, String>();
			for(int i = 0; i < licenseFields.length; i++){
				fieldValues = licenseFields[i].split("=");
				if(fieldValues.length == 2){
					licenseKey.put(fieldValues[0].trim(), fieldValues[1].trim());
				}
			}	
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return licenseKey;
	}

	/**
	 * A null map, which comes from a missing file, gives false without a database call.
	 */
	private boolean verifyLicense(Hashtable<String, String> licenseKey){
		LRClientDAO dao = new LRClientDAO();
		Encrypter ecryptor = new Encrypter(5);
		return (licenseKey != null)?dao.checkLicenseMatch(ecryptor.encrypt(licenseKey.get("licensekeyno")), ecryptor.encrypt(licenseKey.get("expiredate")), ecryptor.encrypt(licenseKey.get("nodevicelicense"))):false;
	}
	
	public int getNumDeviceLicense() {
		return numDeviceLicense;
	}
	
	public void setNumDeviceLicense(int numDeviceLicense) {
		this.numDeviceLicense = numDeviceLicense;
	}
	
}
