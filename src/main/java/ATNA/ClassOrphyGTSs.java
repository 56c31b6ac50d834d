package ATNA;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.SpinnerNumberModel;

/**
 * Classe de gestion de la GTS
 * <p>
 * <code>
 * <b>Attention</b> Modification de la valeur par defaut du parametre deltaT
 * </code>
 * 
 * @see ClassOrphy
 */
public class ClassOrphyGTSs extends ClassOrphy {
    /** Constructeur de classe */

    public ClassOrphyGTSs () {
	super();

	// The leading slash resolves the icon from the classpath root, unlike the relative name used
	// by the GTS II class.
	setimgIcon(new ImageIcon(getClass().getResource("/imgGTSx24.png")));
	setlisteVoieEA(new String[] { "EA0", "EA1", "EA2", "EA3", "EA4", "EA5", "EA6", "EA7" });

	// This model sends 'X' commands, and only the reset, ASCII, binary, version and bit codes are
	// overridden here.
	setnbreCharInt(1);
	setcodeSA(code_SA);
	setcodeRESET("XRESET\r");
	setcodeASCII(code_ASCII);
	setcodeBinaire("XBIN\r");
	setcodeVERSION("XERR\r");
	setcodeRBIT("XRBIT");
	setcodeSBIT("XSBIT");
	setcodeSBLOC("XSBLOC");
    }

/**
 * Sepcifie la sortie analogique SAx.
 * 
 * <p>
 * >@param nroVoie [entier] : Numero de la voie( 0 )
 * 
 * <p>
 * >@param Amplitude [valeur entiere]: valeur a la sortie (de 0 a 255)
 * 
 * <p>
 * <code>
 * <b>Attention</b> Methode en developpement
 * </code>
 */

      
    @Override
    public void setSAx (int nroVoie, int Amplitude) {
	try {
	    PortSerie portSerie = getPortSerie();
	    String nroPort = getNroPort();
	    portSerie.OuverturePort(portSerie.getPort(nroPort));
	    OutputStream out = portSerie.PortSerie.getOutputStream();
	    DataOutputStream OutStr = new DataOutputStream(out);

	    OutStr.writeBytes(code_ASCII);
	    Thread.sleep(10);

	    // The channel number is never sent, so every call drives the same single output. Example:
	    // an amplitude of 200 sends "XSA 200\r".
	    String strSA = new String(code_SA + Integer.toString(Amplitude) + "\r");
	    OutStr.writeBytes(strSA);
	    OutStr.close();
	    out.close();
	} catch (InterruptedException ex) {
	    Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
	} catch (IOException ex) {
	    Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
	} finally {
	    getPortSerie().FermeturePort();
	}
    }

    /** Code pour la sortie analogique */

    private final String code_ASCII = new String("XASC\r");

    private final String code_SA = new String("XSA ");

    /**
     * Retourne un modele de SpinnerNumberModel sur deltaT.
     * 
     * <p>
     * >@return SpinnerNumberModel [modele pour Spinner deltaT].
     */
    @Override
    public SpinnerNumberModel getmodeleDeltaT () {
	// deltaT starts at 500 and steps by 250 up to 65000. The minimum and default are both 500.
	return new SpinnerNumberModel(500, 500, 65000, 250);
    }

    /**
     * Retourne un tableau contenant les valeurs des index pour le calibre.
     * 
     * <p>
     * >@param NroVoie [entier] : Numero de la voie( de 0 a 7)
     * 
     * <p>
     * >@return Tableau des calibre disponible pour la voie selectionnee
     */

    private String[] CalibreGTS_EA0_3 = { "0 V à 30 V", "-15 V à +15 V", "0 V à 5 V", "-2,5 V à +2,5 V", };
    private String[] CalibreGTS_EA4_5 = { "0 à 100 mV", "-50 mV à +50 mV", };
    private String[] CalibreGTS_EA6 = { "0 à 1 V", "-0,5 V à +0,5 V", };
    private String[] CalibreGTS_EA7 = { "0 à 2 V", "-1 V à +1V" };

    /**
     * Channels outside 0 to 7 get a one-entry array holding an empty label.
     */
    public String[] getcalibre (int nroVoie) {
	String[] listeCalibre = { "" };
	switch (nroVoie) {
	case 0:
	case 1:
	case 2:
	case 3:
	    listeCalibre = CalibreGTS_EA0_3;
	    break;
	case 4:
	case 5:
	    listeCalibre = CalibreGTS_EA4_5;
	    break;
	case 6:
	    listeCalibre = CalibreGTS_EA6;
	    break;
	case 7:
	    listeCalibre = CalibreGTS_EA7;
	    break;
	default:
	    break;
	}
	return listeCalibre;
    }

    /**
     * Retourne la valeur d'une voie en fonction de son calibre.
     * 
     * <p>
     * >@param IndexCalibre [entier] : Entier qui donne le calibre(de 0 a 3)
     * 
     * <p>
     * >@param NroVoie [entier] : Numero de la voie( de 0 a 7)
     * 
     * <p>
     * >@param Valeur [Double]: valeur lue.
     * 
     * <p>
     * >@return Valeur calculee.
     */
    @Override
    public double getValeurEA (int IndexCalibre, int nroVoie, double Valeur) {
	double ValeurCalculee = 0;

	switch (nroVoie) {
	case 0: // calibre de 0 a +30 V
	case 1: // calibre de 0 a +30 V
	case 2: // calibre de 0 a +30 V
	case 3: // calibre de 0 a +30 V
	    switch (IndexCalibre) {
	    case 0:
		// Raw values are 8-bit codes from 0 to 255. Example: 255 gives 30 V, and on calibre 1 the
		// code 128 gives about 0.06 V.
		ValeurCalculee = Valeur * 30 / 255;
		break;
	    case 1:
		// Bipolar calibres shift the same scale down by half its span, so code 0 maps to the
		// negative limit.
		ValeurCalculee = (Valeur * 30 / 255) - 15;
		break;
	    case 2:
		ValeurCalculee = Valeur * 5 / 255;
		break;
	    case 3:
		ValeurCalculee = (Valeur * 5 / 255) - 2.5;
		break;
	    // An unknown calibre index or channel number returns 0.
	    default:
		break;
	    }
	    break;
	case 4: // calibre de 0 a +100 mV
	case 5: // calibre de 0 a +100 mV
	    switch (IndexCalibre) {
	    case 0:
		ValeurCalculee = Valeur * 0.1 / 255;
		break;
	    case 1:
		ValeurCalculee = (Valeur * 0.1 / 255) - 0.05;
		break;
	    default:
		break;
	    }
	    break;

	case 6: // calibre de 0 a +1 V
	    switch (IndexCalibre) {
	    case 0:
		ValeurCalculee = Valeur * 1 / 255;
		break;
	    case 1:
		ValeurCalculee = (Valeur * 1 / 255) - 0.5;
		break;
	    default:
		break;
	    }
	    break;
	case 7: // calibre de O a 2 V
	    switch (IndexCalibre) {
	    case 0:
		ValeurCalculee = Valeur * 2 / 255;
		break;
	    case 1:
		ValeurCalculee = (Valeur * 2 / 255) - 1;
		break;
	    default:
		break;
	    }
	    break;
	default:
	    break;
	}
	return ValeurCalculee;
    }
}
