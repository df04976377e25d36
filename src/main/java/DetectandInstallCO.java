/*
 * Probes fixed and user-supplied folders for an existing CO install and for a custom tdx install,
 * and hands every decision to later wizard steps only as JVM system properties. execute drives the
 * whole run. It gets the user type from getUserType, finds a cxbottle.conf and reads its version
 * through getCOVersionForSHInstallation. It then compares versions as integers from
 * COVersionStrToNum. The bean fields (required versions, folder name, installer type, debug flag,
 * COInstalledDir) must be set before execute runs. Later checks read properties written earlier in
 * the same run, such as USER_TYPE, INSTALL_CO and CO_INSTALLDIR.
 */
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Detects an existing CrossOver installation and an existing custom
 * CrossOver (tdx) installation, and sets the system properties that
 * decide whether CrossOver has to be installed.
 */

public class DetectandInstallCO extends WizardAction {
	
	private int bufLen = 2048;
	/**
	 * Fixed temporary folder: it becomes INSTALLDIR when an existing CO is reused, and the backup
	 * script is run from it.
	 */
	private String sJVMTempInstallDir = "/tmp/TD41";
	/**
	 * Checked first, before the home-folder and COInstalledDir launchers, when choosing which
	 * config path CheckStandardCOInstalledMode inspects.
	 */
	private String sCrossoverWinePath = "/opt/cxoffice/bin/wine";
	private String sCOcxofficeConfFile = "/opt/cxoffice/etc/cxoffice.conf";
	private String sCrossoverDotWinePath = System.getProperty("user.home") + "/.cxoffice/dotwine";       
    
	/**
	 * Packages the INI helper classes needed at run time, since the version reads use
	 * GetIniValueParser; if either class can't be added, the build is cancelled.
	 */
	public void build(WizardBuilderSupport support) {
		try {
			support.putClass("GetIniValueParser");
			support.putClass("IniFileUpdateParser");						
		} catch (IOException e) {
			support.logEvent(this, "err", "GetIniValueParser class could not be found");
			support.setBuildCanceled(true);
		}
		support.putRequiredService("fileService");
	} // end build
	
	public DetectandInstallCO() {}
	
	/**
	 * Sets the system properties USER_TYPE, INSTALL_CO, INSTALLDIR, CO_VERSION,
	 * JVM_INSTALLATION_STATUS, JVM_FAIL_REASON, NONEMPTY_TDX_EXIST and COPY_LATEST_CO_BINARY that
	 * later wizard steps read. Any exception records a failure and is only shown in debug mode.
	 */
	public void execute(WizardBeanEvent event) {
		// One try covers the whole run, so any exception still ends with JVM_INSTALLATION_STATUS
		// set to fail and the exception text as the reason.
		try {
			String sUserType = null;
			String sCOVersion = "";
			String sConfFileToParse = "";				
			
			
						
			// Debug output appears only when DEBUG starts with a lowercase y, as in every such
			// check here; the default n turns it off.
			if(DEBUG.indexOf("y")==0) 
				System.out.println("Before Invoking getUserType");										
									
			sUserType= getUserType(event);
			
			if(DEBUG.indexOf("y")==0) 	
		  	  	displayMsgBox(event, "sUserType: "+ sUserType );				
			
			// getUserType returns root or Nonroot, and indexOf("root")==0 matches only the first,
			// because in Nonroot the word root starts at index 3.
			if(sUserType.indexOf("root") == 0)
				System.getProperties().put("USER_TYPE","root");							
			else
				System.getProperties().put("USER_TYPE","non-root");									
			
			if(DEBUG.indexOf("y")==0) 					
				displayMsgBox(event, "Checking CrossOver shell script Installation : ");
	
		// A non-empty COInstalledDir is treated as the only candidate and just checked; an empty
		// one starts the default search in the else branch.
		if(COInstalledDir != null && !(COInstalledDir.equals("")))
			{
				if(isFileExists(COInstalledDir+"/support/templates/dotwine/cxbottle.conf") == true)
					{
					
						sConfFileToParse = COInstalledDir+"/support/templates/dotwine/cxbottle.conf";
						System.getProperties().put("JVM_INSTALLATION_STATUS", "success");
					}
				else
					{//cxbottle.conf file does not exists in that directory
						// A wrong folder ends the run as fail with INSTALL_CO 0, and
						// sConfFileToParse stays empty, so the version checks below are skipped.
						displayMsgBox(event,"CrossOver Installation does not exist in " + COInstalledDir +". \nPlease try again with correct CrossOver Installed Dir");						
						System.getProperties().put("INSTALL_CO", "0");						
						System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
						System.getProperties().put("JVM_FAIL_REASON","User has specified incorrect CrossOver Installed Dir");
					}
			}
			else
			{//user didn't specify any Installed Location of Crossover.						
				
				//Check if shell script installation exists at /opt/cxoffice
				
				if(isFileExists("/opt/cxoffice" + "/support/templates/dotwine/cxbottle.conf")==true)
					{
						sConfFileToParse = "/opt/cxoffice/support/templates/dotwine/cxbottle.conf";							
					}		
				else
					{
						if(isFileExists(System.getProperty("user.home") + "/cxoffice" + "/support/templates/dotwine/cxbottle.conf")==true)
							sConfFileToParse = System.getProperty("user.home") + "/cxoffice/support/templates/dotwine/cxbottle.conf";															
					}				
				// Success here means detection could go on, not that CO was found: /opt is tried
				// before the home folder, and if neither has cxbottle.conf the branch further down
				// sets INSTALL_CO to 1.
				System.getProperties().put("JVM_INSTALLATION_STATUS", "success");
			}
			if(sConfFileToParse != null && (!sConfFileToParse.equals("")))
            {				
				// The result is a label, a dash and then the Version value, so element 1 after
				// splitting on '-' is the version. For example, Version 4.2-1 splits into label,
				// 4.2 and 1, and only 4.2 is compared. If the file can't be read, the fallback
				// text's second piece has no digits, COVersionStrToNum returns 0 and the version
				// counts as too old.
				sCOVersion = getCOVersionForSHInstallation(event,sConfFileToParse);
							
				//Get CrossOver Version
				String[] sCOVer = sCOVersion.split("-");

				int iCOCurrentVer = COVersionStrToNum(event, sCOVer[1]);
				// With the default RequiredCrossoverVersion of 4.0.0 this is 4000; see
				// COVersionStrToNum for the encoding.
				int iCORequiredVer = COVersionStrToNum(event, RequiredCrossoverVersion);
				if(iCOCurrentVer >= iCORequiredVer)
					{			
						/*Standard CrossOver exists and of appropriate version*/        
						System.getProperties().put("INSTALL_CO", "0");
						// An existing CO is reused, so no real install folder is needed and
						// INSTALLDIR points at the temporary folder.
						System.getProperties().put("INSTALLDIR",sJVMTempInstallDir);
						// The launcher's location picks which installation's shared config is
						// checked: /opt first, then the home folder, then COInstalledDir. If none
						// has a launcher, CO is installed fresh even though the version is high
						// enough.
						if(isFileExists(sCrossoverWinePath)==true)
						{
							System.getProperties().put("CO_VERSION", sCOVersion);		//Associate this value for later use		
							CheckStandardCOInstalledMode(event,"/opt/cxoffice/support/dotwine/config");						
						}
						else 
						{							
							if(isFileExists(System.getProperty("user.home") + "/cxoffice/bin/wine")==true)
							{
								System.getProperties().put("CO_VERSION", sCOVersion);		//Associate this value for later use		
								CheckStandardCOInstalledMode(event,System.getProperty("user.home") + "/cxoffice" + "/support/dotwine/config");									
							}
							else if(isFileExists(COInstalledDir+"/bin/wine")==true)							
							{
								System.getProperties().put("CO_VERSION", sCOVersion);			
								System.getProperties().put("COInstalledDir", COInstalledDir);			
								CheckStandardCOInstalledMode(event,COInstalledDir+"/support/dotwine/config");														
							}
							else
							{
								System.getProperties().put("INSTALL_CO", "1");						
								System.getProperties().put("JVM_INSTALLATION_STATUS", "success");
							}
						}
					}
				else
					{				
						System.getProperties().put("INSTALL_CO", "1");						
						System.getProperties().put("JVM_INSTALLATION_STATUS", "success");
					}    
            }
			else
			{
				// Both ways into this branch have already set JVM_INSTALLATION_STATUS, so the
				// property is not null here; a fail from a wrong COInstalledDir is kept and
				// INSTALL_CO stays 0.
				if(System.getProperty("JVM_INSTALLATION_STATUS").indexOf("fail") == -1) 
				{
						System.getProperties().put("INSTALL_CO", "1");						
						System.getProperties().put("JVM_INSTALLATION_STATUS", "success");
				}
			}			
			
			String sFilePath = "";
			// Both flags are reset to 0 on every run, so only the custom-install checks below can
			// leave either at 1.
			System.getProperties().put("NONEMPTY_TDX_EXIST", "0");   
			
			System.getProperties().put("COPY_LATEST_CO_BINARY", "0");
			
			// Every path above has set INSTALL_CO, and the custom tdx install is examined only
			// when CO will be installed and nothing has failed.
			if(System.getProperty("INSTALL_CO").indexOf("1") == 0  && System.getProperty("JVM_INSTALLATION_STATUS").indexOf("fail") == -1)
			{					
					int iDirVer = 1;					
					
					// Published so that CheckTDXorDOTTDXExists can read the folder name back
					// through resolveString.
					System.getProperties().put("CUSTOM_CO_FOLDERNAME", CustomCOFolderName);
					
					// Root installs the custom CO under /opt; other users install under their home
					// folder, but an existing copy under /opt is still looked for.
					if(System.getProperty("USER_TYPE").indexOf("root") == 0)
					{					
							System.getProperties().put("CO_INSTALLDIR","/opt/"+CustomCOFolderName);							
							System.getProperties().put("INSTALLDIR","/opt/"+CustomCOFolderName);							
							if(isFileExists("/opt/" +CustomCOFolderName+"/support/templates/dotwine/cxbottle.conf"))
							{
								sFilePath = "/opt/" +CustomCOFolderName+"/support/templates/dotwine/cxbottle.conf";
							}						
					}
					else
					{
							System.getProperties().put("CO_INSTALLDIR",System.getProperty("user.home") + "/"+CustomCOFolderName);											
							System.getProperties().put("INSTALLDIR",System.getProperty("user.home") + "/"+CustomCOFolderName);											
							if(isFileExists(System.getProperty("user.home") + "/"+ CustomCOFolderName+"/support/templates/dotwine/cxbottle.conf"))
							{
								sFilePath = System.getProperty("user.home") + "/"+ CustomCOFolderName+"/support/templates/dotwine/cxbottle.conf";							
							}
							else
							{
							   if(isFileExists("/opt/"+CustomCOFolderName+"/support/templates/dotwine/cxbottle.conf"))
							   {								   
								   sFilePath = "/opt/" +CustomCOFolderName+"/support/templates/dotwine/cxbottle.conf";
							   } 								
							}   
					}
					// With no cxbottle.conf there is no version to compare, so only leftover tdx
					// folders are checked.
					if(sFilePath != null && (!sFilePath.equals("")))
					{
					String[] s = getCOVersionForSHInstallation(event,sFilePath).split("-"); //gives "crossover-<version>"
					// With the default thresholds, 4002 or above counts as current, 4000 to 4001
					// as upgradable after confirmation, and anything below 4000 goes to the
					// leftover-folder check.
					iDirVer = COVersionStrToNum(event, s[1]);           
					String sGPCOVersion = s[1];				
					
					int iCORequiredVer = COVersionStrToNum(event, RequiredCrossoverVersion);
					// The default RequiredCustomCOVersionForSM of 4.2 encodes to 4002.
					int iRequiredCustomCOVersionForSM = COVersionStrToNum(event, RequiredCustomCOVersionForSM);
					
					if(DEBUG.indexOf("y")==0)
						displayMsgBox(event,"iCOCurrentVer : "+iDirVer+ "iCORequiredVer :"+iRequiredCustomCOVersionForSM);
					
					if(iDirVer >= iRequiredCustomCOVersionForSM)
					{
						// Installer types starting with DEPLOY reuse the current custom install by
						// clearing INSTALL_CO; all other types refuse to install over it.
						if(InstallerType.indexOf("DEPLOY")==0)
						{
							System.getProperties().put("INSTALL_CO","0");																	
						}	
						else
						{
							displayMsgBox(event,"There already exists Team Developer 2005.1 installation.\n Please first un-install before proceeding with the installation");
							System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
							System.getProperties().put("JVM_FAIL_REASON","Custom CrossOver already Installed");													
						}
						System.getProperties().put("NONEMPTY_TDX_EXIST", "0");   
					}
					else if(iDirVer < iRequiredCustomCOVersionForSM && iDirVer >= iCORequiredVer)
					{
						
						String sMsg = ""; 
						if(InstallerType.indexOf("DEPLOY")==0)
						{
							sMsg = "There already exists TD Deployer 2005.1 installation. ";
						}	
						else
						{
							sMsg = "There already exists Team Developer 2005.1 installation. ";							
						}	
											
						// Shown through Swing directly rather than through displayMsgBox, so it
						// does not depend on event.getUserInterface(). Closing the dialog gives
						// CLOSED_OPTION, which fails like No but with its own reason.
						int retValBeforeInst = JOptionPane.showConfirmDialog(null, sMsg+"Upgrading this may \n" + "backup & replace some of the existing tdx binaries. Do you want to continue ?", "Contoso Team Developer 2005.1", JOptionPane.YES_NO_OPTION); 										  
				  	 	switch(retValBeforeInst) 
				  	 	{								
				  	 		case JOptionPane.YES_OPTION: 
				  	 		{
				  	 			// The backup script runs from this fixed folder in the shared /tmp,
				  	 			// so only when the installing user owns it.
				  	 			if(!isOwnFolder(sJVMTempInstallDir))
				  	 				throw new IOException(sJVMTempInstallDir + " is not owned by the installing user");
				  	 			System.getProperties().put("JVM_INSTALLATION_STATUS", "success");
				  	 			System.getProperties().put("COPY_LATEST_CO_BINARY", "1");				  	 				
				  	 			
								if(DEBUG.indexOf("y")==0) 															
									displayMsgBox(event, "sGPCOVersion : "+ sGPCOVersion + "RequiredCustomCOVersionForSM : " + RequiredCustomCOVersionForSM );
				  	 				
				  	 			// The script is converted to Unix line endings first, and its
				  	 			// standard output is read until it closes before the script itself
				  	 			// is started.
				  	 			Process pid = Runtime.getRuntime().exec(new String[] {"dos2unix", sJVMTempInstallDir + "/backup_CustomCO.sh"});									
								DataInputStream ip = new DataInputStream(pid.getInputStream());			
				
								String line="";
									while ((line = ip.readLine()) != null)
									{
									}												
				  	 			// Arguments in order: the CO_INSTALLDIR property set above, the
				  	 			// temporary folder, the word start, an empty field, the custom
				  	 			// version found and the required one.
				  	 			pid = Runtime.getRuntime().exec(new String[] {"sh", sJVMTempInstallDir + "/backup_CustomCO.sh",resolveString("$J(CO_INSTALLDIR)"),sJVMTempInstallDir,"start","",sGPCOVersion,RequiredCustomCOVersionForSM });									
								ip = new DataInputStream(pid.getInputStream());			
				
									while ((line = ip.readLine()) != null)
									{
									}			
									if(DEBUG.indexOf("y")==0)		   	 					  	 				  			
										displayMsgBox(event, "After backup CustomCO"  );											
									
									System.getProperties().put("NONEMPTY_TDX_EXIST", "0");   					  	 				
				  	 			
				  	 			break; 
				  	 		}
				  	 		case JOptionPane.NO_OPTION: 
				  	 		{
				  	 			System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
								System.getProperties().put("JVM_FAIL_REASON","Team Developer 2005.1 exists");								
							
							break;
				  	 			
				  	 		} 
					
				  	 		case JOptionPane.CLOSED_OPTION: 
				  	 		{
				  	 			// User closed the dialog
				  	 			System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
								System.getProperties().put("JVM_FAIL_REASON","User cancelled uninstallation");
								  	 			
				  	 			break; 
				  	 		} 
					
				  	 	} 
					}
					else
				  	{
						if(DEBUG.indexOf("y")==0)
							displayMsgBox(event,"if Custom CO exists and it is of older version");	
					
						// An older custom install (below 4000 by default) is not upgraded; only
						// leftover folders that would block the install are reported.
						CheckTDXorDOTTDXExists(event);
					}
			    }
			    else
				{
						CheckTDXorDOTTDXExists(event);
				}
			 }	 
		  
        } catch (Exception e) {
			// Every exception ends here, including the one thrown when the temporary folder isn't
			// owned by the installing user, so the run ends as fail with e.toString() as the
			// reason.
			System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");
			System.getProperties().put("JVM_FAIL_REASON", e.toString());
			if(DEBUG.indexOf("y")==0) 				        	
				{
					// Overwrites the message field, so getMessage returns the error text
					// afterwards.
					message = "Execute Event: "
			    	 		 + e.toString();
					JOptionPane.showMessageDialog(null,
							 message,
							 title,                           
							 JOptionPane.INFORMATION_MESSAGE);
				}

		}

	} // end execute

	
	/**
	 * Lists each non-empty folder the install would collide with and, if there is any, tells the
	 * user and sets NONEMPTY_TDX_EXIST to 1. Its own exceptions are only shown in debug mode and
	 * leave the flag at the 0 set in execute.
	 */
	private void CheckTDXorDOTTDXExists(WizardBeanEvent event)
	{
		try
		{
				if(DEBUG.indexOf("y")==0)
					displayMsgBox(event,"Entering CheckTDXorDOTTDXExists ");
				// For non-root users, a 1 here makes the /opt copy the one to report in place of
				// CO_INSTALLDIR.
				int iFlagSetWrongCOInstallationFlag = 0;			
				String sNonEmptyTDXFileForDeletePath = "";
				
				File tdxDir = new File(resolveString("$J(CO_INSTALLDIR)"));
				if(tdxDir.exists())
				{
					int tdxDirFiles = tdxDir.list().length;
					if(tdxDirFiles > 0)
					{
						sNonEmptyTDXFileForDeletePath = sNonEmptyTDXFileForDeletePath + "tdx - " + resolveString("$J(CO_INSTALLDIR)") + "\n";
					}
					else
						iFlagSetWrongCOInstallationFlag = 1; //tdx dir is empty
				}
				else			
					iFlagSetWrongCOInstallationFlag = 1;//Set wrong co installation flag

				// For root, CO_INSTALLDIR already is the /opt folder, so only non-root users get
				// the extra /opt check and the hidden home-folder check.
				if(System.getProperty("USER_TYPE").indexOf("non-root") == 0)					
				{	
					/* Flag is set to 1 only if the tdx path is missing or empty */
					if(iFlagSetWrongCOInstallationFlag == 1) 
					{
						File CustomCOPath = new File("/opt/"+CustomCOFolderName);
						if(CustomCOPath.exists())
						{
							int customCOFullPathFiles = CustomCOPath.list().length;
							if(customCOFullPathFiles > 0)
							{
								sNonEmptyTDXFileForDeletePath = sNonEmptyTDXFileForDeletePath + "tdx - " + "/opt/"+CustomCOFolderName + "\n"; 
							}    
						}	
					}
					
					// The hidden folder is the custom folder name with a leading dot, ~/.tdx by
					// default, read back from the property set in execute.
					File dotCustomCOPath = new File(System.getProperty("user.home")+"/."+resolveString("$J(CUSTOM_CO_FOLDERNAME)"));
					if(dotCustomCOPath.exists())
					{
						int dotCustomCOPathFiles = dotCustomCOPath.list().length;
						if(dotCustomCOPathFiles > 0)
						{       
							sNonEmptyTDXFileForDeletePath = sNonEmptyTDXFileForDeletePath + ".tdx - " + System.getProperty("user.home")+"/."+resolveString("$J(CUSTOM_CO_FOLDERNAME)" ); 
						}    
					}			
				}					
				
	  	        // Any entry blocks the install through NONEMPTY_TDX_EXIST, and the message lists
	  	        // every entry found.
	  	        if(sNonEmptyTDXFileForDeletePath.length() > 0)
	  	        {  						
					
					displayMsgBox(event,"There exist non-empty tdx / .tdx directory. \nPlease remove tdx / .tdx folder before you proceed with installation.\n" + sNonEmptyTDXFileForDeletePath);                
	  	        	System.getProperties().put("NONEMPTY_TDX_EXIST", "1");   					
	  	        }				
		 }
		 catch(Exception exp)
		 {
			if(DEBUG.indexOf("y")==0) 				        	
				{
					displayMsgBox(event,"CheckTDXorDOTTDXExists : " + exp.toString());                
				}
		 }		
	}
	
	/**
	 * Checks only root: if the given shared config file is missing, the run fails with a message
	 * chosen by installer type. Non-root users pass with no check.
	 */
	private void CheckStandardCOInstalledMode(WizardBeanEvent event,String sFilePath)
	{
		try
		{
			if(System.getProperty("USER_TYPE").indexOf("root") == 0)
			{										
				if(isFileExists(sFilePath)==false)
				{
					if(InstallerType.indexOf("DEPLOY")==0)
					{
						displayMsgBox(event,"Please login as a non-root user to install Contoso Team Developer 2005.1 Deployment");																	
					}	
					else
					{
						displayMsgBox(event,"Please login as a non-root user to install Team Developer / Report builder"); 																		
					}	
					System.getProperties().put("JVM_INSTALLATION_STATUS", "fail");	     											
					System.getProperties().put("JVM_FAIL_REASON","Standard CO is non installed in Managed multi-user mode");
				}
			}
		}
		catch(Exception exp)
		{
			if(DEBUG.indexOf("y")==0) 				        	
				{
					displayMsgBox(event,"CheckStandardCOInstalledMode : " + exp.toString());                
				}
		}			
	}
	
	/**
	 * Reads the Version key of the Bottle section, trims it and returns it after a fixed label and
	 * a dash, the shape execute splits on. Any exception returns a fixed text instead of being
	 * thrown.
	 */
	private String getCOVersionForSHInstallation(WizardBeanEvent event,String sFilePath) 
	{
		try
		{						
			GetIniValueParser getParser = new GetIniValueParser(sFilePath);
			String sTempVar = getParser.getValue("Bottle","Version");
			sTempVar = sTempVar.trim();
			return ("crossover-"+sTempVar);
		}
		catch(Exception exp)
		{
			if(DEBUG.indexOf("y")==0) 				        	
				{
					displayMsgBox(event,"getCOVersionForSHInstallation : " + exp.toString());                
				}
			return ("package crossover-standard is not installed");			
		}	   	
	}
	
		/**
		 * True when the given folder itself, not a link's target, is owned by the installing user.
		 */
		private boolean isOwnFolder(String sFolder)
		{
			try
			{
				// Compares the owner's name with the user.name property. A missing folder throws,
				// so this returns false and the backup step aborts.
				return Files.getOwner(Paths.get(sFolder), LinkOption.NOFOLLOW_LINKS).getName().equals(System.getProperty("user.name"));
			}
			catch(Exception exp)
			{
			}
			return (false);
		}

		private boolean isFileExists(String filepath)
		{
			try
			{
				// Any exception from the check is logged, and the file is reported as not
				// existing.
				boolean bIsFileExists = (new File(filepath)).exists();								
				return (bIsFileExists);
			}
			catch(Exception exp)
			{
	              	logEvent(this, "err", exp);
			}
			return (false);
		}
		
		/**
		 * Turns a version string into an integer built from its first two dot fields, each
		 * zero-padded to three digits, so numeric order matches version order. For example, 4.0.0
		 * gives 004000, which is 4000; 4.2 gives 4002; 4.10 gives 4010; and a lone 5 gives 5000. A
		 * third field is ignored, so 4.2.9 equals 4.2, and anything that can't be parsed gives 0.
		 */
		private int COVersionStrToNum(WizardBeanEvent event, String sCOVersion) {
			try {
				String sTemp;
				String sTempstr = "";
		
				String sTemp2 = "";
				// Every character other than a digit or a dot becomes a space, and only the first
				// piece left after splitting is kept, so 4.2beta1 becomes 4.2.
				for(int j=0;j<sCOVersion.length();j++)
				{							
					if((Character.isDigit(sCOVersion.charAt(j))) || (sCOVersion.charAt(j) == '.'))						
						sTempstr = sTempstr + sCOVersion.charAt(j);															
					else
						sTempstr = sTempstr + " ";	
				}	
				
				String[] strArray = sTempstr.split("\\s+");																			
				
				if(strArray.length > 0) 
				{
					sCOVersion =  strArray[0].trim();
				}
			
			if(DEBUG.indexOf("y")==0) 				        	
				displayMsgBox(event, "CoVersionStrToNum - After removing alphabets: "+ sCOVersion); 
				  
		
				// Only the first two fields are used, each padded to three digits
				StringTokenizer st = new StringTokenizer(sCOVersion, ".");
				int i=1;					
				// i counts the fields taken, so stopping at 3 keeps at most two.
				while (st.hasMoreTokens() && i < 3) {
					sTemp = st.nextToken();
					if(sTemp.length() < 3)
					{
						for(int iTemp=sTemp.length();iTemp<3;iTemp++)
						{
							System.out.println(iTemp);
							sTemp2 = sTemp2 + "0";
						}
					}
				i++;
					sTemp2 = sTemp2 + sTemp;     
					sTempstr = "";
				}
				// i is still 2 when only one field was found, so a zero minor field is added.
				if(i == 2)      	                 
					sTemp2 = sTemp2 + "000";           
						
			return (Integer.parseInt(sTemp2));
				
			} catch (Exception e) {
				if(DEBUG.indexOf("y")==0) 				        	
				{
					displayMsgBox(event,"CoVersionStrToNum : " + e.toString());                
				}
				return 0;
			}
		}

		/**
		 * Runs id -u and keeps the last line of its output. Only an id starting with 0, which
		 * means 0 itself, counts as root, and any failure counts as non-root.
		 */
		private String getUserType(WizardBeanEvent event) {
			try {
				
				String sOutputBuffer = "";
				
				Process pid = Runtime.getRuntime().exec("id -u");	
					
				DataInputStream ip = new DataInputStream(pid.getInputStream());			
				
				String line="";
				while ((line = ip.readLine()) != null)
				{
					sOutputBuffer = line.trim();
				}
		
				if(DEBUG.indexOf("y")==0) 			
					displayMsgBox(event, "getUserType : id -u : output"+ sOutputBuffer );
				
				if(sOutputBuffer.indexOf("0") != 0)			
					return ("Nonroot");
				else
					return ("root");
				
			} catch (Exception e) {
				if(DEBUG.indexOf("y")==0) 				        	
				{
					displayMsgBox(event,"getUserType : " + e.toString());                
				}
				return ("Nonroot");
			}
		
		}
	
	/**
	 * Nothing is shown when the wizard runs without a user interface, so messages sent here are
	 * silent in that mode.
	 */
	public void displayMsgBox(WizardBeanEvent event, String msg)
	{
		if (event.getUserInterface() != null) 
		{
			// 1 is the information message type
			event.getUserInterface().displayUserMessage(title, msg, 1);
		}
	
	}
	/**
	 * Returns the message this action will print.
	 */
	public String getMessage () {
		return message;
	}

	/**
	 * Sets the message this action will print.
	 */
	public void setMessage (String s) {
		message = s;
	}

	/**
	 * Returns the dialog title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the dialog title
	 */
	public void setTitle(String s) {
		title = s;
	}
	
	/**
	 * Returns the debug status
	 */
	public String getDEBUG() {
		return DEBUG;
	}

	/**
	 * Sets the debug status
	 */
	public void setDEBUG(String s) {
		DEBUG = s;
	}	


	/**
	 * Returns RequiredCrossoverVersion
	 */
	public String getRequiredCrossoverVersion() {
		return RequiredCrossoverVersion;
	}

	/**
	 * Sets RequiredCrossoverVersion
	 */
	public void setRequiredCrossoverVersion(String s) {
		RequiredCrossoverVersion = s;
	}	
	
	
	/**
	 * Returns RequiredCustomCOVersionForSM
	 */
	public String getRequiredCustomCOVersionForSM() {
		return RequiredCustomCOVersionForSM;
	}

	/**
	 * Sets RequiredCustomCOVersionForSM 
	 */
	public void setRequiredCustomCOVersionForSM(String s) {
		RequiredCustomCOVersionForSM = s;
	}	
	
	/**
	 * Returns CustomCOFolderName
	 */
	public String getCustomCOFolderName() {
		return CustomCOFolderName;
	}

	/**
	 * Sets CustomCOFolderName
	 */
	public void setCustomCOFolderName(String s) {
		CustomCOFolderName = s;
	}	
	

	/**
	 * Returns COInstalledDir
	 */
	public String getCOInstalledDir() {
		return COInstalledDir;
	}

	/**
	 * Sets COInstalledDir
	 */
	public void setCOInstalledDir(String s) {
		COInstalledDir = s;
	}	
		


	/**
	 * Returns InstallerType
	 */
	public String getInstallerType() {
		return InstallerType;
	}

	/**
	 * Sets InstallerType
	 */
	public void setInstallerType(String s) {
		InstallerType = s;
	}	
		

	/**
	 * Folder name for the custom CO under /opt or the home folder; with a leading dot it also
	 * names the hidden per-user folder.
	 */
	private String CustomCOFolderName	=	"tdx";
	/**
	 * Encodes to 4000; the minimum for reusing a standard CO and the lower bound for upgrading a
	 * custom one.
	 */
	private String RequiredCrossoverVersion	= "4.0.0";
	/**
	 * Encodes to 4002; custom installs at or above it count as current.
	 */
	private String RequiredCustomCOVersionForSM = "4.2";

	/**
	 * execute replaces this with the error text when an exception occurs in debug mode.
	 */
	private String message	=	"Change this message.";
	/**
	 * Title used by displayMsgBox and by the debug error dialog.
	 */
	private String title	=	"Contoso Team Developer 2005.1";
	private String DEBUG = "n";	
	/**
	 * Empty means the default locations are searched; any other value is checked as the only
	 * candidate.
	 */
	private String COInstalledDir = "";
	
	/**
	 * Only the DEPLOY prefix is tested, so any other value, including empty, gets the non-deploy
	 * behaviour.
	 */
	private String InstallerType = "";
	
} //	end class DetectandInstallCO
