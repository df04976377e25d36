/*
 * Installs a Windows application payload on Linux through a Wine-based CO layer, running as a
 * wizard action. build puts the two INI parser classes into the built installer. execute, the
 * run-time entry point, does the work in order: it checks the temp folder, sets up a fresh custom
 * CO or finds an existing one and upgrades its bottle, then compares the CO version with
 * RequiredCrossoverVersion, edits the bottle config, runs the payload installer and deletes the
 * temp folder. The Wine paths kept in fields are rewritten by execute and read by the helpers, so
 * the helpers depend on execute having chosen them first. Results reach later steps as system
 * properties such as JVM_INSTALLATION_STATUS, JVM_FAIL_REASON, CO_WINE_PATH and the
 * INSTALLDIR_LINUX values.
 */
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * The bean properties at the end of the class (title, DEBUG, InstallerType, versions, folder
 * names, delay) are set when the installer is built and steer execute. The other fields are
 * working state for one execute call.
 */
public class ConfigureCOandInstallTD extends WizardAction {
	/**
	 * Chunk size in bytes for the read/write loop in copyFiles.
	 */
	private int bufLen = 2048;
	/**
	 * Holds the payload scripts, executables, the TDInstaller INI and the msi.success marker.
	 * execute refuses to run unless the installing user owns this folder, and removes it with rm
	 * -rf near the end.
	 */
	private String sJVMTempInstallDir = "/tmp/TD41";
	/**
	 * Default wine launcher, used only until execute replaces it with the wine of the chosen CO.
	 * Every Wine child command afterwards starts through this path.
	 */
	private String sCrossoverWinePath = "/opt/cxoffice/bin/wine";
	/**
	 * Conf file whose [Wine] DllPath updateConfigFileCO31 edits after the install. execute points
	 * it at the conf of the chosen CO.
	 */
	private String sCOcxofficeConfFile = "/opt/cxoffice/etc/cxoffice.conf";
	/**
	 * Bottle folder whose "config" file is read and edited, and which is passed to
	 * create-shortcuts.sh. Root installs point it inside the CO folder; other users point it at a
	 * dot folder in their home.
	 */
	private String sCrossoverConfigFilePath = System.getProperty("user.home") + "/.cxoffice/dotwine" ;
	/**
	 * reboot.exe is run through wine --wl-app after each major change to restart the Wine session.
	 */
	private String sRebootexePath = "/opt/cxoffice/lib/wine/reboot.exe"; 
	private String sExistingCODir = "";
	/**
	 * CO_INSTALLDIR with any trailing CustomCOFolderName removed, so that sCOInstallDir + "/" +
	 * CustomCOFolderName names the custom CO folder.
	 */
	private String sCOInstallDir = "";
	/**
	 * Set by installPrerequisiteAndTDonCO31 from the uninstaller archive location.
	 * CreateCOShortcuts reads it, which works only because execute calls it after the install
	 * step.
	 */
	private String uninstallDir = ""; 
	/**
	 * Label picked from PRDTYPE in execute and shown in user messages.
	 */
	String sProductType = "";
	private String sUserHome = System.getProperty("user.home");
	/**
	 * Product tree path whose uninstallerArchive property gives the uninstall location.
	 */
	private static final String PRODUCT_URL = "/product.xml";

	/**
	 * Runs while the installer is built. It puts both INI parser classes into the output so the
	 * run-time code can load them. If either one cannot be added, it logs an error and cancels the
	 * build. It also declares fileService as needed at run time.
	 */
	public void build(WizardBuilderSupport support) {
		try{
			support.putClass(GetIniValueParser.class.getName());
			support.putClass(IniFileUpdateParser.class.getName());
		}catch(IOException ex){
			support.logEvent(this, "err", "GetIniValueParser class could not be found");
			// abort the build
			support.setBuildCanceled(true);

		}
		// add reference to fileService 
		support.putRequiredService("fileService");
	}

	/**
	 * Any exception thrown in here ends in the catch at the bottom, which records the failure in
	 * system properties. The invalid product type is the other way out before any child process
	 * runs.
	 */
	public void execute(WizardBeanEvent event) {
		try{
			// The payload's scripts run from this fixed folder in the shared /tmp, so only when
			// the installing user owns it and no other user can have made it.
			if (!isOwnFolder(sJVMTempInstallDir))
				throw new IOException(sJVMTempInstallDir + " is not owned by the installing user");
			// Stays null when no CO is found, which leads to the final abort branch. Otherwise it
			// holds "crossover-<version>" or the fallback text from getCOVersionForSHInstallation.
			String sCurrentCrossoverVersion=null;
			String sCurrentCOInstallDir="";
			String sProductInfo = resolveString("$J(PMC)");
			//Prod_Type
			String prd_Type = resolveString("$J(PRDTYPE)");
			resolveString("$J(PMCBASEDOS)");
			// MUTEX_VALUE and PMC are joined inside quotes into one /z argument, e.g. /z"M P",
			// passed as a single array element so no shell splitting happens.
			String sMutex_value = resolveString("$V(MUTEX_VALUE)");
			// Command array for ProcessBuilder. The root form has an extra --allow-root, so the
			// script name sits at index 2 instead of 1; the product type step below writes to that
			// same index.
			String sCmdCO[] = new String[1];
			
		// For Root User Append --allow-root in case of Root User	
		if(InstallerType.indexOf("DEPLOY") == -1){

			// USER_TYPE must be set as a system property. If it is missing, this throws
			// NullPointerException and the whole execute step ends in the catch block, which
			// records the failure.
			if (System.getProperty("USER_TYPE").indexOf("root")==0)
			{	
				sCmdCO = new String[4];
				sCmdCO[0] = sCrossoverWinePath;
				sCmdCO[1] = "--allow-root";
				sCmdCO[2] = "./install1.bin";
				sCmdCO[3] = "/z" + "\"" + sMutex_value + " " + sProductInfo + "\"";
			}else{	
				sCmdCO = new String[3];
				sCmdCO[0] = sCrossoverWinePath;
				sCmdCO[1] = "./install1.bin";
				sCmdCO[2] = "/z" + "\"" + sMutex_value + " " + sProductInfo + "\"";
			}
			
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"sCmdCO[0] : " + sCmdCO[0] + " sCmdCO[1] : " + sCmdCO[1]);
			
		//Check Product Type First.If prd_Type is not one of the above in "if" condition, then we can terminate the Installation.			

			if (prd_Type.compareTo("0")== 0 ||prd_Type.compareTo("1")== 0 ||prd_Type.compareTo("2")== 0 ||prd_Type.compareTo("6")== 0 ){
				if (System.getProperty("USER_TYPE").indexOf("root")==0)
				{	
					sCmdCO[2] = "./install1.bin";
				}else{	
					sCmdCO[1] = "./install1.bin";
				}
				sProductType = "Team Developer";
			}else if (prd_Type.compareTo("4")== 0 ||prd_Type.compareTo("7")== 0 ||prd_Type.compareTo("8")== 0 ){
				if (System.getProperty("USER_TYPE").indexOf("root")==0)
				{	
					sCmdCO[2] = "./install3.bin";
				}else{	
					sCmdCO[1] = "./install3.bin";
				}
				sProductType = "Report Builder";
			}else{
				// An unknown product type records the failure and ends execute before anything runs.
				System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
				System.getProperties().put("JVM_FAIL_REASON", "Invalid Product Type");
				return;
			}
		}
		else if(InstallerType.indexOf("DEPLOY") == 0){
			//Additional Options can be provided to exe using cmdCO.
			sCmdCO = new String[1];
			// The deployer has no payload command. installPrerequisiteAndTDonCO31 launches sCmdCO
			// only on the non-DEPLOY path.
			sCmdCO[0] = "";			
		}	
			//Parse the Install Dir Value for the custom Folder Name. If exist remove it.
			//and set it for COtemplate folder name
			sCOInstallDir = resolveString("$J(CO_INSTALLDIR)");
			// Strips the custom folder from the path. For example, "/opt/tdx41" with folder
			// "tdx41" gives an index of 5, so substring(0,4) leaves "/opt". A match at index 0, or
			// no match, leaves the value unchanged.
			int iCOdirectory=sCOInstallDir.indexOf(CustomCOFolderName);
			if ( iCOdirectory > 0  )	
				sCOInstallDir=sCOInstallDir.substring(0,iCOdirectory-1);
			
			if (DEBUG.indexOf("y") == 0 ) JOptionPane.showMessageDialog(null,"CO_INSTALLDIR : "+ sCOInstallDir, title, JOptionPane.INFORMATION_MESSAGE);
			
			// A value starting with "1" selects a fresh custom CO setup. Any other value means an
			// existing CO is searched for.
			String sInstallCO =  resolveString("$J(INSTALL_CO)");
		
		if ( sInstallCO.indexOf("1") == 0 )
			{
				// Arguments are the custom CO folder, the temp folder, the "beforemsi" phase, two
				// empty slots and the required version. The "aftermsi" calls later fill the fourth
				// slot with the uninstall folder.
				String sBackupCustomCOTemplate[] = {"sh",sJVMTempInstallDir +"/backup_CustomCO.sh",sCOInstallDir + "/" + CustomCOFolderName, sJVMTempInstallDir, "beforemsi","","",RequiredCustomCOVersionForSM};
				Process BackupCustomCOTemplatep = Runtime.getRuntime().exec(sBackupCustomCOTemplate);
				DataInputStream opBackupCustomCOTemplate = new DataInputStream(BackupCustomCOTemplatep.getInputStream());
				String s= null;
				// Reading the child's output to end-of-stream makes the code wait for the script
				// to close its output before the next step. It also keeps the child from stalling
				// on a full pipe.
				while((s = opBackupCustomCOTemplate.readLine()) != null)
				{
				}
				// Added to create symbolic links
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"Before executing createwinesymlink");
				// Runs the createwinesymlink.sh that the backup step leaves inside the new custom
				// CO folder, with that folder as its argument.
				String sCOWineSymLink[] = {"sh",sCOInstallDir + "/" + CustomCOFolderName + "/createwinesymlink.sh",sCOInstallDir + "/" + CustomCOFolderName}; 
				Process COWineSymLink = Runtime.getRuntime().exec(sCOWineSymLink);
				DataInputStream opCOWineSymLink= new DataInputStream(COWineSymLink.getInputStream());
				while((s = opCOWineSymLink.readLine()) != null)
				{
				}
				// Run postinstall
				String sPostInstall[] = {sJVMTempInstallDir +"/postinstall", sCOInstallDir + "/" + CustomCOFolderName, "install"}; 
				Process PostInstallp = Runtime.getRuntime().exec(sPostInstall);
				DataInputStream opPostInstall= new DataInputStream(PostInstallp.getInputStream());
				while((s = opPostInstall.readLine()) != null)
				{
				}
				//Set Custom CO Version
				sCurrentCrossoverVersion = "crossover-4.2.0";
				// From here on, all Wine calls and config edits use the custom folder. For
				// example, with sCOInstallDir "/opt" and folder "tdx41", this gives
				// "/opt/tdx41/bin/wine" and "/opt/tdx41/etc/tdx41.conf".
				sCOcxofficeConfFile = sCOInstallDir + "/" + CustomCOFolderName + "/etc/" + CustomCOFolderName + ".conf";
				sCrossoverWinePath = sCOInstallDir + "/" + CustomCOFolderName + "/bin/wine"; 
				sRebootexePath = sCOInstallDir + "/" + CustomCOFolderName + "/lib/wine/reboot.exe"; 
				Process p = null;
				if (System.getProperty("USER_TYPE").indexOf("root")==0)
				{	
					sCrossoverConfigFilePath = sCOInstallDir + "/" + CustomCOFolderName + "/support/dotwine" ;
					String sReboot[] = {sCrossoverWinePath, "--allow-root", "--wl-app", sRebootexePath};
					p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
				}else{
					sCrossoverConfigFilePath = System.getProperty("user.home") + "/." + CustomCOFolderName +"/dotwine" ;
					String sReboot[] = {sCrossoverWinePath, "--wl-app", sRebootexePath};
					p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
				}
				
				DataInputStream op = new DataInputStream(p.getInputStream());
				while((s = op.readLine()) != null)
				{
				}
				if (DEBUG.indexOf("y") == 0 ) JOptionPane.showMessageDialog(null, "CO is installed" + sCOcxofficeConfFile ,
				title,JOptionPane.INFORMATION_MESSAGE);
			
			}
			else
			{
				// Set when an existing CrossOver was found and its bottle has to be upgraded
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"Entering Existing CO - USER_TYPE : " + resolveString("$J(USER_TYPE)"));
				boolean COUpgradeMode = false;
				// Search order is /opt/cxoffice, then ~/cxoffice, then the COInstalledDir
				// property, then the deployer's custom CO, and the first match wins.
				// StandardCOFolderName is set here because getLinuxPathWINE later builds
				// INSTALLDIR_LINUX_NONROOT from it.
				if (isFileExists("/opt/cxoffice" + "/bin/wine")) 
				{
					sCurrentCOInstallDir="/opt/cxoffice";
					StandardCOFolderName=sCurrentCOInstallDir;
					// The version comes from the template cxbottle.conf of the found CO, not from
					// the running bottle.
					sCurrentCrossoverVersion = getCOVersionForSHInstallation(event,"/opt/cxoffice/support/templates/dotwine/cxbottle.conf");
					sCrossoverWinePath = "/opt/cxoffice/bin/wine";
					sCOcxofficeConfFile = "/opt/cxoffice/etc/cxoffice.conf";
					sRebootexePath = "/opt/cxoffice/lib/wine/reboot.exe";
					// Added to copy msi.dll.so.
					Process p = null;
					// copymsi.dll.so.sh receives the CO root and the temp folder before the Wine
					// session restarts.
					String sCopyMsi[] = {"sh",sJVMTempInstallDir + "/copymsi.dll.so.sh", "/opt/cxoffice",sJVMTempInstallDir};
					p = Runtime.getRuntime().exec(sCopyMsi);
					DataInputStream  op = new DataInputStream(p.getInputStream());
					String s;
					while((s = op.readLine()) != null)
					{
					}						
					
					if (System.getProperty("USER_TYPE").indexOf("root")==0)
					{	
						String sReboot[] = {sCrossoverWinePath, "--allow-root", "--wl-app", sRebootexePath};
						p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
						sCrossoverConfigFilePath = "/opt/cxoffice/support/dotwine";
					}else{	
						String sReboot[] = {sCrossoverWinePath, "--wl-app", sRebootexePath};
						p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
						sCrossoverConfigFilePath = System.getProperty("user.home") +"/.cxoffice/dotwine";
					}
				
					op = new DataInputStream(p.getInputStream());
					while((s = op.readLine()) != null)
					{
					}
					// Set in each existing-CO branch so that upgradebottle runs once below, after
					// the restart.
					COUpgradeMode=true;
				}else if (isFileExists(System.getProperty("user.home") +"/cxoffice/bin/wine")){
					sCurrentCOInstallDir=System.getProperty("user.home") +"/cxoffice";
					StandardCOFolderName=sCurrentCOInstallDir;
					sCurrentCrossoverVersion = getCOVersionForSHInstallation(event,sCurrentCOInstallDir + "/support/templates/dotwine/cxbottle.conf");
					sCrossoverWinePath = System.getProperty("user.home") +"/cxoffice/bin/wine";
					sCOcxofficeConfFile = System.getProperty("user.home") +"/cxoffice/etc/cxoffice.conf";
					sRebootexePath = System.getProperty("user.home") +"/cxoffice/lib/wine/reboot.exe";
					// Added to copy msi.dll.so.
					Process p = null;
					String sCopyMsi[] = {"sh",sJVMTempInstallDir + "/copymsi.dll.so.sh", System.getProperty("user.home") + "/cxoffice",sJVMTempInstallDir};
					p = Runtime.getRuntime().exec(sCopyMsi);
					DataInputStream  op = new DataInputStream(p.getInputStream());
					String s;
					while((s = op.readLine()) != null)
					{
					}						
					
					if (System.getProperty("USER_TYPE").indexOf("root")==0)
					{	
						String sReboot[] = {sCrossoverWinePath, "--allow-root", "--wl-app", sRebootexePath};
						p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
						sCrossoverConfigFilePath = System.getProperty("user.home") +"/cxoffice/support/dotwine";
					}else{	
						String sReboot[] = {sCrossoverWinePath, "--wl-app", sRebootexePath};
						p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
						sCrossoverConfigFilePath = System.getProperty("user.home") +"/.cxoffice/dotwine";
					}
				
					op = new DataInputStream(p.getInputStream());
					while((s = op.readLine()) != null)
					{
					}
					COUpgradeMode=true;
				}else if (System.getProperty("COInstalledDir") != null){
				String CO_SMInstalledDir = System.getProperty("COInstalledDir"); 
				StandardCOFolderName = CO_SMInstalledDir;
				sCurrentCrossoverVersion = getCOVersionForSHInstallation(event,CO_SMInstalledDir + "/support/templates/dotwine/cxbottle.conf");
				sCOcxofficeConfFile = CO_SMInstalledDir + "/etc/cxoffice.conf";
				sCrossoverWinePath = CO_SMInstalledDir + "/bin/wine";
				sRebootexePath = CO_SMInstalledDir + "/lib/wine/reboot.exe";
				// Added to copy msi.dll.so.
				Process p = null;
				String sCopyMsi[] = {"sh",sJVMTempInstallDir + "/copymsi.dll.so.sh", CO_SMInstalledDir,sJVMTempInstallDir};
				p = Runtime.getRuntime().exec(sCopyMsi);
				DataInputStream  op = new DataInputStream(p.getInputStream());
				String s;
				while((s = op.readLine()) != null)
				{
				}						
				
				if (System.getProperty("USER_TYPE").indexOf("root")==0)
				{	
				String sReboot[] = {sCrossoverWinePath, "--allow-root", "--wl-app", sRebootexePath};
				p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
				sCrossoverConfigFilePath = CO_SMInstalledDir + "/support/dotwine";
				}else{	
					String sReboot[] = {sCrossoverWinePath, "--wl-app", sRebootexePath};
					p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
					sCrossoverConfigFilePath = System.getProperty("user.home") +"/.cxoffice/dotwine";
				}
				
				op = new DataInputStream(p.getInputStream());
				while((s = op.readLine()) != null)
				{
				}
				COUpgradeMode=true;
			}
				else if (InstallerType.indexOf("DEPLOY") == 0){
					// For Deployer from Custom CO Template , 
					sCrossoverWinePath = sCOInstallDir + "/" + CustomCOFolderName + "/bin/wine"; 
					sCOcxofficeConfFile = sCOInstallDir + "/" + CustomCOFolderName + "/etc/" + CustomCOFolderName + ".conf";
					sCurrentCrossoverVersion = getCOVersionForSHInstallation(event,sCOInstallDir + "/" + CustomCOFolderName + "/support/templates/dotwine/cxbottle.conf");
					
					if (System.getProperty("USER_TYPE").indexOf("root")==0)
					{	
						sCrossoverConfigFilePath = sCOInstallDir + "/" + CustomCOFolderName +"/support/dotwine" ;
					}else{	
						sCrossoverConfigFilePath = System.getProperty("user.home") + "/." + CustomCOFolderName +"/dotwine" ;
					}

					System.getProperties().put("CO_WINE_PATH", resolveString("$J(CO_INSTALLDIR)") + "/" + "bin");
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"Deployer over Existing Custom CO : sCrossoverWinePath" + sCrossoverWinePath);
				}
			String s;
			// Only the three existing-CO branches set this, so the fresh custom CO and the
			// deployer path skip the upgradebottle step.
			if(COUpgradeMode){
			// Upgrade the existing bottle.
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,sCrossoverWinePath + " --ux-app " + sJVMTempInstallDir + "/upgradebottle");
			
				Process upgradebottlep = null;
			if (System.getProperty("USER_TYPE").indexOf("root")==0)
				{	
					String sUpgradeBottle[] = {sCrossoverWinePath, "--allow-root" ,"--ux-app",sJVMTempInstallDir + "/upgradebottle"};
				upgradebottlep = new ProcessBuilder(sUpgradeBottle).redirectErrorStream(true).start();
				}else{	
					String sUpgradeBottle[] = {sCrossoverWinePath,  "--ux-app",sJVMTempInstallDir + "/upgradebottle"};
				upgradebottlep = new ProcessBuilder(sUpgradeBottle).redirectErrorStream(true).start();
				}
			DataInputStream upgradebottleop = new DataInputStream(upgradebottlep.getInputStream());
			while((s = upgradebottleop.readLine()) != null)
			{
			}
			}			
			}
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"sCurrentCrossoverVersion: " + sCurrentCrossoverVersion);
			// The getCOVersionForSHInstallation fallback string marks an unreadable bottle
			// version, and null that no CrossOver was found. Any other value is expected to
			// contain a "-" followed by the version.
			if (sCurrentCrossoverVersion != null && sCurrentCrossoverVersion.indexOf("is not installed")==-1)
			{
				// The text after the first "-" is the version. For example, "crossover-4.2" gives
				// "4.2", which becomes 4002.
				int iFindCurrentVersion = COVersionStrToNum(event,sCurrentCrossoverVersion.split("-")[1]);
				int iReqVersion = COVersionStrToNum(event,RequiredCrossoverVersion);
				// A 0 from COVersionStrToNum means parsing failed, so either side being 0 leads to
				// the version-check error message rather than a comparison.
				if ( iFindCurrentVersion != 0 && iReqVersion != 0)
				{
				if ( iFindCurrentVersion >= iReqVersion )
				{
					String sCO_WINE_Path="";
					String s;
					// The path is cut before the first "wine" and its preceding slash. For
					// example, "/opt/cxoffice/bin/wine" gives index 18 and "/opt/cxoffice/bin".
					int ipathpos = sCrossoverWinePath.indexOf("wine");
					if ( ipathpos > 0 )
					{
						sCO_WINE_Path=sCrossoverWinePath.substring(0,ipathpos-1);	
					}
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"CO_WINE_PATH" + sCO_WINE_Path);
					System.getProperties().put("CO_WINE_PATH", sCO_WINE_Path);
					// Order matters: bottle config edits before the install, then the payload
					// install, then DllPath after the install. updateConfigFileCO31(false) reads
					// INSTALLDIR_LINUX_WITHSPACE, which the install step sets.
					updateConfigFileCO31(event,true);
					
					if (InstallerType.indexOf("DEPLOY") == -1){
						// sCmdCO was built with the launcher path in use before CO detection, so
						// its first element is refreshed to the wine that was finally chosen.
						sCmdCO[0] = sCrossoverWinePath;
					}
					
					installPrerequisiteAndTDonCO31(event, sCmdCO);
					updateConfigFileCO31(event,false);
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"after updating DllPath");
					// Shortcuts are made only for a fresh custom CO on the product path, after the
					// install has set uninstallDir.
					if ( sInstallCO.indexOf("1") == 0 && InstallerType.indexOf("DEPLOY") == -1 )
						CreateCOShortcuts(event,sCOInstallDir,sCrossoverConfigFilePath);
					
					if(InstallerType.indexOf("DEPLOY") == -1){
						Process p = null;
						if (System.getProperty("USER_TYPE").indexOf("root")==0)
						{	
							String sReboot[] = {sCrossoverWinePath, "--allow-root", "--wl-app", sRebootexePath};
							p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
						}else{	
							String sReboot[] = {sCrossoverWinePath, "--wl-app", sRebootexePath};
							p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
						}
						
							DataInputStream op = new DataInputStream(p.getInputStream());
							while((s = op.readLine()) != null)
							{
							}
					}
				
					// Root product installs open up the install folder, and for a fresh custom CO
					// also its _jvm folder, through set-permission.sh.
					if (System.getProperty("USER_TYPE").indexOf("root")==0 && InstallerType.indexOf("DEPLOY") == -1){
						// Added to set permission InstallDir
						if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"Set Execute Permission for InstallDir" + resolveString("$J(INSTALLDIR_LINUX)"));
						String sSetPermission[] = {"sh",sJVMTempInstallDir + "/set-permission.sh",resolveString("$J(INSTALLDIR_LINUX_WITHSPACE)")}; 
						Process SetPermissionp = Runtime.getRuntime().exec(sSetPermission);
						DataInputStream opSetPermission= new DataInputStream(SetPermissionp.getInputStream());
						while((s = opSetPermission.readLine()) != null)
						{
						}
						// Added Set Permission for _jvm on CO install dir
					 
						if ( sInstallCO.indexOf("1") == 0 ){
						String sSetJVMPermission[] = {"sh",sJVMTempInstallDir + "/set-permission.sh",resolveString("$J(CO_INSTALLDIR)")+"/_jvm"}; 
						Process SetJVMPermissionp = Runtime.getRuntime().exec(sSetJVMPermission);
						DataInputStream opSetJVMPermission = new DataInputStream(SetJVMPermissionp.getInputStream());
						while((s = opSetJVMPermission.readLine()) != null)
						{
						}
					}
				}
					
				}
			else
			{
						// Reached when the parsed version is below RequiredCrossoverVersion.
						displayMsgBox(event, "Found " + sCurrentCrossoverVersion + ". Please upgrade your Crossover to 4.0 or greater \n and Install Prerequisite Installer again.");	
						System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");			
			}
		}
		else
		{
					// Reached when either version string parsed to 0.
					displayMsgBox(event, "Unexpected error occured while checking CrossOver Version. \nAborting " + sProductType + " Installation");	
			System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
			}
			}
			else
			{
				// Reached when no CO was found, or when the version read fell back to the "is not
				// installed" text.
				displayMsgBox(event, "Unexpected results have encountered while querying for Wine / Crossover version. \n Aborting Team Developer Installation");
				System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
			}
			
			String s;
			// temp_folder should be deleted
			String sDelTmpFolder =  "rm -rf " + sJVMTempInstallDir;
			Process deltempfolderp = Runtime.getRuntime().exec(sDelTmpFolder);
			DataInputStream deltempfolderop = new DataInputStream(deltempfolderp.getInputStream());
			while((s = deltempfolderop.readLine()) != null)
			{
			}		
		}
		catch(Exception ex){
			// Every exception, including a missing USER_TYPE or a failed process start, ends here
			// with the failure and its text recorded.
			System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
			System.getProperties().put("JVM_FAIL_REASON", ex.toString());
			if (DEBUG.indexOf("y") == 0 ){
				message =  ex.toString();
				JOptionPane.showMessageDialog(null,"Execute event" + message, title,JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	
	/**
	 * Reads ShortcutsFolder from the TDInstaller INI in the temp folder, turns its backslashes
	 * into slashes and runs create-shortcuts.sh with that path, the custom CO folder, the bottle
	 * path and uninstallDir. Failures are swallowed and shown only in debug mode.
	 */
	private void CreateCOShortcuts(WizardBeanEvent event, String sCOInstallDir, String sCrossoverConfigFilePath)
	{
		try{
			String sTDInstallerProperties = sJVMTempInstallDir + "/" + "TDInstaller"; 
			GetIniValueParser TDAppPathObj = new GetIniValueParser(sTDInstallerProperties);
			String sShortcutsFolderSection = "ShortcutsFolder";
			String sShortcutsKey = "ShortcutsFolder";
			StringBuffer sShortCutPath = new StringBuffer();
			// Starts with whitespace delimiters, then nextToken("\\") switches to backslash. For
			// example, "C:\Program Files\App" becomes "C:/Program Files/App/", and the trailing
			// slash is cut below. An empty value makes substring(0,-1) throw, which lands in the
			// catch.
			StringTokenizer sToken = new StringTokenizer(TDAppPathObj.getValue(sShortcutsFolderSection, sShortcutsKey));
			while(sToken.hasMoreTokens()){
				sShortCutPath.append(sToken.nextToken("\\") + "/");
			}
			
			String sTDShortcutPath = sShortCutPath.toString();
			sTDShortcutPath = sTDShortcutPath.substring(0,sTDShortcutPath.length()-1);
			if (DEBUG.indexOf("y") == 0 ) JOptionPane.showMessageDialog(null,"sTDShortcutPath : " + sTDShortcutPath, title, JOptionPane.INFORMATION_MESSAGE);
			
			String sCreateShortcuts[] = {"sh",sJVMTempInstallDir +"/create-shortcuts.sh", sTDShortcutPath, sCOInstallDir + "/" + CustomCOFolderName, sCrossoverConfigFilePath, uninstallDir}; 
			Process CreateShortcutsp = Runtime.getRuntime().exec(sCreateShortcuts);
			DataInputStream opCreateShortcuts= new DataInputStream(CreateShortcutsp.getInputStream());
			String s  = null;
			while((s = opCreateShortcuts.readLine()) != null)
			{
			}
		}
	catch(Exception ex){
			if (DEBUG.indexOf("y") == 0 )
			{
				message =  ex.toString();
				JOptionPane.showMessageDialog(null,"Create Shortcuts" + message, title,JOptionPane.INFORMATION_MESSAGE);
			}
		}
}

	/**
	 * Turns a version into a number of three-digit groups, using only the first two components.
	 * "4.2.0" gives "004"+"002", which is 4002; "4" gives "004"+"000", which is 4000; "12.1.3"
	 * gives 12001. A component longer than three digits is appended unpadded.
	 */
	private int COVersionStrToNum(WizardBeanEvent event, String sVersion) 
	{ 
		try{
			
			String sVersionStr = "";
			String sNewStr = "";
			// Every character other than a digit or dot becomes a space, so only the first
			// digit-and-dot run counts. For example, "4.2.0b1" keeps "4.2.0".
			for (int i = 0; i < sVersion.length(); i++){
				if ( Character.isDigit(sVersion.charAt(i)) || sVersion.charAt(i) == '.' ){
					sNewStr = sNewStr + sVersion.charAt(i);
				}else{
					sNewStr = sNewStr + " ";
				}
			}

			String[] sArr = sNewStr.split("\\s+");
			if ( sArr.length > 0 ){
				sVersion = sArr[0].trim();
			}
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"CoVersionStrToNum - After removing alphabets: " + sVersion);
			String sVersionArr="";
			StringTokenizer stCO = new StringTokenizer(sVersion,".");
			int iIndex=1;
			// iIndex starts at 1 and stops the loop after two components, so any third component
			// is ignored.
			while(stCO.hasMoreTokens() && iIndex < 3 )
			{
				sVersionArr = stCO.nextToken();
				if (sVersionArr.length() < 3){
					for (int x=sVersionArr.length(); x < 3; x++){
						System.out.println(x);
						sVersionStr = sVersionStr + "0";
					}
				}
				iIndex++;
				sVersionStr = sVersionStr + sVersionArr;
				sVersionArr = "";
			}
			// iIndex still equal to 2 means only one component was read, so the minor part is
			// padded as "000".
			if ( iIndex == 2 ){
				sVersionStr = sVersionStr + "000";
			}
			return Integer.parseInt(sVersionStr);
		}
		catch(Exception ex){
			if (DEBUG.indexOf("y") == 0 )
			{
				displayMsgBox(event,"CoVersionStrToNum : " + ex.toString());
			}
			// Any failure returns 0, e.g. an empty version, which leaves "" for parseInt. Callers
			// treat 0 as unparseable.
			return 0;
		}
	}

	// CO 3.1 Specific Methods.
	private void installPrerequisiteAndTDonCO31(WizardBeanEvent event, String[] sCmdCO) 
	{
		// Installs the runtime prerequisites, restarts Wine, finds the uninstall folder, and then
		// either runs the payload command and applies Linux-side settings or, for the deployer,
		// records paths and PATH. Exceptions are only shown in debug mode, so execute carries on
		// to the after-install config edit.
		try{	
				// Obtain the "System" value from config 
				String sObtainCOSystemPath = getWinSystemPath(event,sCrossoverConfigFilePath);
		
				// If sObtainCOSystemPath size is 0, the System Path is not known.
				// Assume value "c:\Windows\System"
				if (sObtainCOSystemPath.length() == 0 ){
					sObtainCOSystemPath = "c:\\Windows\\System";
				}
				// Install dcom98 and vcredist unless the latest CO binaries are copied
				String s;
				// Without a "1" in COPY_LATEST_CO_BINARY, dcom98.exe and vcredist.exe run quietly
				// with /Q. If the property is not set, indexOf throws and the whole step ends in
				// the catch.
				if (System.getProperty("COPY_LATEST_CO_BINARY").indexOf("1") == -1)
				{
					Process dcom98p = null;
					if (System.getProperty("USER_TYPE").indexOf("root")==0)
					{	
						if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"Root user : " + System.getProperty("USER_TYPE"));
						String sDcomInstallerCmd[] = {sCrossoverWinePath, "--allow-root", "-dll", "ole32=n",sJVMTempInstallDir + "/" + "dcom98.exe", "/Q"};
						dcom98p = new ProcessBuilder(sDcomInstallerCmd).redirectErrorStream(true).start();
					}else{	
						dcom98p = new ProcessBuilder(sCrossoverWinePath, "-dll", "ole32=n", sJVMTempInstallDir + "/dcom98.exe", "/Q").redirectErrorStream(true).start();
					}
				
					DataInputStream dcom98op = new DataInputStream(dcom98p.getInputStream());
					while((s = dcom98op.readLine()) != null)
					{
					}
					Process vcredistp = null;

					if (System.getProperty("USER_TYPE").indexOf("root")==0)
					{	
						String sVCRedistInstallerCmd[] = {sCrossoverWinePath, "--allow-root", sJVMTempInstallDir + "/" + "vcredist.exe", "/Q"};
						vcredistp = new ProcessBuilder(sVCRedistInstallerCmd).redirectErrorStream(true).start();
					}else{	
						vcredistp = new ProcessBuilder(sCrossoverWinePath, "-dll", "ole32=n", sJVMTempInstallDir + "/vcredist.exe", "/Q").redirectErrorStream(true).start();
					}

					DataInputStream vcredistop = new DataInputStream(vcredistp.getInputStream());
					while((s = vcredistop.readLine()) != null)
					{
					}
				}
				
				// Restart the wine session via reboot.exe.
				Process p = null;
				if (System.getProperty("USER_TYPE").indexOf("root")==0)
				{	
					String sReboot[] = {sCrossoverWinePath, "--allow-root", "--wl-app", sRebootexePath};
				p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
				}else{	
					String sReboot[] = {sCrossoverWinePath, "--wl-app", sRebootexePath};
				p = new ProcessBuilder(sReboot).redirectErrorStream(true).start();
				}
				

				DataInputStream op = new DataInputStream(p.getInputStream());
				while((s = op.readLine()) != null)
				{
				}

				String sUninstallDirectory = null;
				UninstallerArchive uninstallerArchive = null;

					// Obtain the Un-Installer File Path
					// get a reference to the product service
					ProductService productService = (ProductService) getService("productService");
					// get the product node for the root product
					uninstallerArchive = (UninstallerArchive)productService.getProductTreeProperty(PRODUCT_URL,"uninstallerArchive");
					// The location comes from the product tree's uninstallerArchive bean.
					sUninstallDirectory = uninstallerArchive.getInstallLocation();
					// Convert the backslashes to slashes and drop the trailing one.
					StringTokenizer sToken = new StringTokenizer(sUninstallDirectory);
						StringBuffer sPathStr = new StringBuffer();
						while(sToken.hasMoreTokens()){
							sPathStr.append(sToken.nextToken("\\") + "/");
						}
						
					uninstallDir = sPathStr.toString();
					uninstallDir = resolveString(uninstallDir.substring(0,uninstallDir.length()-1));
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"uninstallDir : " + uninstallDir + " : " + uninstallDir.length());
					
				if(InstallerType.indexOf("DEPLOY") == -1){
					
					// Waits delay milliseconds (10000 by default) after the Wine restart before
					// launching the payload.
					Thread.sleep(delay);	
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"installPrerequisiteAndTDonCO31 :Before Launching MSI Based Installer");
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"installPrerequisiteAndTDonCO31 :sCmdCO[0] : " + sCmdCO[0] + " sCmdCO[1] : " + sCmdCO[1] + " sCmdCO[2]" + sCmdCO[2] );
					try{
						// Old markers are removed first so that a leftover msi.success from an
						// earlier run cannot count as this run's result.
						new File(sJVMTempInstallDir + "/msi.success").delete();
					}catch(Exception ex){
					}
					try{
						new File(sJVMTempInstallDir + "/msi.abort").delete();
					}catch(Exception ex){
					}
					// Runs the payload installer through wine with the arguments chosen in
					// execute, from the JVM's working directory, since the script name is
					// relative.
					Process p1 = new ProcessBuilder(sCmdCO).redirectErrorStream(true).start();
				
					DataInputStream op1 = new DataInputStream(p1.getInputStream());
				
					String s1;
					while((s1 = op1.readLine()) != null)
					{
					}
					// Check if the install succeeded.
					if(isFileExists(sJVMTempInstallDir + "/msi.success"))
					{
						System.getProperties().put("JVM_INSTALLATION_STATUS", "success");
						// Backup the Files from COTemplate folder in support folder of InstallDir.
						
					String sBackupCustomCOTemplate[] = {"sh",sJVMTempInstallDir +"/backup_CustomCO.sh",sCOInstallDir + "/" + CustomCOFolderName, sJVMTempInstallDir, "aftermsi",uninstallDir,"","","TD"};
						Process BackupCustomCOTemplatep = Runtime.getRuntime().exec(sBackupCustomCOTemplate);
						DataInputStream opBackupCustomCOTemplate = new DataInputStream(BackupCustomCOTemplatep.getInputStream());
						while((s = opBackupCustomCOTemplate.readLine()) != null)
						{
						}
						if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"After backup CustomCO - uninstallDir" + uninstallDir);
						
						// UpdateProfileWithInstallDir must run first: it puts
						// INSTALLDIR_LINUX_WITHSPACE, which updateSQLIniFile and the chmod loop
						// below read.
						UpdateProfileWithInstallDir();		
											
						//update the sqini
						updateSQLIniFile(event);
					
						// LinuxBinary is split on commas with no trimming, so any space around a
						// name becomes part of the file name.
						String sLinuxBinary[] = LinuxBinary.split(",");
						if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"installPrerequisiteAndTDonCO31 : " + sLinuxBinary.length);
						for(int i=0; i < sLinuxBinary.length; i++)
						{
							// Make the Linux binaries executable.
							String sSetPermission1[] = {"chmod","+x",System.getProperty("INSTALLDIR_LINUX_WITHSPACE") + "/" + sLinuxBinary[i]};
							// The path goes as one array element, so the unescaped form with
							// spaces works without quoting.
							Process SetPermissionp1 = Runtime.getRuntime().exec(sSetPermission1);
							DataInputStream opSetPermission1= new DataInputStream(SetPermissionp1.getInputStream());
							while((s = opSetPermission1.readLine()) != null)
							{
							}
						}
						message = "For the Environment variable to be effective, \nPlease Re-login before launching " + sProductType + " Application" ;
						if (System.getProperty("USER_TYPE").indexOf("root")==0)
						{
							message = message + "\n All users will have Read, Write & Execute permissions to \n" + System.getProperty("INSTALLDIR_LINUX_WITHSPACE");
						}
						
						displayMsgBox(event, message);					
					}
					else
					{
						//Product Log is failure
						System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
						System.getProperties().put("JVM_FAIL_REASON", "MSI Installer failed");
					}
					
				}else if(InstallerType.indexOf("DEPLOY") == 0){
					
					// The deployer is marked successful before its backup and path updates. A
					// failure in those only ends this method.
					System.getProperties().put("JVM_INSTALLATION_STATUS", "success");
					
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"uninstallDir" + uninstallDir + "sCOInstallDir : "+ sCOInstallDir);
					
					// For the deployer, the uninstall folder is given relative to
					// absoluteInstallLocation, joined with a slash.
					String sBackupCOTemObjects[] = {"sh",sJVMTempInstallDir +"/backup_CustomCO.sh",sCOInstallDir + "/" + CustomCOFolderName, sJVMTempInstallDir, "aftermsi", resolveString("$P(absoluteInstallLocation)") + "/" + uninstallDir, "","","DEPLOY" }; 
					Process BackupCustomCOTemplatep = Runtime.getRuntime().exec(sBackupCOTemObjects);
					DataInputStream opBackupCustomCOTemplate = new DataInputStream(BackupCustomCOTemplatep.getInputStream());
					while((s = opBackupCustomCOTemplate.readLine()) != null)
					{
					}
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"After backup CustomCO - uninstallDir" + uninstallDir);
					
					// Sets INSTALLDIR_LINUX_WITHSPACE and INSTALLDIR_LINUX from
					// absoluteInstallLocation, then adds the install folder to the Windows PATH of
					// the bottle.
					UpdateDeployerInstallDir(event);
					// Updated the PATH variable in Registry
					UpdateDeployerPATHinRegistry(event);
					
					message = "For the Environment variable to be effective, \nPlease Re-login before using Deploy";

				displayMsgBox(event, message);	
			}
		}
		catch(Exception e){
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"installPrerequisiteAndTDon31 : " + e.toString());
		}
	}
	
	// CO 3.1 Specific Methods.
		
	/**
	 Returns the "System" value from config inside Crossover folder.
	  */
	private String getWinSystemPath(WizardBeanEvent event, String sCrossoverPath) 
	{
		// Reads the [wine] "System" entry from the config file in the bottle folder. An exception,
		// including an empty value where charAt(0) fails, leads to an empty string.
		try{
			String sConfigPath=sCrossoverPath;
			String sConfigFileName = sConfigPath + "/" + "config";
			GetIniValueParser TDAppPathObj = new GetIniValueParser(sConfigFileName);
			String sConfigSection = "wine";
			// The key is looked up exactly as written, first with a trailing space after the
			// quoted name.
			String sSystemKey = "\"System\" ";
			String sParameter1 = TDAppPathObj.getValue(sConfigSection, sSystemKey);
			sParameter1 = sParameter1.trim();
			if ( sParameter1 == null) {
				sSystemKey = "\"System\"";
				sParameter1 = TDAppPathObj.getValue(sConfigSection, sSystemKey);
			}
			// Surrounding quotes are removed. For example, "\"c:\\windows\\system\"" becomes
			// c:\windows\system.
			if ( (sParameter1.charAt(0) == '\"') && (sParameter1.charAt(sParameter1.length()-1) == '\"'))
				sParameter1=sParameter1.substring(1,sParameter1.length()-1);
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,sSystemKey + " value from Config" +  sParameter1);
			return sParameter1;
		}
		catch(Exception ex){
			ex.printStackTrace();
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"getWinSystemPath : " + ex.toString());
		}

		return "";
	}
	
	/** * * UpdateProfileWithInstallDir *
	 */
	private void UpdateProfileWithInstallDir() 
	{
		try{
			
				// Reads [INSTALLDIR] InstallDir from TDInstaller and converts backslashes to
				// slashes. Every token gets a slash appended, so "C:\Apps\TD" and "C:\Apps\TD\"
				// both become "C:/Apps/TD/". getLinuxPathWINE relies on that trailing slash when
				// it cuts off the last character.
				String tdinstallerini = sJVMTempInstallDir + "/TDInstaller";
				String COPath = sCrossoverConfigFilePath;
				String sInstallDirWin = "";
				GetIniValueParser getParser = new GetIniValueParser(tdinstallerini);
				String sConfigSection = "INSTALLDIR";
				String sSystemKey = "InstallDir";
				String sParameter1 = getParser.getValue(sConfigSection, sSystemKey);
				StringTokenizer st = new StringTokenizer(sParameter1);
				StringBuffer sPathStr = new StringBuffer();
				while(st.hasMoreTokens()){
					sPathStr.append(st.nextToken("\\") + "/");
				}
				sInstallDirWin = new String(sPathStr);
				sParameter1 = "";
				String sLinuxPathWine = getLinuxPathWINE(COPath,sInstallDirWin);
				// The escaped Linux path, with spaces written as "\ ", is published for later
				// steps. getLinuxPathWINE has already put the unescaped form.
				System.getProperties().put("INSTALLDIR_LINUX", sLinuxPathWine);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/** * * updateConfigFile for CO Version 3.1 * *
	 */
	private void updateConfigFileCO31(WizardBeanEvent event, boolean bBeforeInstall) 
	{
		// With true, it edits the bottle config before the install: iDriver.exe overrides, three
		// DLL overrides and, when latest binaries are copied, the custom bottle version. With
		// false, it merges the CO lib folder and the install folder into DllPath in the CO conf.
		// Exceptions are printed and swallowed.
		try{
		
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"for CrossOver - 4.0 & above - Entering Update INI File");
			String sIniPropertyFile = sCrossoverConfigFilePath + "/config"; 
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"config file path" + sIniPropertyFile );
			if(bBeforeInstall){

				IniFileUpdateParser updateIniObject = new IniFileUpdateParser(sIniPropertyFile);
				GetIniValueParser getParser = new GetIniValueParser(sIniPropertyFile);
				// The Java literal holds two backslashes per separator, so the section text itself
				// has doubled backslashes.
				String APSection = "AppDefaults\\\\iDriver.exe\\\\DllOverrides";
				String APKey = "\"msi\" ";
				String APKeyValue =getParser.getValue(APSection,APKey);
				APKeyValue = APKeyValue.trim();
				// The msi override is changed only when an entry already exists. If it lacks the
				// quoted IDRIVER_MSI value, it is replaced with a space followed by that quoted
				// value.
				if(APKeyValue.length() > 0){
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + " value from Config" +  APKeyValue);
					if(APKeyValue.indexOf("\"" +resolveString("$V(IDRIVER_MSI)") + "\"")== -1)
					{
						APKeyValue= " \"" + resolveString("$V(IDRIVER_MSI)") + "\"";
					}
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + " value to Config" +  APKeyValue);
					updateIniObject.setValue(APSection, APKey, APKeyValue);
					updateIniObject.saveFile();
				}
				
				getParser = new GetIniValueParser(sIniPropertyFile);
				APSection = "AppDefaults\\\\iDriver.exe\\\\Version";
				APKey = "\"Windows\" ";
				APKeyValue =getParser.getValue(APSection,APKey);
				APKeyValue = APKeyValue.trim();
				if(APKeyValue.length() > 0){
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + " value from Config" +  APKeyValue);
					// Same rule for the Windows version of iDriver.exe, using IDRIVER_WIN_VERSION.
					if(APKeyValue.indexOf("\"" +resolveString("$V(IDRIVER_WIN_VERSION)") + "\"")== -1)
					{
						APKeyValue= " \"" + resolveString("$V(IDRIVER_WIN_VERSION)") + "\"";
					}
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + " value to Config" +  APKeyValue);
					updateIniObject.setValue(APSection, APKey, APKeyValue);
					updateIniObject.saveFile();
				}
			
				// Additional Changes for Sybase
				// update file sqlwntm40.dll
				//DllOverrides
				getParser = new GetIniValueParser(sIniPropertyFile);
				APSection = "DllOverrides";
				APKey = "\"sqlwntm\" ";
				APKeyValue =getParser.getValue(APSection,APKey);
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + " value from Config" +  APKeyValue);
				//Setting the value for APSectionKeystatus :; 0 means need to update, 1 means noupdate
				int APSectionKeystatus = 0;
				// Any value that already contains builtin,native is kept. Anything else, such as
				// "native", is replaced with "builtin,native".
				if(APKeyValue.indexOf("builtin,native") == -1)
				{
					APSectionKeystatus = 0;
				}else{
					APSectionKeystatus = 1;
				}
				// update setup
				if (APSectionKeystatus == 0)
				{
					APKeyValue="\"builtin,native\"";
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + " value to Config" +  APKeyValue);
					updateIniObject.setValue(APSection, APKey, APKeyValue);
					updateIniObject.saveFile();
				}
				// update orasal32.dll
				//DllOverrides
				APSectionKeystatus=0;
				getParser = new GetIniValueParser(sIniPropertyFile);
				APSection = "DllOverrides";
				APKey = "\"orasal32\" ";
				APKeyValue =getParser.getValue(APSection,APKey);
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + " value from Config" +  APKeyValue);
				//APSectionKeystatus = 0 means need to update, 1 means noupdate
				if(APKeyValue.indexOf("builtin,native") == -1)
				{
					APSectionKeystatus = 0;
				}else{
					APSectionKeystatus = 1;
				}
				// update setup
				if (APSectionKeystatus == 0)
				{
					APKeyValue="\"builtin,native\"";
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + "value to Config" +  APKeyValue);
					updateIniObject.setValue(APSection, APKey, APKeyValue);
					updateIniObject.saveFile();
				}
				// update gptdodbu40.dll
				APSectionKeystatus=0;
				getParser = new GetIniValueParser(sIniPropertyFile);
				APSection = "DllOverrides";
				APKey = "\"gptdodbu40\" ";
				APKeyValue =getParser.getValue(APSection,APKey);
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + " value from Config" +  APKeyValue);
				//APSectionKeystatus = 0 means need to update, 1 means noupdate
				if(APKeyValue.indexOf("builtin,native") == -1)
				{
					APSectionKeystatus = 0;
				}else{
					APSectionKeystatus = 1;
				}
				// update gptdodbu40.dll
				if (APSectionKeystatus == 0)
				{
					
					APKeyValue="\"builtin,native\"";
					if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + "value to Config" +  APKeyValue);
					updateIniObject.setValue(APSection, APKey, APKeyValue);
					updateIniObject.saveFile();
				}
				//update tdxUpgradeFrom and Version in cxbottle.conf.
				if ( System.getProperty("COPY_LATEST_CO_BINARY").indexOf("1") == 0 )
				{ 
					APSectionKeystatus=0;
			
				// If the packaged bottle version differs from RequiredCustomCOVersionForSM,
				// record it in tdxUpgradeFrom and set Version to RequiredCustomCOVersionForSM.

				GetIniValueParser TDUpgradeobj = new GetIniValueParser("/" + sCOInstallDir + "/" + CustomCOFolderName + "/support/templates/dotwine/cxbottle.conf");	
				IniFileUpdateParser updateCustCO = new IniFileUpdateParser("/" + sCOInstallDir + "/" + CustomCOFolderName + "/support/templates/dotwine/cxbottle.conf");
				String sSection = "Bottle";
				String sSystemKey = "Version";
				String sCurrentPackageVersion = TDUpgradeobj.getValue(sSection,sSystemKey);
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,sSystemKey + " value from Config" +  sCurrentPackageVersion);
				APSectionKeystatus=0;
				// RequiredCustomCOVersionForSM is matched as a substring. With the default "4.2",
				// a bottle at "4.1" with tdxUpgradeFrom "4.0" gets tdxUpgradeFrom "4.0/4.1" and
				// Version "4.2"; a bottle at "4.2.1" is left unchanged.
				if ( sCurrentPackageVersion.indexOf(RequiredCustomCOVersionForSM) == -1)
				{
						String 	tdxUpgradeFrom = "";
						String 	tdxUpgradeFromValue = "";
						String		sDestinationVersion = sCurrentPackageVersion;
						APSection = sSection;
						APKey = "tdxUpgradeFrom";
						tdxUpgradeFrom =TDUpgradeobj.getValue(APSection,APKey);
						tdxUpgradeFrom = tdxUpgradeFrom.trim();
						if(tdxUpgradeFrom.length() > 0){
							tdxUpgradeFromValue = tdxUpgradeFrom + "/" + sDestinationVersion ;	
						}else{
							tdxUpgradeFromValue = sDestinationVersion;
						}
						if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + " value from Config" +  tdxUpgradeFromValue);
						updateCustCO.setValue(APSection, APKey, tdxUpgradeFromValue);
						updateCustCO.saveFile();
						
						APSection = sSection;
						APKey = sSystemKey;
						tdxUpgradeFrom = RequiredCustomCOVersionForSM;
						if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,APKey + "value to Config" +  tdxUpgradeFrom);
						updateCustCO.setValue(APSection, APKey, tdxUpgradeFrom);
						updateCustCO.saveFile();
						return;
					}
				}
				
				}else{
					String sConfigSection = "Wine";
					String sExistingConfigKey = "DllPath";
					
					GetIniValueParser FileObj = new GetIniValueParser(sCOcxofficeConfFile);
					String sParameter3 = FileObj.getValue(sConfigSection, sExistingConfigKey);
					sParameter3 = sParameter3.trim();
					String sNewParameter="";
					// The entries are wrapped in colons so that whole entries match. With install
					// path /td: an empty value gives "${CX_ROOT}/lib/wine:/td";
					// "${CX_ROOT}/lib/wine:/a" gives "${CX_ROOT}/lib/wine:/a:/td"; "/td" gives
					// "${CX_ROOT}/lib/wine:/td"; "/a" gives "/a:${CX_ROOT}/lib/wine:/td". Any
					// other value containing either entry is left untouched.
					if(sParameter3.length() == 0)
					{
						sNewParameter = "${CX_ROOT}/lib/wine" + ":" + resolveString("$J(INSTALLDIR_LINUX_WITHSPACE)");
					}else{
						//in case there are more than one entry.
						sParameter3 = ":" + sParameter3  + ":";
						//case 1, if only CO is existing 
						if(sParameter3.indexOf(":${CX_ROOT}/lib/wine:") == 0 && sParameter3.indexOf(":" + resolveString("$J(INSTALLDIR_LINUX_WITHSPACE)") +":") == -1)
						{
							//append the TD Dll Path
							sNewParameter = sParameter3.substring(1,sParameter3.length() -1) + ":" + resolveString("$J(INSTALLDIR_LINUX_WITHSPACE)");
						}else if(sParameter3.indexOf(":${CX_ROOT}/lib/wine:") == -1 && sParameter3.indexOf(":" + resolveString("$J(INSTALLDIR_LINUX_WITHSPACE)") +":") == 0){
							//append ${CX_ROOT}/lib/wine
							sNewParameter = "${CX_ROOT}/lib/wine:" + sParameter3.substring(1,sParameter3.length() -1) ;
						}else if(sParameter3.indexOf(":${CX_ROOT}/lib/wine:") != -1 || sParameter3.indexOf(":" + resolveString("$J(INSTALLDIR_LINUX_WITHSPACE)") +":") != -1){
							//append make no change.
							return;
						}else{
							//we need to append ${CX_ROOT}/lib/wine and TD install path
							sNewParameter = sParameter3.substring(1,sParameter3.length() -1) + ":" + "${CX_ROOT}/lib/wine" + ":" + resolveString("$J(INSTALLDIR_LINUX_WITHSPACE)");
						}
					}
				
					IniFileUpdateParser updateCfgObj = new IniFileUpdateParser(sCOcxofficeConfFile);
						if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,sExistingConfigKey + " value to cxoffice.conf " +  sNewParameter );
						updateCfgObj.setValue(sConfigSection, sExistingConfigKey, sNewParameter);
						updateCfgObj.saveFile();
				}
			}catch(Exception e){
				e.printStackTrace();
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"updateConfigFileCO31 : "+ e.toString());
			}
		}
	
	/**
	 * For the deployer, it publishes absoluteInstallLocation as INSTALLDIR_LINUX_WITHSPACE and a
	 * space-escaped copy as INSTALLDIR_LINUX.
	 */
	private void UpdateDeployerInstallDir(WizardBeanEvent event) 
	{
		try{
								
				String sInstallDirLinux = "";
				
				String sInstallDir = resolveString("$P(absoluteInstallLocation)");
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"UpdateDeployerInstallDir - installDir : " + sInstallDir);
				System.getProperties().put("INSTALLDIR_LINUX_WITHSPACE", sInstallDir);
				// Each space becomes a backslash followed by a space. For example, "/home/u/My
				// App" gives "/home/u/My\ ", then "App\ ", and cutting the last two characters
				// leaves "/home/u/My\ App". An empty location throws in substring after the first
				// property is already set.
				StringTokenizer st = new StringTokenizer(sInstallDir);
				StringBuffer sPathStr = new StringBuffer();
				while(st.hasMoreTokens()){
					sPathStr.append(st.nextToken(" ") + "\\ ");
				}
				sInstallDirLinux = new String(sPathStr).substring(0,sPathStr.length()-2);
				System.getProperties().put("INSTALLDIR_LINUX", sInstallDirLinux);
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"UpdateDeployerInstallDir - installDir without space: " + sInstallDirLinux);
				
		}catch(Exception ex){
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"UpdateDeployerInstallDir : "+ ex.toString()) ;
		}
		
	}
	
	private void UpdateDeployerPATHinRegistry(WizardBeanEvent event) 
	{
		try{
			//We have to update the PATH in HKEY_CURRENT_USER-Environment-PATH
			String sInstallDir = resolveString("$P(absoluteInstallLocation)");
			StringTokenizer st = new StringTokenizer(sInstallDir);
			StringBuffer sPathStr = new StringBuffer();
			while(st.hasMoreTokens()){
				sPathStr.append(st.nextToken("/") + "\\");
			}
			String sInstallDirWin = new String(sPathStr);
			sInstallDirWin = "z:\\" + sInstallDirWin.substring(0,sInstallDirWin.length()-1);
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"UpdateDeployerPATHinRegistry - installDir in windows format: " + sInstallDirWin);
			Process TDFileRegUpdate = null;
			if (System.getProperty("USER_TYPE").indexOf("root")==0)
			{	
				String sKeyUser = "HKEY_CURRENT_USER\\Environment\\PATH";
				// tdregupdate.exe from the temp folder runs under Wine with /i, the user PATH key,
				// the folder and ";" as its arguments.
				String[] sCmdRegUpdate = { sCrossoverWinePath,"--allow-root",sJVMTempInstallDir + "/tdregupdate.exe" , "/i", sKeyUser,sInstallDirWin,";"};
				TDFileRegUpdate = new ProcessBuilder(sCmdRegUpdate).redirectErrorStream(true).start();
			}else{	
				String sKeyUser = "HKEY_CURRENT_USER\\Environment\\PATH";
				String[] sCmdRegUpdate = { sCrossoverWinePath,sJVMTempInstallDir + "/tdregupdate.exe" , "/i", sKeyUser,sInstallDirWin,";"};
				TDFileRegUpdate = new ProcessBuilder(sCmdRegUpdate).redirectErrorStream(true).start();
			}
			DataInputStream opTdRegUpdate = new DataInputStream(TDFileRegUpdate.getInputStream());
			String s1;
			while((s1 = opTdRegUpdate.readLine()) != null){
			}
		}catch(Exception ex){
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"UpdateDeployerInstallDir : "+ ex.toString()) ;
		}
	}

	
	/* * 
	 * updateSQLIniFile for CO Version 3.1
	 */
	private void updateSQLIniFile(WizardBeanEvent event) 
	{
		// Writes two sql.ini keys in the install folder: [dblxsrv] dbdir as the plain path and
		// [linuxclient] clientruntimedir as the quoted path. Nothing is done when
		// INSTALLDIR_LINUX_WITHSPACE is unset.
		try{
			if (DEBUG.indexOf("y") == 0 ) 
			{
				displayMsgBox(event,"Entering Update sql.ini File" );
			}
			String sLinuxPath = System.getProperty("INSTALLDIR_LINUX_WITHSPACE");
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"Linux File Path" + sLinuxPath );
			if (sLinuxPath != null )
			{ 		
				String sIniPropertyFile = sLinuxPath + "/sql.ini" ;
				String sSection = "";
				String sKey = "";
				String sKeyValue = "";
				//[dblxsrv]
				sSection = "dblxsrv";
				sKey = "dbdir";
				sKeyValue = sLinuxPath;
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event," value to dbdir in sql.ini" +  sKeyValue);
				IniFileUpdateParser updateIniObject = new IniFileUpdateParser(sIniPropertyFile);
				updateIniObject.setValue(sSection, sKey, sKeyValue);
				updateIniObject.saveFile();
				sSection = "";
				sKey = "";
				sKeyValue = "";
				//[linuxclient]
				sSection = "linuxclient";
				sKey = "clientruntimedir";
				sKeyValue = "\"" + sLinuxPath + "\"";
				if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event," value to clientruntimedir in sql.ini" +  sKeyValue);
				// A new parser is made so the second edit starts from the file as saved by the
				// first.
				updateIniObject = new IniFileUpdateParser(sIniPropertyFile);
				updateIniObject.setValue(sSection, sKey, sKeyValue);
				updateIniObject.saveFile();
			}
		}catch(Exception e){
			e.printStackTrace();
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"Exception while Updating sql.ini File : "+ e.toString()) ;
		}
	}
	
	/* * getLinuxPath for CO Version 3.1 -- This will return right linux path in case of installation from deployer. * */
	private String getLinuxPathWINE(String sRootPath, String sWinSysPath) {
		
		// Maps a Windows install path into the bottle by following its dosdevices drive link. It
		// publishes INSTALLDIR_LINUX_WITHSPACE, returns the space-escaped Linux path and, for
		// root, publishes INSTALLDIR_LINUX_NONROOT under the CO folder. Exceptions leave an empty
		// or partial result.
		String sLinuxPath = "";
		try{
			
			String sValue = null;
			// The drive name is the first two characters in lower case. For example, "C:/Apps/TD/"
			// gives "c:", the link name under dosdevices.
			String sKey = sWinSysPath.substring(0,2).toLowerCase();
			Process TDFileGetPath = Runtime.getRuntime().exec(new String[] {"ls", "-l", sRootPath + "/dosdevices/" + sKey});
			DataInputStream opTDFileGetPath = new DataInputStream(TDFileGetPath.getInputStream());
			String s;
			String sNonRootLinuxPathWINEPath = "";
			String sReadPath = "";
			// Only the last line of ls -l is kept, which for a single link is the entry ending in
			// "-> target".
			while((s = opTDFileGetPath.readLine()) != null){
				sValue = s;
			}
			sValue = sValue.trim();
			// The link target is the text after "-> ". For example, "... c: -> ../drive_c" gives
			// "../drive_c".
			sReadPath = sValue.substring(sValue.indexOf("-> ") + 3).trim();
		
			// Without a dot, a bare name is resolved inside dosdevices and a path containing "/"
			// is used as it is. "../x" resolves to the bottle root plus "/x", and "./x" to
			// dosdevices/x. A dotted target that matches neither pattern leaves the path empty.
			if (sReadPath.indexOf(".") == -1)
			{
				if (sReadPath.indexOf("/") == -1)
				{
					sLinuxPath = sRootPath + "/dosdevices/" + sReadPath ;
					sNonRootLinuxPathWINEPath= "/dosdevices/"+sReadPath ;
				}else{
					sLinuxPath = sReadPath;
					sNonRootLinuxPathWINEPath=sReadPath;
				}
			}else if( sReadPath.indexOf("../") != -1)
			{
				sLinuxPath =sRootPath + "/" + sReadPath.substring(sReadPath.indexOf("/") + 1);
				sNonRootLinuxPathWINEPath="/"+ sReadPath.substring(sReadPath.indexOf("/") + 1);
			}else if( sReadPath.indexOf("./") != -1)
			{
				sLinuxPath =  sRootPath + "/dosdevices/" + sReadPath.substring(sReadPath.indexOf("/") + 1);
				sNonRootLinuxPathWINEPath=  "/dosdevices/" + sReadPath.substring(sReadPath.indexOf("/") + 1);
			}
			// substring(2, length-1) drops the drive and the trailing slash. For example,
			// "C:/Apps/My TD/" gives "/Apps/My TD", added to the drive's Linux path.
			System.getProperties().put("INSTALLDIR_LINUX_WITHSPACE", sLinuxPath + sWinSysPath.substring(2,sWinSysPath.length()-1));
			StringBuffer sPathStr = new StringBuffer();
			// Whitespace tokens are joined with a backslash and a space, so "/Apps/My TD" becomes
			// "/Apps/My\ TD" once the final "\ " is cut.
			StringTokenizer sToken = new StringTokenizer(sWinSysPath.substring(2,sWinSysPath.length()-1));
			while(sToken.hasMoreTokens()){
				// Changes for Installer Path having space.
				sPathStr.append(sToken.nextToken(" ") + "\\ ");
			}
			// Trim out the extra "\ " from the last
			String NewStr = sPathStr.toString();
			// Changes for Installer having space.
			sLinuxPath =  sLinuxPath + NewStr.substring(0,NewStr.length()-2);
			// For root, the non-root copy is built from the custom CO folder when INSTALL_CO
			// starts with "1". Otherwise it uses StandardCOFolderName, which execute sets only
			// when an existing CO is found.
			if (System.getProperty("USER_TYPE").indexOf("root")==0)
			{
				if ( resolveString("$J(INSTALL_CO)").indexOf("1") == 0 )
				{
					System.getProperties().put("INSTALLDIR_LINUX_NONROOT", sCOInstallDir + "/" + CustomCOFolderName + "/support/dotwine" + sNonRootLinuxPathWINEPath + NewStr.substring(0,NewStr.length()-2));
				}else{
					System.getProperties().put("INSTALLDIR_LINUX_NONROOT", StandardCOFolderName + "/support/dotwine" + sNonRootLinuxPathWINEPath + NewStr.substring(0,NewStr.length()-2));
				}
				
			}					
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return sLinuxPath;
	}
	
	/* * 
	getLinuxPath for CO Version 3.1 
	-- This will return right linux path in case of installation from deployer.
	*/
	private String getLinuxPathCO(String sRootPath, String sWinSysPath)
	{
		// Same mapping as getLinuxPathWINE, but it reads the drive's "Path" entry from the bottle
		// config instead of a dosdevices link. It publishes INSTALLDIR_LINUX_WITHSPACE and returns
		// the space-escaped path.
		String sLinuxPath="";
		try{
		// Only the drive letter is used. For example, "C:/..." selects the section "Drive C".
		String sKey = sWinSysPath.substring(0,1);
		GetIniValueParser TDAppPathObj = new GetIniValueParser(sRootPath + "/" + "config");
		String sConfigSection = "Drive " + sKey ;
		String sSystemKey = "\"Path\" ";
		String sReadPath = TDAppPathObj.getValue(sConfigSection, sSystemKey);
		sReadPath = sReadPath.trim();
		if ( (sReadPath.charAt(0) == '\"') && (sReadPath.charAt(sReadPath.length()-1) == '\"'))
			sReadPath=sReadPath.substring(1,sReadPath.length()-1);
		
		if (sReadPath.indexOf(".") == -1)
		{
			if (sReadPath.indexOf("/") == -1)
			{
				sLinuxPath = sRootPath + "/" + sReadPath ;
			}else{
				sLinuxPath = sReadPath;
			}
		}else if( sReadPath.indexOf("../") != -1)
		{
			sLinuxPath =sRootPath + "/" + sReadPath.substring(sReadPath.indexOf("/") + 1);
		}else if( sReadPath.indexOf("./") != -1)
		{
			sLinuxPath =  sRootPath + "/" + sReadPath.substring(sReadPath.indexOf("/") + 1);
		}
		System.getProperties().put("INSTALLDIR_LINUX_WITHSPACE", sLinuxPath + sWinSysPath.substring(2,sWinSysPath.length()-1));
		StringBuffer sPathStr = new StringBuffer();
		StringTokenizer sToken = new StringTokenizer(sWinSysPath.substring(2,sWinSysPath.length()-1));
		while(sToken.hasMoreTokens()){
			// Changes for Installer Path having space.
			sPathStr.append(sToken.nextToken(" ") + "\\ ");
		}
		// Trim out the extra "\ " from the last
		String NewStr = sPathStr.toString();
		// Changes for Installer having space.
		sLinuxPath =  sLinuxPath + NewStr.substring(0,NewStr.length()-2);
	}catch (Exception e)
	{
		e.printStackTrace();
	}
		return sLinuxPath;
	}

	/*
	* Reads the bottle version from the given cxbottle.conf.
	*/
	private String getCOVersionForSHInstallation(WizardBeanEvent event, String sConfigPath ) {
		
		// Returns "crossover-" plus the [Bottle] Version, e.g. "crossover-4.2", which execute
		// splits at the dash. Any failure returns the fallback text, which execute recognises by
		// "is not installed".
		try{
				String sTitle = null;
				GetIniValueParser getParser = new GetIniValueParser(sConfigPath);
				String sConfigSection = "Bottle";
				String sSystemKey = "Version";
				String sParameter1 = getParser.getValue(sConfigSection, sSystemKey);
				sTitle = "crossover-" + sParameter1.trim( ) ;
				return sTitle;
			}
		catch(Exception ex){
			if (DEBUG.indexOf("y") == 0 ) displayMsgBox(event,"getCOVersionForSHInstallation : "+ ex.toString()) ;
			}

			return "package crossover-standard is not installed";
	}
	 
		/**
	 Checks whether the given file exists.
	 */
	private boolean isFileExists(String filePath) {
		// Reports whether the path exists. An exception is logged to the wizard log and counts as
		// not existing.
		try {
			File file = new File(filePath);
			return file.exists();
		} catch (Exception e) {
			logEvent(this, "err", e);
		}
		return false;
	}

	/**
	 Checks that the given folder itself, not a link's target, is owned by the installing user.
	 */
	private boolean isOwnFolder(String sFolder) {
		try {
			// NOFOLLOW_LINKS makes a symbolic link be judged by its own owner, not its target's. A
			// missing folder throws, so this returns false and execute stops.
			return Files.getOwner(Paths.get(sFolder), LinkOption.NOFOLLOW_LINKS).getName().equals(System.getProperty("user.name"));
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 Checks whether the given file exists, without logging errors.
	 */
	private boolean isFileExistsNoLog(String filePath) {
		// Same check as isFileExists, but exceptions are dropped without logging.
		try {
			File file = new File(filePath);
			return file.exists();
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 Copies a single file from srcPath to dstPath.
	 * @param srcPath
	 * @param dstPath
	 */
	private void copyFiles(String srcPath, String dstPath) {
		// Copies the file in bufLen chunks. Errors are printed, not thrown, so a caller cannot
		// tell a failed copy. The finally block closes both streams, flushing the output first.
		InputStream bis = null;
		OutputStream bos = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(srcPath));
			bos = new BufferedOutputStream(new FileOutputStream(dstPath));
			byte[] buffer = new byte[bufLen];
			int read;
			while ((read = bis.read(buffer, 0, bufLen)) != -1) {
				bos.write(buffer, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace(); 
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.flush();
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/*
	* Shows a message through the wizard's user interface, if there is one.
	*/
	public void displayMsgBox(WizardBeanEvent event, String message) {
		// In a silent run with no user interface, the message is dropped.
		if ( event.getUserInterface() != null ) {
			event.getUserInterface().displayUserMessage(title, message, 1);
		}
	}

/*
 * Build API methods
 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String msg) {
		this.message = msg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRequiredCrossoverVersion() {
		return RequiredCrossoverVersion;
	}

	public void setRequiredCrossoverVersion(String version) {
		// Parsed by COVersionStrToNum, so only its first two components matter. For example,
		// "4.0.0" and "4.0" both give 4000.
		RequiredCrossoverVersion = version;
	}

	public String getRequiredCustomCOVersionForSM() {
		return RequiredCustomCOVersionForSM;
	}

	public void setRequiredCustomCOVersionForSM(String version) {
		// Compared as a substring of the bottle Version and passed to the backup script.
		RequiredCustomCOVersionForSM = version;
	}
	
	public String getDEBUG() {
		return DEBUG;
	}

	public void setDEBUG(String value) {
		// Debug dialogs show only when the value starts with "y", e.g. "y" or "yes".
		DEBUG = value;
	}

	public String getCustomCOFolderName() {
		return CustomCOFolderName;
	}

	public void setCustomCOFolderName(String value) {
		// Folder name appended to CO_INSTALLDIR for the custom CO, and also stripped from it in
		// execute.
		CustomCOFolderName = value;
	}
	
	public String getLinuxBinary() {
		return LinuxBinary;
	}
	
	public void setLinuxBinary(String value) {
		// Comma-separated file names in the install folder that are made executable after a
		// successful install.
		LinuxBinary = value;
	}

	public int getdelay() {
		return delay;
	}
	// delay
	public void setdelay (int value) {
		// Milliseconds execute waits, through installPrerequisiteAndTDonCO31, before launching the
		// payload.
		delay = value;
	}
	
	public String getInstallerType() {
		return InstallerType;
	}
	
	public void setInstallerType(String value) {
		// A value starting with "DEPLOY" selects the deployer path. A value without "DEPLOY"
		// selects the product path.
		InstallerType = value;
	}

	private String CustomCOFolderName = "tdx41";
	// CO Folder for support
	private String CustomCORootSupportFolderName = "/opt/tdx41/support";
	private String StandardCOFolderName = "";
	/**
	 * Minimum CO version. The default parses to 4000.
	 */
	private String RequiredCrossoverVersion = "4.0.0";
	/**
	 * Version the custom bottle is moved to when latest CO binaries are copied.
	 */
	private String RequiredCustomCOVersionForSM = "4.2";
	private String message = "Change this message.";
	private String title = "GUPTA Team Developer 2005.1";
	private String DEBUG = "n";
	/**
	 * Default wait of ten seconds before the payload installer starts.
	 */
	private int delay = 10000;
	/**
	 * Each name is given chmod +x in the install folder after a successful product install.
	 */
	private String LinuxBinary = "dblxsrv,dberror,sqllxtlk,configora.sh,invdblxsrv.exe";
	/**
	 * An empty default selects the product path, since it contains no "DEPLOY".
	 */
	private String InstallerType = "";
	
	}
