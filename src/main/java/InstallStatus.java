/*
 * After the install, checks the wizard's exit code. If it is the rollback code, logs it and marks
 * the run failed through JVM_INSTALLATION_STATUS and JVM_FAIL_REASON, the same properties the
 * detection step sets. Any exception is only logged.
 */
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class InstallStatus extends WizardAction {

	public void execute(WizardBeanEvent event) {
		
		try
		{
			// 2002: install action was rolled back
			if ( event.getWizard().getExitCode() == 2002 )
			{
				logEvent(this, "msg1", "InstallAction was rolled back due to cancellation or failure");
				
			   	  System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
		    		System.getProperties().put("JVM_FAIL_REASON","InstallAction was rolled back due to cancellation or failure");
			}
			
		}
		catch(Exception exp)
		{
		    	logEvent(this, "err", exp);

		}

	}

	public void build(WizardBuilderSupport support) {
	}

}
