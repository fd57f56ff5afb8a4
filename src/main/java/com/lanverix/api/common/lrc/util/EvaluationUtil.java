package com.lanverix.api.common.lrc.util;

import com.lanverix.logging.core.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A simple helper class for evaluation build.
 *
 */
public class EvaluationUtil {
	
	private static final String expiryDate = "31-01-2011"; //dd-MM-yyyy
	private static final String dateFormat = "dd-MM-yyyy";

	/**
	 * Check if this built has expired or not, i.e. whether the fixed
	 * expiry date lies before the current date.
	 * 
	 * @return true if the built has expired and false otherwise
	 */
	public static boolean isEvalExpired(){
		if (expiryDate != null) {
			Calendar current = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
			Calendar expire = Calendar.getInstance();
			try {
				// On a parse failure, expire keeps the time from getInstance. That time is taken
				// after current, so the build is reported as not expired.
				expire.setTime(formatter.parse(expiryDate));
			} catch (ParseException e) {
		        Logger log = com.lanverix.logging.core.Logger.getLogger(EvaluationUtil.class);
			    log.error("Exception occurred when parsing date [Date: " + expiryDate + "].",e);
			}
			// The date parses to local midnight, so on the expiry day itself the build already
			// counts as expired.
			if (expire.before(current)) {
		        Logger log = com.lanverix.logging.core.Logger.getLogger(EvaluationUtil.class);
		        log.warn("This evaluation built has already expired on " + expiryDate);
				return true;
			}
		}
		return false;
	}
}
