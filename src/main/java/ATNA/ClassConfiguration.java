/*
 * Loads the program settings from ATNA.ini in the working directory into one shared Properties
 * object and builds a Locale from its LANGUE and PAYS keys. If anything in that step fails, it
 * writes a default ini file instead. Initialisation_LAF then reads BASE and NRO_BASE from the same
 * properties to install a Swing look and feel. Configuration must therefore run before
 * Initialisation_LAF.
 */
package ATNA;

import com.birosoft.liquid.LiquidLookAndFeel;
import com.incors.plaf.kunststoff.KunststoffLookAndFeel;
import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.theme.BrownSugar;
import com.jgoodies.looks.plastic.theme.DarkStar;
import com.jgoodies.looks.plastic.theme.DesertBluer;
import com.jgoodies.looks.plastic.theme.ExperienceBlue;
import com.jgoodies.looks.plastic.theme.SkyGreen;
import com.jgoodies.looks.plastic.theme.SkyKrupp;
import com.lipstikLF.LipstikLookAndFeel;
import com.nilo.plaf.nimrod.NimRODLookAndFeel;
import com.nilo.plaf.nimrod.NimRODTheme;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**********************************************************************************
 * Dénommé: classconfiguration
 *
 * Rôle: procédures générales de gestion de configuration du programme 
 *       - chargement de la CONFIGURATION
 *       - choix des gestionnaire de dessin 
 *         des fenêtres du programme
 *       - fichier de configuration ATNA.ini
 *       - format des fichiers et autres variables:
 *       - Exemple de fichier de configuration:
 *         #ceci est un commentaire
 *         #LANGUE=fr
 *         #PAYS=Locale.FRENCH
 *         BASE=Extra
 *         NRO_BASE=0
 *         #NBRE_FILE_RECENTS=10
 *         #LAF_Vue=0
 *
 **********************************************************************************/
public class ClassConfiguration{
	/**
	 * This same instance is returned by getFichierConfiguration, so changes a caller makes are
	 * seen by Initialisation_LAF.
	 */
	Properties FichierConfig= new Properties();
	Locale LangueLocal;

public  Properties getFichierConfiguration(){
	return FichierConfig;
}

public void Configuration(){
	try {
		// A relative name, resolved against the process working directory.
		FileInputStream FileConfig = new FileInputStream("ATNA.ini");
		FichierConfig.load(FileConfig);
		FileConfig.close();

		// A missing LANGUE or PAYS key makes getProperty return null, and toString then throws.
		// That lands in the catch below, which overwrites the six default keys but keeps any other
		// keys already loaded and stores them too.
		LangueLocal= new Locale(FichierConfig.getProperty("LANGUE").toString() ,FichierConfig.getProperty("PAYS").toString());
	}
	catch(Exception ex) {
		// The dialog says the file was not found, but it appears for any failure in the block
		// above, including a missing key.
		JOptionPane.showMessageDialog(null,"Fichier de configuration:  ATNA.ini\n             non trouv\u00e9\n cr\u00e9ation du fichier par d\u00e9faut","chargement impossible",JOptionPane.ERROR_MESSAGE);
		try {
			FileOutputStream FileConfig=new FileOutputStream("ATNA.ini");
			FichierConfig.setProperty("LANGUE","fr");
			FichierConfig.setProperty("PAYS","Locale.FRENCH");
			FichierConfig.setProperty("BASE","Extra");
			// With BASE=Extra, this value selects the Lipstik case in Initialisation_LAF.
			FichierConfig.setProperty("NRO_BASE","3");
			FichierConfig.setProperty("Nbre_File_Recents","10");
			FichierConfig.setProperty("LAF_Vue","0");
			FichierConfig.store(FileConfig,null);

			FileConfig.close();
			// These are the same literal strings that were just stored, so the locale matches what
			// a later load of the written file builds.
			LangueLocal= new Locale("fr" ,"Locale.FRENCH");
		}
		catch(Exception exFichierConfig) {
		}
	}
}

/**
 * @param NomLAF nom de la classe du look and feel
 */
private static void BaseLAF(String NomLAF) {
	// Failures, such as a look and feel class not available on this platform, are ignored and
	// leave the current look and feel in place.
	try {
		UIManager.setLookAndFeel(NomLAF);

	}
	catch(Exception eLAF) {
	}
}

/**
 * Requires Configuration to have run. A NRO_BASE value that is not an integer throws an uncaught
 * NumberFormatException, and a missing BASE key throws on compareTo. Known pairs are Classique
 * 0-4, Plastic3D 0-5 and Extra 0-3; any other combination installs nothing.
 */
void Initialisation_LAF() {
	int NroBase=0;

	NroBase=Integer.parseInt(FichierConfig.getProperty("NRO_BASE").toString());

	if( FichierConfig.getProperty("BASE").compareTo("Classique")==0 ){
		switch(NroBase){
			case 0: BaseLAF("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");break;
			case 1: BaseLAF("javax.swing.plaf.metal.MetalLookAndFeel");break;
			case 2: BaseLAF("com.sun.java.swing.plaf.motif.MotifLookAndFeel");break;
			case 3: BaseLAF("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");break;
			case 4: try {
				UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
							}
					catch(Exception e0) {}
			break;
		}
	}
	if( FichierConfig.getProperty("BASE").compareTo("Plastic3D")==0 ){
		switch(NroBase){
			case 0: 	
						// The theme is static state on the Plastic3D class and is set before the
						// look and feel is installed, so the new instance starts with it.
						Plastic3DLookAndFeel.setCurrentTheme(new BrownSugar());
						try {
							UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
						}
						catch(Exception e0) {}
			break;

			case 1: 	
						Plastic3DLookAndFeel.setCurrentTheme(new DarkStar());
						try {
							UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
						}
						catch(Exception e0) {}
			break;

			case 2: 	
						Plastic3DLookAndFeel.setCurrentTheme(new DesertBluer());

						try {
							UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
						}
						catch(Exception e0) {}
			break;

			case 3: 	
						Plastic3DLookAndFeel.setCurrentTheme(new ExperienceBlue());

						try {
							UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
						}
						catch(Exception e0) {}
			break;
			case 4: 	
						Plastic3DLookAndFeel.setCurrentTheme(new SkyGreen());

						try {
							UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
						}
						catch(Exception e0) {}
			break;

			case 5: 	
						Plastic3DLookAndFeel.setCurrentTheme(new SkyKrupp());

						try {
							UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
						}
						catch(Exception e0) {}
			break;
		}
	}
	if( FichierConfig.getProperty("BASE").compareTo("Extra")==0 ){
		switch(NroBase){
			case 0: 	try {
							
								UIManager.setLookAndFeel(new KunststoffLookAndFeel());
							}
							catch(Exception e0) {}
			break;
			
			case 1: 	LiquidLookAndFeel LookMac= new LiquidLookAndFeel();
						// These static Liquid options are set before installation so the installed
						// look and feel uses them.
						LiquidLookAndFeel.setShowTableGrids(true);
						LiquidLookAndFeel.setPanelTransparency(true);
						LiquidLookAndFeel.setDefaultRowBackgroundMode(true);
						
						try {
							UIManager.setLookAndFeel(LookMac);
						}
						catch(Exception eLiquid) {}

			break;

			case 2: 	try {
					// Sets the blue primary colours, the light grey secondaries and the menu and
					// frame opacities used by NimROD.
					NimRODTheme nt = new NimRODTheme();
					nt.setPrimary1(new Color(0,133,235));
					nt.setPrimary2(new Color(0,143,245));
					nt.setPrimary3(new Color(0,153,255));
					nt.setWhite(new Color(250,250,250));
					nt.setBlack(new Color(0,0,0));
					nt.setSecondary1(new Color(220,220,220));
					nt.setSecondary2(new Color(230,230,230));
					nt.setSecondary3(new Color(240,240,240));
					nt.setMenuOpacity(195);
					nt.setFrameOpacity(180);

					NimRODLookAndFeel NimRODLF = new NimRODLookAndFeel();
					NimRODLookAndFeel.setCurrentTheme(nt);
										
					UIManager.setLookAndFeel(NimRODLF);

							}
					catch(UnsupportedLookAndFeelException ex){
						ex.printStackTrace();
					}
	
			break;
			
			case 3: 	LookAndFeel lipstikLnF = new LipstikLookAndFeel();
						
						try {
							UIManager.setLookAndFeel(lipstikLnF);
						} catch (Exception ex) {
						}
			break;
		}
	}
}

/**
 * Does nothing; the properties stay empty until Configuration is called.
 */
public ClassConfiguration() {
}

}
