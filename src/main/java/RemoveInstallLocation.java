/*
 * Resolves the product's absolute install location and asks the system utility service to delete
 * it, and a fixed temporary folder, when the wizard exits. If the service can't be obtained, the
 * error is printed and nothing is scheduled.
 */
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

/**
 * Schedules the install location and the temporary install
 * directory for deletion on exit.
 */
public class RemoveInstallLocation extends WizardAction {
	private static final String PRODUCT_URL = "/product.xml";

    public void execute(WizardBeanEvent event) {
        try {
            String installLocation = resolveString("$P(absoluteInstallLocation)");

            SystemUtilService utilService = (SystemUtilService)getService("systemUtilService");

			utilService.deleteDirectoryOnExit(installLocation, true);
				
			utilService.deleteDirectoryOnExit("C:\\tmp\\TD41", true);				
						
        } catch (ServiceException e) {
            System.out.println(e.toString());
        }
    }

	/**
	 * Declares the service at build time so that getService can find it when execute runs.
	 */
	public void build(ProductBuilderSupport support) {
		support.putRequiredService("systemUtilService");							
	}

}
