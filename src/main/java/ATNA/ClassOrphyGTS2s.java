package ATNA;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Classe de gestion de la GTSII
 * 
 * @see ClassOrphy
 */
public class ClassOrphyGTS2s extends ClassOrphy {
    /** Constructeur de classe */

    public ClassOrphyGTS2s () {
	// Each GTS II command starts with 'W' and commands that take no argument end in a carriage
	// return; those ending in a space get arguments appended by the caller.
	super();
	/** Voie d'acquisition */
	
	setnbreBitArret(1);
        // This passes the instance field listeVoieEA, which already holds its twelve channel names
        // here because field initializers run before the constructor body.
        setlisteVoieEA(listeVoieEA);

	// The resource name has no leading slash, so it is resolved next to this class's package; a
	// missing image makes getResource return null.
	setimgIcon(new ImageIcon(getClass().getResource("imgGTS_IIx24.png")));

	setnbreCharInt(2);
	// code_ASCII and code_SA are instance fields, so their values are already set when the
	// constructor reaches this line.
	setcodeASCII(code_ASCII);
	setcodeBinaire("WBIN\r");
	setcodeSA(code_SA);
	setcodeRESET("WRESET\r");
	setcodeVERSION("WVERSION\r");
	setcodeCONFEF("WCONFEF ");
	setcodeGENEACQUI("WGENEACQUI ");
	setcodeGO("WGO\r");
	setcodeGOA("WGOA ");
	setcodeGOAR("WGOAR ");
	setcodeGOF("WGOF ");
	setcodeGOR("WGOR\r");
	setcodeGOFR("WGOFR ");
	setcodeRESUL("WRESUL ");
	setcodeRBIT("WRBIT");
	setcodeSBIT("WSBIT");
	setcodeSBLOC("WSBLOC");
	setcodePWM("WPWM");
	setcodeTOUT("WTOUT\r");
	setcodeRECO("WRECO\r");
	setcodeFORMAT("WFORMAT");

    }

    /**
     * Sepcifie la sortie analogique SAx.
     * 
     * <p>
     * >@param nroVoie [entier] : Numero de la voie( de 0 a 3)
     * 
     * <p>
     * >@param Amplitude [valeur entiere]: valeur a la sortie (de 0 a 255)
     * 
     * <p>
     * <code>
     * <b>Attention</b> [en developpement]
     * </code>
     */

    @Override
    public void setSAx (int nroVoie, int Amplitude) {
	try {
	    PortSerie portSerie = getPortSerie();
	    String nroPort = getNroPort();
	    portSerie.OuverturePort(portSerie.getPort(nroPort));
	    OutputStream out = portSerie.PortSerie.getOutputStream();
	    WritableByteChannel OutStr = Channels.newChannel(out);
	    // The device is switched to ASCII mode first so that the WDAC command that follows is read
	    // as text.
	    ByteBuffer bufferCodeASCII = ByteBuffer.wrap(code_ASCII.getBytes());
	    OutStr.write(bufferCodeASCII);
	    Thread.sleep(10);

	    // This sends the fixed command "WSYNTH 10" before the output value, with a 10 ms pause
	    // after each command.
	    ByteBuffer bufferCommandeStop = ByteBuffer.wrap(new String("WSYNTH 10\r").getBytes());
	    OutStr.write(bufferCommandeStop);
	    Thread.sleep(10);

	    // Example: channel 2 with amplitude 128 sends "WDAC 2 128\r".
	    String strSA = new String(code_SA + Integer.toString(nroVoie) + " " + Integer.toString(Amplitude) + "\r");

	    ByteBuffer bufferSA = ByteBuffer.wrap(strSA.getBytes());
	    OutStr.write(bufferSA);

	    // The channel and the stream are closed on the success path; the port is closed in every
	    // case, which also ends its streams.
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

    /**
     * Met en mode programme
     */

    @Override
    public void modeProgrammeeEA () {
	reset();
	// ASCII mode is selected after the reset, because a reset comes before it in the shown
	// sequence.
	sendCommande("WFORMAT 0\r");

	// Passe en mode Acquisition a la commande
	modeASCII();

	// Example: two channels, 100 values, dt 10 and 1 period with channels 0 and 3 give "WPE 2 100
	// 10 1 0 3 \r".
	StringBuffer StrWPE = new StringBuffer("WPE ");
	StrWPE.append(Integer.toString(getlisteEA().size()) + " ");
	StrWPE.append(Integer.toString(getParametreTemps().getNbreValeur()) + " ");
	StrWPE.append(Integer.toString(getParametreTemps().getdt()) + " ");
	StrWPE.append(Integer.toString(getParametreTemps().getNbrePeriode()) + " ");

	for (int i = 0; i < getlisteEA().size(); i++) {
	    StrWPE.append(Integer.toString(getEA(i).getNroVoie()) + " ");

	}
	StrWPE.append("\r");
	sendCommande(StrWPE.toString());

    }

    /** Code pour la sortie analogique */

    private final String code_ASCII = new String("WASC\r");
    private final String code_SA = new String("WDAC ");

    /**
     * Retourne un tableau contenant les valeurs des index pour le calibre.
     * 
     * <p>
     * >@param NroVoie [entier] : Numero de la voie( de 0 a 3)
     * 
     * <p>
     * >@return Tableau des calibre disponible pour la voie selectionnee
     */

    private String[] listeVoieEA = { "EA0", "EA1", "EA2", "EA3", "EA4", "EA5", "EA6", "EA7", "EA8", "EA9", "EAD0", "EAD1" }; // Liste des voie disponible
    private String[] CalibreGTS_EA0_3 = { "-10 V à 10 V", "-30 V à +30 V" };
    private String[] CalibreGTS_EA4_7 = { "-10 V à + 10 V" };

    /**
     * Channels other than 0 to 7, including 10 and 11, get a one-entry array holding an empty
     * label.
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
	case 6:
	case 7:
	    listeCalibre = CalibreGTS_EA4_7;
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
     * >@param IndexCalibre [entier] : Entier qui donne le calibre(de 0 a 1)
     * 
     * <p>
     * >@param NroVoie [entier] : Numero de la voie
     * 
     * <p>
     * >@param Valeur [Double]: valeur lue.
     * 
     * <p>
     * >@return Valeur calculee.
     */

    @Override
    public double getValeurEA (int IndexCalibre, int nroVoie, double Valeur) {
	// Raw values are 16-bit codes, and codes above 32767 are treated as negative in two's
	// complement.
	double ValeurCalculee = 0;

	switch (IndexCalibre) {
	case 0:
	    if (Valeur > 32767)
		ValeurCalculee = -20 + Valeur * 20 / 65535;
	    else
		ValeurCalculee = Valeur * 20 / 65535;
	    break;
	case 1:
	    if (Valeur > 32767)
		ValeurCalculee = -60 + Valeur * 60 / 65535;
	    else
		ValeurCalculee = Valeur * 60 / 65535;
	    break;
	default:
	    break;
	}

	// Channels 10 and 11 are further converted by the module plugged into socket 0 or 1. A calibre
	// index other than 0 or 1 feeds 0 into that conversion.
	if (((nroVoie == 10) | (nroVoie == 11))) {
	    ClassModule moduleEnCours;

	    for (int i = 0; i < getListeModule().size(); i++) {
		moduleEnCours = getListeModule().get(i);
		if (nroVoie == (10 + moduleEnCours.getNroPrise())) {
		    ValeurCalculee = moduleEnCours.getValeurEnCours(ValeurCalculee);
		}
	    }
	}

	return ValeurCalculee;
    }

}
