/*
 * Runs one timed acquisition on an Orphy interface over a serial port and loads the result into
 * the open file window. The caller sets the device with setOrphyEnCours, the target window with
 * setFichierEnCours, and optionally a trigger and page number, then starts the thread. run() picks
 * a command sequence from the device's runtime class. That sequence opens the port, sends the
 * acquisition and result-request commands, and waits fixed delays. Meanwhile serialEvent appends
 * every received byte to the shared Tampon buffer. Finally run() splits that buffer on commas,
 * spreads the values over the analog channels, builds a time column and refreshes the table and
 * first graph.
 */
package ATNA;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

public class ThreadTemps extends java.lang.Thread implements SerialPortEventListener {
    private SerialPort PortSerie;
    private CommPortIdentifier PortEnCours;
    private OutputStream out;
    private DataOutputStream OutStr;
    /**
     * Analog input channels taken from the device. Their count drives the command arguments, the
     * expected value total and the round-robin mapping of received values in run().
     */
    private ArrayList<ClassEntreeAnalogique> TableauEA;
    private ClassParametreTemps ParametreTemps;
    private File cheminAbstraitEntree;
    private FileWriter FluxEcritureTexte;
    private java.io.BufferedReader fluxLecture;
    /**
     * Raw text received from the port. serialEvent appends to it on the port's event thread, and
     * this thread reads it while waiting and when parsing.
     */
    private StringBuffer Tampon = new StringBuffer();
    private String nroPortEnCours;
    private ClassOrphy OrphyEnCours;
    private ClassFenetreFichierATNA FichierEnCours;
    private int nroPage = 0;
    /**
     * Selects how CommandeGTS_2 builds commandeACQUISITION: 0 waits for a change on a channel, 1
     * starts at once, 2 uses an edge, 3 uses the stimulus command, 4 uses a threshold.
     */
    private int nroTrigger = 0;

    // Variable pour le trigger à bougé
    private int valeurBougeEcart = 0;
    private int nroVoieBouge = 0;

    // Variable pour le trigger front
    private String sensFront;
    private String sensSeuil;
    private int nroEF;
    private int valeurSeuil;
    // Variable pour le trigger nerf
    private int nroSA = 0;
    private int niveauBasNerf = 0;
    /**
     * Defaults for the stimulus trigger, used only when nroTrigger is 3, unless setTriggerNerf
     * replaces them.
     */
    private int niveauHautNerf = 255;
    private int nombreImpulsion = 2;
    private int largeurImpulsion = 1;
    private int tempsAttente;
    private int ecartImpulsion;
    /**
     * Acquisition command chosen by the trigger setup or by setCommandeAcquisition, and sent as-is
     * by CommandeGTS_2.
     */
    private String commandeACQUISITION;
    
    private int nbreBitStop=SerialPort.STOPBITS_1;
    /**
     * Set by OuverturePort once the port parameters are accepted. Commande_mOrphy reads it to skip
     * reopening.
     */
    private boolean portOuvert=false;

    public void setTriggerBouge(int nro, int valeurEcart, int nroVoie) {
        nroTrigger = nro;
        valeurBougeEcart = valeurEcart;
        nroVoieBouge = nroVoie;
    }

    public void setTriggerFront(int nro, String sens, int nroFront) {
        nroTrigger = nro;
        sensFront = sens;
        nroEF = nroFront;
    }

    public void setTriggerFront(int nro) {
        nroTrigger = nro;
    }

    public void setTriggerNerf(int nro, int SA, int nivBas, int nivHaut, int nbreImp, int largeur, int ecart, int tpsAttente) {
        nroTrigger = nro;
        nroSA = SA;
        niveauBasNerf = nivBas;
        niveauHautNerf = nivHaut;
        nombreImpulsion = nbreImp;
        largeurImpulsion = largeur;
        ecartImpulsion = ecart;
        tempsAttente = tpsAttente;
    }

    public void setTriggerSeuil(int nro, String sens, int valueSeuil) {
        nroTrigger = nro;
        sensSeuil = sens;
        valeurSeuil = valueSeuil;
    }

    public void setnroPage(int nro) {
        nroPage = nro;
    }
    
    /**
     * Only 1 and 2 are mapped to serial constants; any other value keeps the current stop-bit
     * setting.
     */
    public void setNbreBitStop(int nbreBitArret){
        switch (nbreBitArret) {
            case 1:nbreBitStop=SerialPort.STOPBITS_1;break;
            case 2:nbreBitStop=SerialPort.STOPBITS_2;break;
        
        }
    }

    /**
     * Must be called before run(): it caches the port, port identifier, channel list, timing
     * parameters and stop bits from the device, and later methods use these fields directly.
     */
    public void setOrphyEnCours(ClassOrphy orphy) {
        this.OrphyEnCours = orphy;
        this.PortSerie = OrphyEnCours.getPortSerie().PortSerie;
        this.nroPortEnCours = OrphyEnCours.getNroPort();
        this.PortEnCours = OrphyEnCours.getPortSerie().getPort(nroPortEnCours);
        this.TableauEA = OrphyEnCours.getlisteEA();
        this.ParametreTemps = OrphyEnCours.getParametreTemps();
        this.setNbreBitStop(OrphyEnCours.getnbreBitArret());
    }

    public void setFichierEnCours(ClassFenetreFichierATNA fichier) {
        FichierEnCours = fichier;
    }

    public void OuverturePort(CommPortIdentifier PortUser) throws PortInUseException, UnsupportedCommOperationException {
        try {

            // Opens with owner name "atna" and waits up to 5000 ms for another owner to release
            // the port before PortInUseException is thrown.
            PortSerie = (SerialPort) PortUser.open("atna", 5000);
            System.out.println("setSerialPortParams()");
            // 9600 baud, 8 data bits, no parity, with the stop bits from setNbreBitStop;
            // portOuvert is set only after this call succeeds.
            PortSerie.setSerialPortParams(9600, SerialPort.DATABITS_8, this.nbreBitStop, SerialPort.PARITY_NONE);
            System.out.println("OK");
            portOuvert=true;

            // The streams are built only on success. After a parameter or IO failure, OutStr stays
            // unset, and the later EnvoieString and FermeturePort calls depend on it.
            fluxLecture = new BufferedReader(new InputStreamReader(PortSerie.getInputStream()));
            this.out = PortSerie.getOutputStream();
            this.OutStr = new DataOutputStream(out);
        } catch (PortInUseException e) {
            System.out.println("Problem to open Port , use by:" + e.currentOwner);
            throw e;
        } catch (IOException ex) {
            Logger.getLogger(ThreadTemps.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedCommOperationException e) {
            System.out.println("Erreur pour le paramétrage du port");
            e.printStackTrace();
            this.portOuvert = false;
        }
    }

    public void setTableauEA(ArrayList<ClassEntreeAnalogique> TabEA) {
        this.TableauEA = TabEA;
    }

    /**
     * Asks the driver for data-available events and registers this object as the port listener, so
     * incoming bytes reach serialEvent and then Tampon.
     */
    public void AjoutListener() {
        this.PortSerie.notifyOnDataAvailable(true);

        try {
            this.PortSerie.addEventListener(this);
        } catch (TooManyListenersException e) {
            System.out.println("Problème pour ajouter le listener au port série");
            e.printStackTrace();
        }
    }

    /**
     * Each command is followed by a 20 ms pause, so consecutive commands reach the device spaced
     * apart.
     */
    private void EnvoieString(String Message) {
        try {
            System.out.println("EnvoieString:" + Message);
            // writeBytes sends only the low byte of each char, so commands are expected to be
            // plain ASCII.
            this.OutStr.writeBytes(Message);
            try {
                sleep(20);
            } catch (InterruptedException Ie) {
                System.out.println("erreur pour le sommeil du thread");
            }

        } catch (IOException ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Configures the device through its own connection, then opens this object's port, starts the
     * acquisition and requests the data in 32-value blocks, relying on fixed 2 s waits rather than
     * on counting received values.
     */
    public void CommandeGTS() throws PortInUseException, UnsupportedCommOperationException {

        // --------------------
        // Configuration du GTS
        // --------------------
        // passer en mode caractères
        OrphyEnCours.modeASCII();

        // The prefix depends on the channel count: one channel gives "XPEA1 ", two give "XPEA2 ",
        // and any other count adds no prefix before the channel numbers.
        StringBuffer StrXPE = new StringBuffer();
        if (TableauEA.size() == 1) {
            StrXPE.append("XPEA1 ");
        }
        if (TableauEA.size() == 2) {
            StrXPE.append("XPEA2 ");
        }
        for (int nroVoie = 0; nroVoie < TableauEA.size(); nroVoie++) {
            StrXPE.append(Integer.toString(TableauEA.get(nroVoie).getNroVoie()) + " ");
        }

        // Integer division: 128 values give 4 blocks, while 100 values give 3 blocks, and the 4
        // values past the last full block are not requested.
        int NbreBloc = ParametreTemps.getNbreValeur() / 32;
        StrXPE.append(Integer.toString(NbreBloc) + " ");

        // The period is scaled to fit below 255, dividing by 10 at each step, with the number of
        // divisions sent as the second field. Example: dt 100000 gives 400, which is too large, so
        // 40 is sent with code 1, and with channels 0 and 3 and 128 values the command is "XPEA2 0
        // 3 4 40 1\r". If the value is still 255 or more after four divisions, no duration fields
        // are appended.
        int Duree = Math.round(ParametreTemps.getdt() / 250);
        if (Duree < 255) {
            StrXPE.append(Duree + " 0");
        } else {
            Duree = Duree / 10;
            if (Duree < 255) {
                StrXPE.append(Duree + " 1");
            } else {
                Duree = Duree / 10;
                if (Duree < 255) {
                    StrXPE.append(Duree + " 2");
                } else {
                    Duree = Duree / 10;
                    if (Duree < 255) {
                        StrXPE.append(Duree + " 3");
                    } else {
                        Duree = Duree / 10;
                        if (Duree < 255) {
                            StrXPE.append(Duree + " 4");
                        }
                    }
                }

            }

        }

        StrXPE.append("\r");
        this.OrphyEnCours.sendCommande(StrXPE.toString());

        // ---------------
        // Acqusition
        // --------------
        OuverturePort(PortEnCours);
        // The listener is registered before XEAP is sent, so the device's reply is captured in
        // Tampon.
        AjoutListener();

        try {
            sleep(20);
        } catch (InterruptedException Ie) {
            System.out.println("erreur pour le sommeil du thread");
        }
        
        
        // Starts the acquisition, then waits 2 s before the first block is requested.
        EnvoieString("XEAP\r");
        try {
            sleep(2000);
        } catch (InterruptedException Ie) {
            System.out.println("erreur pour le sommeil du thread");
        }

        // ----------------------
        // Récupération des valeurs
        // -----------------------
        for (int i = 0; i < NbreBloc; i++) {
            // Block i, starting at 0, 32 values, followed by a 2 s wait for the reply to arrive
            // through serialEvent.
            EnvoieString("XRESUL " + Integer.toString(i) + " 0 32\r");

            try {
                sleep(2000);
            } catch (InterruptedException Ie) {
                System.out.println("erreur pour le sommeil du thread");
            }

        }
        // Runs after the last wait; values still arriving at that point are not read.
        FermeturePort();

    }

    /**
     * Polls the chosen channel every 20 ms and returns once two consecutive readings differ by at
     * least valeurBougeEcart; with a threshold of 0 it returns at once. Each new reading is
     * compared with the previous poll, not with the first reading.
     */
    private void attenteEcart() {
        int EcartLecture = 0;
        int mesureEnCours = 0;
        int mesurePrecedente = OrphyEnCours.getValeurVoie(this.nroVoieBouge);

        while (EcartLecture < this.valeurBougeEcart) {//Tant que l'écart n'est pas suffisant
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                Logger.getLogger(ThreadTemps.class.getName()).log(Level.SEVERE, null, ex);
            }
            mesureEnCours = this.OrphyEnCours.getValeurVoie(this.nroVoieBouge);
            // On devices reporting 2 as their character count, the change is square-rooted before
            // the comparison: readings 50 then 150 give sqrt(100) = 10.
            if (this.OrphyEnCours.getnbreCharInt() == 2) {//orphyportable et orphyportable2
                EcartLecture = (int) Math.sqrt(Math.abs(mesureEnCours - mesurePrecedente));
            } else {
                EcartLecture = Math.abs(mesureEnCours - mesurePrecedente);
            }
            mesurePrecedente = mesureEnCours;
        }
        // After the change, the acquisition starts immediately with the device's no-trigger start
        // code.
        this.commandeACQUISITION = OrphyEnCours.getcodeGOR();
    }

    /**
     * Sends the edge configuration for input nroEF right away over the device connection; the
     * start command that waits on that edge is only stored and is sent later by CommandeGTS_2.
     */
    private void configurationFront() {
        String strConfiguration = OrphyEnCours.getcodeCONFEF() + Integer.toString(this.nroEF) + " " + this.sensFront + "\r";
        OrphyEnCours.sendCommande(strConfiguration);
        this.commandeACQUISITION = OrphyEnCours.getcodeGOFR() + Integer.toString(nroEF) + "\r";

    }

    private void configurationNerf() {
        // The output is first set to its low level; the command then carries the high level, pulse
        // count, width, spacing and wait time in that order.
        this.OrphyEnCours.setSAx(nroSA, niveauBasNerf);
        String strConfiguration = OrphyEnCours.getcodeGENEACQUI() + Integer.toString(nroSA) + " " + Integer.toString(niveauHautNerf) + " " + Integer.toString(nombreImpulsion) + " " + Integer.toString(largeurImpulsion) + " " + Integer.toString(ecartImpulsion) + " " + Integer.toString(tempsAttente) + "\r";
        this.commandeACQUISITION = strConfiguration;

    }

    /**
     * The value is followed by sensSeuil and a trailing 0; nothing is sent here.
     */
    private void configurationSeuil() {
        String strConfiguration = OrphyEnCours.getcodeGOAR() + Integer.toString(this.valeurSeuil) + " " + this.sensSeuil + " 0\r";
        this.commandeACQUISITION = strConfiguration;

    }

    public void setCommandeAcquisition(String commande) {
        this.commandeACQUISITION = commande;
    }

    /**
     * Prepares the trigger-specific command while the device still owns the port, then takes the
     * port over, sends the command and waits. Any trigger number outside 0–4 leaves
     * commandeACQUISITION as it was set before.
     */
    public void CommandeGTS_2() throws PortInUseException, UnsupportedCommOperationException {

        try {
            //passer en mode programmee
            OrphyEnCours.modeProgrammeeEA();
            // configuration de l'acquisition

            switch (this.nroTrigger) {
                // The device stays in programmed mode during the wait, and its port is still open,
                // because readings are taken through it.
                case 0: //Variation ecart
                    this.attenteEcart();

                    break;
                case 1: //Pas de trigger 
                    this.commandeACQUISITION = this.OrphyEnCours.getcodeGOR();
                    break;
                case 2: //Trigger front
                    this.configurationFront();
                    break;
                case 3: //Trigger niveau 'nerf'
                    this.configurationNerf();
                    break;
                case 4://Trigger niveau sur voie E
                    configurationSeuil();
                    break;

            }

            // Ouverture du Port Série
            while(this.OrphyEnCours.isPortOpen()){
                // The device's own connection must release the port before OuverturePort can open
                // the same identifier here.
                this.OrphyEnCours.closePort();
            }
            OuverturePort(PortEnCours);

            // AjoutListener
            if (this.nroTrigger != 3) {
                // For the stimulus trigger, the listener is registered only after the command and
                // the 2 s wait, just before the result request, so the buffer collects the
                // requested values.
                AjoutListener();
            }

            //Envoie de la commande d'acquisition
            this.EnvoieString(this.commandeACQUISITION);
            sleep(2000);

            // Si commande d'acquisition niveau nerf
            if (this.nroTrigger == 3) {
                AjoutListener();
                // Values × channels: 100 values on 2 channels request 200 results.
                int nbreValeur = ParametreTemps.getNbreValeur() * this.TableauEA.size();
                String messageRecuperation = this.OrphyEnCours.getcodeRESUL() + "0 " + Integer.toString(nbreValeur) + "\r";
                this.EnvoieString(messageRecuperation);
            }

            // Recupération des valeurs 
            sleep(2000);
            // After a further 2 s wait the port is closed. Only what arrived by then is in Tampon.
            FermeturePort();
        } catch (InterruptedException ex) {
            Logger.getLogger(ThreadTemps.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public void Commande_mOrphy() throws PortInUseException, UnsupportedCommOperationException {
        // One attempt: a port still in use after OuverturePort's wait throws PortInUseException,
        // which run() handles.
        if(!portOuvert){
          this.OuverturePort(PortEnCours); 
        }
        AjoutListener();
        EnvoieString("ZGOI\r");

        // Si l'acquisition fonctionne, acquisition fini au bout d'un certain
        // temps
        int nbreValeurs = OrphyEnCours.getParametreTemps().getNbreValeur();
        // Total expected across channels; the device returns comma-separated values, one per
        // token.
        int nbreValeursAttendu = nbreValeurs * TableauEA.size();
        int nbreValeurRecu = 0;
        int longueurPrecedente = 0;
        // One wait in milliseconds is periods × values: 10 periods and 200 values give a 2000 ms
        // sleep, repeated for each check below.
        int TempsAttente = OrphyEnCours.getParametreTemps().getNbrePeriode() * (nbreValeurs);
        try {
            sleep(TempsAttente);
            // The result request is sent once after the first wait. The loop only waits for the
            // answer to accumulate.
            EnvoieString("ZRESUL 0 " + Integer.toString(nbreValeursAttendu) + "\r");
            // Counts comma-separated tokens in everything received so far and waits again until
            // the expected total has arrived, or until nothing more arrived during a whole wait.
            do {
                longueurPrecedente = Tampon.length();
                StringTokenizer st = new StringTokenizer(Tampon.toString(), ",");
                nbreValeurRecu = st.countTokens();
                System.out.println("nombre valeur recu:" + Integer.toString(nbreValeurRecu));

                sleep(TempsAttente);
            } while (nbreValeurRecu < nbreValeursAttendu && Tampon.length() > longueurPrecedente);
        } catch (InterruptedException Ie) {
            System.out.println("erreur pour le sommeil du thread");
        }

        FermeturePort();

    }

    @Override
    public void run() {

        // The overlay stays on for the whole acquisition and display update and is stopped near
        // the end of this method.
        FramePrincipal.glassPane.start();

        // These three checks are independent if statements, so each matching device type runs its
        // own command sequence in this order.
        if (OrphyEnCours instanceof ClassOrphyGTSs) {
            try {

                CommandeGTS();
            } catch (PortInUseException ex) {
                Logger.getLogger(ThreadTemps.class.getName()).log(Level.SEVERE, null, ex);
            } catch (UnsupportedCommOperationException ex) {
                Logger.getLogger(ThreadTemps.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (OrphyEnCours instanceof ClassOrphyGTS2s) {
            try {

                CommandeGTS_2();
            } catch (PortInUseException ex) {
                Logger.getLogger(ThreadTemps.class.getName()).log(Level.SEVERE, null, ex);
            } catch (UnsupportedCommOperationException ex) {
                Logger.getLogger(ThreadTemps.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (OrphyEnCours instanceof ClassOrphyPortable2) {
            try {

                Commande_mOrphy();
            } catch (PortInUseException ex) {
                Logger.getLogger(ThreadTemps.class.getName()).log(Level.SEVERE, null, ex);
            } catch (UnsupportedCommOperationException ex) {
                Logger.getLogger(ThreadTemps.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Remplissage du tableau pour les valeurs des voies analogiques
        StringTokenizer st = new StringTokenizer(Tampon.toString(), ",");

        // Index into TableauEA. Values are assumed to alternate over channels in list order, so
        // with 2 channels, tokens 0, 2, 4 go to the first channel and 1, 3, 5 to the second.
        int i = 0;
        // The time column is looked up by the name "t(s)" in the file's variables and filled
        // below.
        ClassVariable varTemps = FichierEnCours.getInterfaceVariable().findVariable("t(s)");

        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            try {
                double IntValeur = Double.parseDouble(str);

                // Each raw value is converted with that channel's calibre and number before being
                // stored on page nroPage. A token that fails to parse is printed and skipped, and
                // the channel index is not advanced.
                int nroCalibre = TableauEA.get(i).getNroCalibre();
                int NroVoieEA = TableauEA.get(i).getNroVoie();
                double Valeur = OrphyEnCours.getValeurEA(nroCalibre, NroVoieEA, IntValeur);
                TableauEA.get(i).getVarEA().AjouterUneValeur(nroPage, Valeur);
                i++;
                if (i >= TableauEA.size()) {
                    i = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        }

        // --------------------
        // Axe temps en seconde
        // --------------------
        double ValeurTemps = 0;
        // The time column starts at 0 and does not depend on how many values were actually
        // received.
        varTemps.AjouterUneValeur(nroPage, ValeurTemps);
        // Adds nbreValeur−1 further points, each dt × 1e-5 after the previous one: dt 2000 gives
        // 0, 0.02, 0.04 and so on.
        for (int nroTime = 1; nroTime < ParametreTemps.getNbreValeur(); nroTime++) {
            ValeurTemps = ValeurTemps + ((ParametreTemps.getdt() * (1E-5)));
            varTemps.AjouterUneValeur(nroPage, ValeurTemps);
        }

        // ---------------------------------
        // Affichage tableau sur la frame
        // ---------------------------------

        FichierEnCours.getFrameTableau().actualisationColonne(varTemps);

        // Each channel's column is refreshed after the time column.
        for (int nroEA = 0; nroEA < TableauEA.size(); nroEA++) {
            FichierEnCours.getFrameTableau().actualisationColonne(TableauEA.get(nroEA).getVarEA());
        }

        // ---------------------------------
        // Affichage Graphique si elle existe
        // ---------------------------------
        jInternalFrameGraphique fenetreGraphiqueEnCours = FichierEnCours.getFenetreGraphique().get(0);
        if (fenetreGraphiqueEnCours != null) {
            // Existing series on the first plot are cleared; then one line series per channel is
            // added against the time variable, coloured by channel index.
            fenetreGraphiqueEnCours.getListePlot().get(0).removeListeSerie();

            for (int nroEA = 0; nroEA < TableauEA.size(); nroEA++) {

                // Nouvelle courbe sur l'affichage graphique
                ClassCourbe nouvelCourbe = new ClassCourbe();
                nouvelCourbe.setFichierEnCours(FichierEnCours);
                nouvelCourbe.setTexteAbscisse(varTemps.getNomVariable());
                nouvelCourbe.setTexteOrdonnee(TableauEA.get(nroEA).getNom());
                nouvelCourbe.setAvecLigne(true);
                nouvelCourbe.setAvecPoints(false);
                nouvelCourbe.setCouleurCourbe(FramePrincipal.getTableauCouleur(nroEA));
                fenetreGraphiqueEnCours.getListePlot().get(0).addListeSerie(nouvelCourbe);

            }

            fenetreGraphiqueEnCours.Refresh();

        }

        // Stops the overlay started at the top of run(); the table window's thread is started
        // afterwards.
        FramePrincipal.glassPane.stop();
        FichierEnCours.getFrameTableau().runThread();
    }

    /**
     * Closes the data stream, then the raw stream, then the port. The first exception stops the
     * remaining closes and is only printed.
     */
    public void FermeturePort() {
        try {
            this.OutStr.close();
            this.out.close();
            this.PortSerie.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void serialEvent(SerialPortEvent event) {
        // Break, carrier-detect and data-set-ready events are ignored. Other event types not
        // listed fall through without action.
        switch (event.getEventType()) {
            case SerialPortEvent.BI:
            case SerialPortEvent.CD:
            case SerialPortEvent.DSR:
                break;
            case SerialPortEvent.DATA_AVAILABLE:

                try {
                    InputStream is = PortSerie.getInputStream();

                    // Reads only the bytes available at this moment. Later bytes raise another
                    // event and are appended then.
                    byte[] data = new byte[is.available()];
                    is.read(data);
                    System.out.println("output:" + new String(data));

                    // Bytes become text with the platform's default charset. A read error is
                    // ignored, so those bytes are never added.
                    Tampon.append(new String(data));
                    break;

                } catch (IOException ioe) {

                }
                break;
        }

    }
}
