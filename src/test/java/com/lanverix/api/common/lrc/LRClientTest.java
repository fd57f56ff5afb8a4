/*
 * Exercises the license client: evaluation expiry, reading and saving the license file, matching
 * licenses in the database, and the encryption pair. The tests share the license file path, and
 * the @After hook deletes that file so each test starts without one.
 */
package com.lanverix.api.common.lrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanverix.api.common.lrc.constant.LRClientConstants;
import com.lanverix.api.common.lrc.dao.LRClientDAO;
import com.lanverix.api.common.lrc.reader.LRClientReader;
import com.lanverix.api.common.lrc.util.EvaluationUtil;
import com.lanverix.crypto.core.Decrypter;
import com.lanverix.crypto.core.Encrypter;

import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

public class LRClientTest {
	
	private final File licenseFile = new File(LRClientConstants.LICENSE_FILE);
	
	@After
	public void removeLicenseFile(){
		licenseFile.delete();
	}
	
	@Test
	public void evaluationBuildHasExpired(){
		assertTrue(EvaluationUtil.isEvalExpired());
	}
	
	@Test
	public void licenseIsInvalidWithoutFileAndWithUndecryptableFile() throws Exception{
		LRClientReader reader = new LRClientReader();
		assertFalse(reader.isLicenseValid());
		
		// Writes text that does not decrypt, so the reader must still report an invalid license
		// and zero devices rather than throw.
		FileWriter fw = new FileWriter(licenseFile);
		fw.write("not a license file");
		fw.close();
		assertFalse(reader.isLicenseValid());
		assertEquals(0, reader.getNumDeviceLicense());
	}
	
	@Test
	public void saveLicenseRefusesTextThatIsNotALicense(){
		try{
			new LRClientReader().saveLicense("not a license");
			fail("saveLicense accepted text that is not a license");
		}catch(Exception e){
			// A refused license must leave no file behind.
			assertFalse(licenseFile.exists());
		}
	}
	
	@Test
	public void insertedLicenseMatchesOnlyItsOwnValues(){
		// Key number 5 encrypts both the stored row and the query values; since encryption is
		// deterministic, encrypting the same strings again reproduces the stored values.
		Encrypter e = new Encrypter(5);
		Hashtable<String, String> licenseKey = new Hashtable<String, String>();
		licenseKey.put("licensekeyno", e.encrypt("LIC-1"));
		licenseKey.put("expiredate", e.encrypt("31-12-2030"));
		licenseKey.put("nodevicelicense", e.encrypt("10"));
		LRClientDAO dao = new LRClientDAO();
		dao.insertLicense(licenseKey);
		assertTrue(dao.checkLicenseMatch(e.encrypt("LIC-1"), e.encrypt("31-12-2030"), e.encrypt("10")));
		// Changing only the device count from 10 to 11 changes its cipher text, so no stored row
		// matches.
		assertFalse(dao.checkLicenseMatch(e.encrypt("LIC-1"), e.encrypt("31-12-2030"), e.encrypt("11")));
	}
	
	@Test
	public void encryptionIsDeterministicAndReversible() throws Exception{
		String cipherText = new Encrypter(5).encrypt("license key");
		// Two separate Encrypter instances with the same key number must give identical output,
		// which the matching test above depends on.
		assertEquals(cipherText, new Encrypter(5).encrypt("license key"));
		assertEquals("license key", new Decrypter(5).decrypt(cipherText));
	}
}
