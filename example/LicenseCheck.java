import com.lanverix.api.common.lrc.reader.LRClientReader;
import com.lanverix.api.common.lrc.util.EvaluationUtil;

/**
 * Example: tells whether this evaluation build has expired, installs the license
 * text given as argument, if any, and checks the installed license.
 */
public class LicenseCheck {
	
	public static void main(String[] args){
		System.out.println("isEvalExpired: " + EvaluationUtil.isEvalExpired());
		LRClientReader reader = new LRClientReader();
		// Without an argument, only the license already installed is checked.
		if(args.length > 0){
			try{
				reader.saveLicense(args[0]);
			}catch(Exception e){
				// A refused text does not end the run; the checks below still run.
				System.out.println("saveLicense refused: " + e);
			}
		}
		System.out.println("isLicenseValid: " + reader.isLicenseValid());
		System.out.println("getNumDeviceLicense: " + reader.getNumDeviceLicense());
	}
}
