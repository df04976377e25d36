import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;

/**
 * This bean holds a boolean condition that may be 
 * used to flag areas of the wizard with admin or root permissions.
 */
public class AdminCondition extends WizardBeanCondition {
	/**
	 * True when the security service reports an administrator, or otherwise when /bin exists and
	 * is writable. Any service failure is logged and counts as not admin.
	 */
	public boolean evaluateTrueCondition() {
	    boolean bIsAdmin = false;
	    
	    try {
	        // A ServiceException here only logs, so bIsAdmin stays false and the /bin check below
	        // still runs.
	        SecurityService service = (SecurityService)getWizardBean().getWizard().getServices().getService("securityService");
	        bIsAdmin = service.isCurrentUserAdmin();
	    } catch (ServiceException se) {
	        this.logEvent(this, "err", "Unable to use Security Service");
	    }
	    
	    if (bIsAdmin) {
	        return true;
	    } else { // Check to see if current user can edit /bin	     
		    try {
		        // This service is fetched from the bean, not the wizard, and a lookup failure
		        // falls through to false.
		        FileService fileService = (FileService)getWizardBean().getServices().getService("fileService");
		        if (fileService.fileExists("/bin") && fileService.isDirectoryWritable("/bin")) {
				    return true;
				} else {
				    return false;
				}
		    } catch (ServiceException se) {
		        this.logEvent(this, "err", "Unable to use File Service");
		    }
		    return false;
	    }
	} 
	
	public String defaultName() {
		return("Admin Condition");
	}
	
	public String describe() {
		String value;
		value = "User must ";
		// 2 means the condition is negated
		if (getEvaluate() == 2)
			value += "not ";
		value += "have admin/root privileges.";
		return(value);
	}

	/**
	 * Declares the security service so the builder bundles it with the wizard.
	 */
	public void build(WizardBuilderSupport support) {
		support.putRequiredService("securityService");
	}

}
