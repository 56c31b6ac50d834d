package ATNA;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ClassOrphyPortable2 extends ClassOrphy {

    // Liste des voie disponible
    private String[] listeVoieEA = { "EA0", "EA1", "EA2", "EA3", "EA4", "EA5", "EA6", "EA7" };

    public ClassOrphyPortable2 () {
	super();

	setlisteVoieEA(listeVoieEA);
	setimgIcon(new ImageIcon(getClass().getResource("uOrphyx20.png")));

        //Modification des codes de commande
        setnbreCharInt(2);

	// This model uses two stop bits and reports values on 10 bits, not the 8 or 16 bits of the GTS
	// classes.
	setnbreBitArret(2);
	setcodeASCII(code_ASCII);
	setcodeBinaire("ZBIN\r");
	setcodeRESET("ZRESET\r");
	setcodeVERSION("ZVERSION\r");
	setcodeCONFEF("ZCONFEF ");
	setcodeGENEACQUI("ZGENEACQUI ");
	setcodeGOF("ZGOF ");
	setcodeRESUL("ZRESUL ");
	setcodeRBIT("ZRBIT");
	setcodeSBIT("ZSBIT");
	setcodeSBLOC("ZSBLOC");
	setcodeTOUT("ZTOUT\r");
	setcodeRECO("ZRECO\r");
	setcodeFORMAT("ZFORMAT");

	setValeurEn10bits(true);
    }

    /** Code pour le mode Binaire */

    private final String code_ASCII = new String("ZASC\r");
    private final String code_Binaire = new String("ZBIN\r");
    final String code_RECO = new String("ZRECO\r");

    public String[] getcalibre (int nroVoie) {
	String[] listeCalibre = { "" };

	ClassCapsule capsuleEnCours;
	// The index is a position in listeCapsule, not a hardware channel number. An index past the
	// list size throws.
	capsuleEnCours = listeCapsule.get(nroVoie);
	listeCalibre = capsuleEnCours.getListeCalibre();

	return listeCalibre;
    }

    @Override
    public int getValeurVoie (int nroVoie) {
	int IntEntree = 0;
	int compteur;
	StringBuffer strEntree = null;

	try {
	    // OuverturePort already waits up to 5 s for a busy port; if it still fails, the read takes
	    // the IOException path below.
	    if (!getPortSerie().OuverturePort(getPortSerie().getPort(getNroPort()))) {
		throw new IOException("port " + getNroPort() + " non disponible");
	    }

	    OutputStream out = getPortSerie().PortSerie.getOutputStream();
	    DataOutputStream OutStr = new DataOutputStream(out);

	    String strFormat = code_ASCII;
	    OutStr.writeBytes(strFormat);
	    Thread.sleep(10);

	    // Passe en mode ASC
	    strFormat = "ZFORMAT 0\r";
	    OutStr.writeBytes(strFormat);
	    Thread.sleep(10);

	    // Configure
	    strFormat = "ZSBIT " + Integer.toString(nroVoie) + "\r";
	    OutStr.writeBytes(strFormat);
	    Thread.sleep(10);

	    // Demande l'acquisition
	    String strCode = "ZEA " + Integer.toString(nroVoie) + "\r";
	    OutStr.writeBytes(strCode);

	    // Recuperation de la RAF
	    threadLectureEntree threadEntree = new threadLectureEntree();
	    threadEntree.start();
	    compteur = 0;
	    // The reader thread gets about 50 ms (5 × 10 ms) before it is interrupted. The loop then
	    // keeps waiting until the thread ends.
	    do {
		Thread.sleep(10);
		compteur++;
		if (compteur > 5) {
		    threadEntree.interrupt();
		}
	    } while (threadEntree.isAlive());
	    strEntree = threadEntree.getEntree();

	    // Conversion de la reponse en entier
	    IntEntree = Integer.parseInt(strEntree.toString().trim());

	    out.close();
	    OutStr.close();

	} catch (InterruptedException ex) {
	    // The interrupt flag is set again so that callers can still see the interruption.
	    Thread.currentThread().interrupt();
	    Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
	} catch (IOException ex) {
	    Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
	} finally {
	    if (getPortSerie().isOpen()) {
		getPortSerie().FermeturePort();
	    }
	}

	return IntEntree;
    }

    private ArrayList<ClassCapsule> listeCapsule = new ArrayList<ClassCapsule>();

    /**
     * Methode qui scrute le fichier capsule.xml
     * 
     * <p>
     * >@param index Index retourne par Orphy
     */
    private void LectureFichierCapsule (int index, ClassCapsule capsuleEnCours) {
	SAXBuilder docXML = new SAXBuilder();
	// Pas de resolution des entites externes
	docXML.setFeature("http://xml.org/sax/features/external-general-entities", false);
	docXML.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	try {
	    Document docSAX = docXML.build(new File("capsule.xml"));
	    Element racine = docSAX.getRootElement(); // Lecture des infos du
	    // element racine
	    List ListeID = racine.getChildren("id");
	    Iterator itListe = ListeID.iterator();
	    Element EltCourante;
	    boolean SearchCapteur = true;
	    int nroRECO;
	    int nroGeneration;

	    // The search stops at the first id whose reco and generation both match. If none matches,
	    // next() throws, the catch block logs it, and the capsule keeps its defaults.
	    while (SearchCapteur) {
		EltCourante = (Element) itListe.next();
		nroRECO = EltCourante.getAttribute("reco").getIntValue();
		nroGeneration = EltCourante.getAttribute("generation").getIntValue();

		if (index == nroRECO) {
		    if (capsuleEnCours.getGeneration() == nroGeneration) {
			capsuleEnCours.setNom(EltCourante.getChildText("symbole"));

			capsuleEnCours.setUnite(EltCourante.getChildText("unite"));

			capsuleEnCours.setType_0(EltCourante.getChild("nom").getAttribute("n1").getValue());
			capsuleEnCours.setType_1(EltCourante.getChild("nom").getAttribute("n2").getValue());

			capsuleEnCours.setCalibreMin_0(Double.parseDouble(EltCourante.getChild("EA0").getAttribute("min").getValue()));
			capsuleEnCours.setCalibreMax_0(Double.parseDouble(EltCourante.getChild("EA0").getAttribute("max").getValue()));
			// Calibre 0 takes its range from the EA0 element and calibre 1 from the EA4 element.
			capsuleEnCours.setCalibreMin_1(Double.parseDouble(EltCourante.getChild("EA4").getAttribute("min").getValue()));
			capsuleEnCours.setCalibreMax_1(Double.parseDouble(EltCourante.getChild("EA4").getAttribute("max").getValue()));

			// Desactivation de la voie EA4
			capsuleEnCours.setEA4Actif(EltCourante.getChild("EA4").getAttribute("actif").getBooleanValue());

			SearchCapteur = false;
		    }
		}
	    }

	} catch (Exception es) {
	    Logger.getLogger(ClassOrphyPortable2.class.getName()).log(Level.SEVERE, null, es);
	}

    }

    @Override
    public void setReconnaissanceCapteur () {
	ClassCapsule nouveauCapsule;
	String reponse; // Reponse recu par le port serie

	listeCapsule.clear();// Suppression de la liste de capsule
	// S'assure que le port est ferme
	while (getPortSerie().isOpen()) {
	    try {
		getPortSerie().FermeturePort();
		Thread.sleep(10);
	    } catch (InterruptedException ex) {
		Logger.getLogger(ClassOrphyPortable2.class.getName()).log(Level.SEVERE, null, ex);
	    }
	}

	// Attent une reponse de la commande RECO
	do {
	    reponse = getData(code_RECO);
	    System.out.println(reponse);
	} while (reponse.length() == 0);

	StringTokenizer rep = new StringTokenizer(reponse, ",");
	// The reply must hold at least 20 comma-separated integers, or nextToken throws. Fields 4 to 7
	// hold the generations, 8 to 11 the recognition indexes, and 12 to 15 the numeric values.
	int[] valeur = new int[20];

	for (int i = 0; i < 20; i++) {
	    valeur[i] = Integer.parseInt(rep.nextToken().trim());
	}

	for (int j = 0; j < 4; j++) { // Scrutation des 4 voies
	    // A recognition index of 0 means no capsule on that channel, so the channel is skipped.
	    // This is why list positions may differ from channel numbers.
	    if (valeur[8 + j] != 0) { // scrutation de la voie j
		// Definition de la capsule
		nouveauCapsule = new ClassCapsule();
		nouveauCapsule.setNroVoie(0 + j);
		nouveauCapsule.setGeneration(valeur[4 + j]);

		// Remplissage des variables jdepuis un fichier XML
		LectureFichierCapsule(valeur[8 + j], nouveauCapsule);

		nouveauCapsule.setValeurNumerique(valeur[12 + j]);

		// Ajout de la capusle dans la liste
		listeCapsule.add(nouveauCapsule);
	    }
	}

    }

    public ArrayList<ClassCapsule> getlisteCapsule () {
	return listeCapsule;
    }

    @Override
    public double getValeurEA (int IndexCalibre, int nroVoie, double Valeur) {
	ClassCapsule capsuleEnCours;
	double ValeurCalculee = 0;

	// The last capsule on a matching channel wins, and a channel with no capsule returns 0.
	for (int i = 0; i < listeCapsule.size(); i++) {
	    capsuleEnCours = listeCapsule.get(i);

	    if (nroVoie == capsuleEnCours.getNroVoie()) {
		ValeurCalculee = capsuleEnCours.getValeurAnalogique(Valeur);
	    }
	}

	return ValeurCalculee;
    }

    public ClassCapsule getCapsule (int index) {
	return listeCapsule.get(index);
    }

}
