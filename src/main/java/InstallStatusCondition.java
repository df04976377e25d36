/*
 * Condition that holds unless the wizard's exit code is the rollback code. In that case it also
 * records the failure in JVM_INSTALLATION_STATUS and JVM_FAIL_REASON before returning false.
 */
import com.installshield.wizard.WizardBeanCondition;

public class InstallStatusCondition extends WizardBeanCondition {

    public String defaultName() {
            return "Check Install Action Failed";
    }

    public String describe() {
            return "Sample condition that checks the status of product tree.";
    }

    /**
     * An exception counts as success: the condition returns true and leaves the failure properties
     * unchanged, so only a readable rollback code stops it.
     */
    public boolean evaluateTrueCondition() {
		
		try
		{
			logEvent(this, "msg1", "InstallStatusCondition: Before checking getExitCode()");
			
			// 2002: install action was rolled back
			if (getWizardBean().getWizard().getExitCode() == 2002 )
			{
				logEvent(this, "msg1", "InstallStatusCondition: InstallAction was rolled back due to cancellation or failure. Status Value :"+getWizardBean().getWizard().getExitCode());
				
		    		System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
		    		System.getProperties().put("JVM_FAIL_REASON","InstallAction was rolled back due to cancellation or failure");
				return false;
			}
			else
				return true;	
		
			
		}
		catch(Exception exp)
		{
			System.out.println(exp.toString());
  	        	logEvent(this, "msg1", "InstallStatusCondition: Exception -"+exp.toString());
			return true;
		}		
		
    	}

}
