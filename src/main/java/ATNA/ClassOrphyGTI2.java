/*
 * Controls an Orphy GTI 2 board over USB by exchanging ASCII command strings with it. The
 * constructor registers the board's command codes with the parent class, claims interface 0 and
 * opens five pipes, which later calls share until fermeture aborts, closes and releases them. Each
 * exchange writes text in packet-sized chunks on pipeOUT4, then polls a status byte by writing on
 * pipeOUT1 and reading the answer on pipeIN1. When a reply is expected, packets are read from
 * pipeIN8 while the status still reports data. Higher-level methods build analog output waveform
 * tables, programmed acquisition and sensor recognition commands, and convert raw readings to
 * volts.
 */
package ATNA;

import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.usb.UsbClaimException;
import javax.usb.UsbDevice;
import javax.usb.UsbDisconnectedException;
import javax.usb.UsbEndpoint;
import javax.usb.UsbException;
import javax.usb.UsbInterface;
import javax.usb.UsbInterfacePolicy;
import javax.usb.UsbIrp;
import javax.usb.UsbNotActiveException;
import javax.usb.UsbNotOpenException;
import javax.usb.UsbPipe;
import javax.usb.util.UsbUtil;

/*
 * gestion de la carte Orphy GTI 2 (USB)
 */
public class ClassOrphyGTI2 extends ClassOrphy {

    private UsbDevice usbport;
    /**
     * Fourteen channel labels handed to the parent through setlisteVoieEA in the constructor.
     */
    private String[] listeVoieEA = {"EA0", "EA1", "EA2", "EA3", "EA4", "EA5", "EA6", "EA7", "EA8", "EA9", "EAD0", "EAD1", "EAD2", "EAD3"};
    /**
     * The only range label offered, returned by getcalibre for channels 0 to 7; it matches case 0
     * of getValeurEA.
     */
    private String[] CalibreGTS_EA0_7 = {"-10 V à + 10 V"};
    /**
     * Kept as fields because they are used again after construction: code_ASCII by modeASCII,
     * code_SA as a prefix in setSAx (its trailing space separates the channel number), codeRECO by
     * codeReconnaissance.
     */
    private final String code_ASCII = new String("WASC\r");
    private final String code_SA = new String("WDAC ");
    private final String codeBinaire = new String("WBIN\r");	//Demande de transmission binaire
    private final String codeRECO = new String("WRECO\r");

    //Déclaration des interfaces entre PC et carte
    //définition de l'objet Interface USB
    private ClassInterfaceUSB interfaceUSB;

    //Définition des EndPoints
    private UsbEndpoint EP1IN;
    private UsbEndpoint EP6IN;
    private UsbEndpoint EP8IN;
    private UsbEndpoint EP1OUT;
    private UsbEndpoint EP4OUT;
    //Définition de l'interface en cours
    private UsbInterface interfaceEnCours;
    //Pipe entrant
    private UsbPipe pipeIN1;
    private UsbPipe pipeIN6;
    private UsbPipe pipeIN8;
    //pipe sortants
    private UsbPipe pipeOUT1;
    private UsbPipe pipeOUT4;
    //Taille des buffers
    private int maxPacketSize1IN;
    /**
     * Each IRP buffer is sized from these descriptor values; maxPacketSize4OUT also caps the chunk
     * length in sendTexte.
     */
    private int maxPacketSize6IN;
    private int maxPacketSize8IN;
    private int maxPacketSize1OUT;
    private int maxPacketSize4OUT;

    //Méthodes des classes
    public ClassOrphyGTI2() {
        super();
    }

    /**
     * Registers every command code, then looks up the endpoints, claims the interface and only
     * then opens the pipes. Any USB error is logged and rethrown as a RuntimeException, so a
     * caller never gets an object whose pipes were not opened.
     */
    public ClassOrphyGTI2(UsbDevice UsbPort, ClassInterfaceUSB defineUSB) {
        super();		//appel du constructeur parent
        try {
            //définition des commandes d'interface
            setcodeASCII(code_ASCII);					//Demande de transmission ASCII
            setcodeBinaire(codeBinaire);				//Demande de transmission binaire
            setcodeSA(code_SA);							//Commande Sortie analogique SAx 
            setcodeRESET(new String("WRESET\r"));
            setcodeVERSION(new String("WVERSION\r"));
            setcodeCONFEF(new String("WCONFEF "));
            setcodeGENEACQUI(new String("WGENEACQUI "));
            setcodeGO(new String("WGO\r"));
            setcodeGOA(new String("WGOA "));
            setcodeGOAR(new String("WGOAR "));
            setcodeGOF(new String("WGOF "));
            setcodeGOR(new String("WGOR\r"));
            setcodeGOFR(new String("WGOFR "));
            setcodeRESUL(new String("WRESUL "));
            setcodeRBIT(new String("WRBIT"));
            setcodeSBIT(new String("WSBIT"));
            setcodeSBLOC(new String("WSBLOC"));
            setcodePWM(new String("WPWM"));
            setcodeTOUT(new String("WTOUT\r"));
            setcodeRECO(new String("WRECO\r"));
            setcodeFORMAT(new String("WFORMAT"));

            //Libellé de la carte
            setSysteme("Orphy GTI 2 (USB)");

            //Paramétrand de la communication avec la carte
            usbport = UsbPort;
            setlisteVoieEA(listeVoieEA);
            interfaceUSB = defineUSB;

            /*Définition des Endpoints
             * EP1 IN renvoie l'état de la carte vers le PC
             * EP6 IN non utilisé
             * EP8 IN renvoie les réponses vers le PC
             * EP_OUT1 reçoit les demandes d'état provenant du PC
             * EP_OUT4 reçoit le texte des commandes provenant du PC
             */
            interfaceEnCours = usbport.getActiveUsbConfiguration().getUsbInterface((byte) 0);
            // Endpoints are taken by their position in the list from getUsbEndpoints (5, 2, 3 and
            // 1), so this relies on the device's descriptor order; the cast is needed because that
            // list is untyped. EP1OUT is looked up by endpoint address 1 instead.
            EP1IN = (UsbEndpoint) interfaceEnCours.getUsbEndpoints().get(5);
            maxPacketSize1IN = EP1IN.getUsbEndpointDescriptor().wMaxPacketSize();
            pipeIN1 = EP1IN.getUsbPipe();

            // pipeIN6 is opened here and closed in fermeture, but no method in this class reads
            // from it.
            EP6IN = (UsbEndpoint) interfaceEnCours.getUsbEndpoints().get(2);
            pipeIN6 = EP6IN.getUsbPipe();
            maxPacketSize6IN = EP6IN.getUsbEndpointDescriptor().wMaxPacketSize();

            EP8IN = (UsbEndpoint) interfaceEnCours.getUsbEndpoints().get(3);
            pipeIN8 = EP8IN.getUsbPipe();
            maxPacketSize8IN = EP8IN.getUsbEndpointDescriptor().wMaxPacketSize();

            EP1OUT = interfaceEnCours.getUsbEndpoint((byte) 1);
            maxPacketSize1OUT = EP1OUT.getUsbEndpointDescriptor().wMaxPacketSize();
            pipeOUT1 = EP1OUT.getUsbPipe();

            EP4OUT = (UsbEndpoint) interfaceEnCours.getUsbEndpoints().get(1);
            maxPacketSize4OUT = EP4OUT.getUsbEndpointDescriptor().wMaxPacketSize();
            pipeOUT4 = EP4OUT.getUsbPipe();

            // mise en communication avec l'interface en verrouillant les accès
            interfaceEnCours.claim(new UsbInterfacePolicy() {

                public boolean forceClaim(UsbInterface usbInterface) {
                    return true;
                }
            });
            // javax.usb only opens a pipe on a claimed interface, which is why the claim comes
            // first.
            pipeIN1.open();
            pipeIN6.open();
            pipeIN8.open();
            pipeOUT1.open();
            pipeOUT4.open();

        } catch (UsbClaimException ex) {
            // UsbClaimException is caught before UsbException because it is a subclass. The last
            // two catches are runtime exceptions, so they are converted the same way.
            Logger.getLogger(ClassOrphyGTI2.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException("Erreur: " + ex.getMessage());
        } catch (UsbException ex) {
            Logger.getLogger(ClassOrphyGTI2.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException("Erreur: " + ex.getMessage());
        } catch (UsbNotActiveException ex) {
            Logger.getLogger(ClassOrphyGTI2.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException("Erreur: " + ex.getMessage());
        } catch (UsbDisconnectedException ex) {
            Logger.getLogger(ClassOrphyGTI2.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException("Erreur: " + ex.getMessage());
        }
    }

    public UsbDevice getUsbport() {
        return usbport;
    }

    public ClassInterfaceUSB getInterfaceUSB() {
        return interfaceUSB;
    }

    /**
     * Only the device reference changes; the endpoints, pipes and claimed interface set up by the
     * constructor stay on the previous device.
     */
    public void setUsbport(UsbDevice UsbPort) {
        this.usbport = UsbPort;
    }

    public void setInterfaceUSB(ClassInterfaceUSB defineUSB) {
        this.interfaceUSB = defineUSB;
    }

    /**
     * Channels 0 to 7 get the shared CalibreGTS_EA0_7 array itself, not a copy. Any other number,
     * for example 8, gets a one-element array holding an empty string, so the result is never
     * null.
     */
    public String[] getcalibre(int nroVoie) {
        String[] listeCalibre = {""};
        switch (nroVoie) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                listeCalibre = CalibreGTS_EA0_7;
                break;
            default:
                break;
        }
        return listeCalibre;
    }

    @Override
    protected String getData(String commande) {
        String data = null;
        StringBuffer valeurRetour = new StringBuffer();
        try {
            sendTexte(commande);
            do {
                // This loop has no limit of its own. Each askDataDisponible call already makes up
                // to five tries, so a silent board keeps this method waiting.
                Thread.sleep(10);
                System.out.println("Attente fin transmission");
            } while (askDataDisponible() == false);
            do {
                Thread.sleep(100);
                System.out.println("attente donnée disponible");
            } while (receptionDisponible() == false);

            do {

                //reception de la réponse sur EP8
                byte[] dataIN8 = new byte[maxPacketSize8IN];
                UsbIrp irpIN8 = pipeIN8.createUsbIrp();
                irpIN8.setData(dataIN8);
                pipeIN8.syncSubmit(irpIN8);
                System.out.print("Reponse EP8IN:");
                System.out.println(new String(dataIN8).trim());
                valeurRetour.append(new String(dataIN8).trim());
            } while (receptionDisponible());
            data = valeurRetour.toString();

        } catch (InterruptedException ex) {
            // Every handler only logs. data is still null afterwards, so the check below turns any
            // failure into one exception that names the command.
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("interruption exception");
        } catch (UsbClaimException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("USBClaim exception");
        } catch (UsbException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("USB exception");
        } catch (UsbNotActiveException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("USB non actif exception");
        } catch (UsbDisconnectedException ex) {
            System.out.println("USB disconnected exception");
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        }
        // On any exception no text is returned as a reply: the error goes to the caller.
        if (data == null) {
            throw new RuntimeException("Erreur: pas de réponse du GTI 2 à " + commande.trim());
        }
        return data;
    }

    /**
     * Status query: writes a full-size packet whose first byte is 0x00 on pipeOUT1, then reads the
     * answer on pipeIN1. It returns true only when the first byte read is exactly 0x01; any other
     * value, such as 0x00 or 0x02, means no reply data. Errors are logged and rethrown to the
     * caller.
     */
    private boolean receptionDisponible() throws UsbException {

        boolean BufferGTI2Dispo = false;
        try {
            byte[] bufferOUT = new byte[maxPacketSize1OUT];
            bufferOUT[0] = (byte) 0x00;

            UsbIrp irpOUT1 = pipeOUT1.createUsbIrp();
            UsbIrp irpIN1 = pipeIN1.createUsbIrp();

            byte[] bufferIN = new byte[maxPacketSize1IN];
            //demande d'état sur EP 1 OUT, réponse lue sur EP 1 IN
            irpOUT1.setData(bufferOUT);
            pipeOUT1.syncSubmit(irpOUT1);

            irpIN1.setData(bufferIN);
            pipeIN1.syncSubmit(irpIN1);
            System.out.println("buffer IN:" + new String(bufferIN).trim());
            System.out.println("test buffer GTI 2 disponible:" + UsbUtil.toHexString(bufferIN[0]));

            if (bufferIN[0] == (byte) 0x01) {
                BufferGTI2Dispo = true;
            }
        } catch (UsbException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (UsbNotActiveException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (UsbNotOpenException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (UsbDisconnectedException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }

        return BufferGTI2Dispo;
    }

    /**
     * Binary exchange is delegated to ClassInterfaceUSB with the four pipes this class opened and
     * their packet sizes; pipeIN6 is not passed.
     */
    public byte[] getDataByte(byte[] valeur) {

        return interfaceUSB.sendCommandeByte(valeur, usbport, pipeIN1, maxPacketSize1IN, pipeIN8, maxPacketSize8IN, pipeOUT1, maxPacketSize1OUT, pipeOUT4, maxPacketSize4OUT);
    }

    /**
     * Pending transfers are aborted before each pipe is closed, and every pipe is closed before
     * the interface is released, as javax.usb requires. The first exception stops the sequence and
     * is only logged, so later pipes and the interface stay as they were.
     */
    public void fermeture() {
        try {
            this.pipeOUT1.abortAllSubmissions();
            this.pipeOUT1.close();
            this.pipeOUT4.abortAllSubmissions();
            this.pipeOUT4.close();
            this.pipeIN1.abortAllSubmissions();
            this.pipeIN1.close();
            this.pipeIN6.abortAllSubmissions();
            this.pipeIN6.close();
            this.pipeIN8.abortAllSubmissions();
            this.pipeIN8.close();

            this.interfaceEnCours.release();
        } catch (UsbException ex) {
            Logger.getLogger(ClassOrphyGTI2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UsbNotActiveException ex) {
            Logger.getLogger(ClassOrphyGTI2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UsbNotOpenException ex) {
            Logger.getLogger(ClassOrphyGTI2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UsbDisconnectedException ex) {
            Logger.getLogger(ClassOrphyGTI2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /*
     * codeReconnaissance (*)
     *		Identifie le (s) capteur(s) présent(s)
     *	Param : none
     *	return : String Réponse
     */
    private String codeReconnaissance() {

        // Sends the recognition command again until the reply is non-empty and splits into exactly
        // eight comma-separated tokens; there is no retry limit. StringTokenizer skips empty
        // fields, so "1,,2" counts as two tokens and is retried.
        String rep = null;
        boolean formatRep = false;
        StringTokenizer repTok;
        while (formatRep == false) {
            do {
                rep = getData(codeRECO);
            } while (rep.length() == 0);
            repTok = new StringTokenizer(rep, ",");
            if (repTok.countTokens() == 8) {
                formatRep = true;
            }
        }
        return rep;
    }

    /*
     *	setReconnaissanceCapteur (*)
     *		Remplit La liste des modules branchés sur la carte après interrogation de la carte
     */
    @Override
    public void setReconnaissanceCapteur() {

        // Clears the module list, then parses the eight values. A token that is not an integer
        // stops parsing, and every value not yet parsed stays 0, so that socket counts as empty.
        // Values 0 to 3 are the type codes for sockets 0 to 3, and value i+4 is the numeric value
        // for socket i. For "3,0,0,0,120,0,0,0" one module is added, on socket 0, with type 3 and
        // numeric value 120.
        getListeModule().clear();
        String reponse = codeReconnaissance();	//appel de la fonction codeReconnaissance
        StringTokenizer rep = new StringTokenizer(reponse, ",");
        //mise en mémoire des réponses
        int[] valeur = new int[8];

        try {
            for (int i = 0; i < 8; i++) {
                valeur[i] = Integer.parseInt(rep.nextToken().trim());
            }
        } catch (NumberFormatException ex) {
            System.out.println("erreur de format");
        }

        //les modules analogiques sont sur les premiere places les valeurs numérique sur les autres
        for (int i = 0; i < 4; i++) {
            if (valeur[i] != 0) {
                ClassModule nouveauModule = new ClassModule();
                nouveauModule.setNroPrise(i);
                LectureFichierModule(valeur[i], nouveauModule);		//on associe le module avec le type de capteur
                nouveauModule.setValeurNumerique(valeur[i + 4]);
                getListeModule().add(nouveauModule);
            }
        }
    }

    /*
     *	setSAx (*)
     *		Commande sur la sortie analogique Nro nroVoie avec la valeur amplitude
     *	Param : nroVoie et Amplitude
     *	return : none
     */
    @Override
    public void setSAx(int nroVoie, int Amplitude) {
        //S'assurer qu'il n'y ait plus de synchronisation en cours
        sendCommande(new String("WSYNTH 10\r"));

        // For nroVoie 1 and Amplitude 2048 this sends "WDAC 1 2048\r", after the WSYNTH 10 that
        // stops any waveform already running.
        String strSA = new String(code_SA + Integer.toString(nroVoie) + " " + Integer.toString(Amplitude) + "\r");
        sendCommande(strSA);
    }

    /*
     *	setSAxCreneau (*)
     *		Commande sur la sortie analogique Nro nroVoie avec la valeur amplitude
     *
     *	Param : nroVoie, Amplitude, offset(int), nbreRepeat, frequence (double) en Hz
     *	return : none
     */
    @Override
    public void setSAxCreneau(int nroVoie, int amplitude, int offset, int nbreRepeat, double frequence) {
        //S'assurer qu'il n'y ait plus de synchronisation en cours
        sendCommande(new String("WSYNTH 10\r"));

        //éléments de commande
        sendCommande(new String("WTELE 2\r") + " " + Integer.toString(amplitude + offset) + " " + Integer.toString(offset));
        // The table sent just before holds two levels, amplitude+offset then offset, and each
        // level lasts this period. For 1000 Hz it is 1000000/2000 = 500. For 50000 Hz it is 10,
        // raised to the minimum of 20. A frequency of 0 gives an infinite double, which the int
        // cast turns into Integer.MAX_VALUE.
        int periode = (int) (1000000 / (frequence * 2));
        if (periode < 20) {
            periode = 20;
        }
        // Starts the output on nroVoie with the table already sent, the period computed above and
        // the repeat count.
        String commandeComplete = new String("WSYNTH " + Integer.toString(nroVoie) + " " + Integer.toString(periode) + " " + Integer.toString(nbreRepeat) + "\r");
        sendCommande(commandeComplete);
    }

    /*
     *	getValeurVoie (*)
     *		Lecture de la valeur de la voie nroVoie
     *
     *	Param : nroVoie
     *	return : int
     */
    @Override
    public int getValeurVoie(int nroVoie) {

        // Throws NumberFormatException if the reply is not a plain integer; a USB error is thrown
        // by getData.
        return Integer.parseInt(getData("WEA " + Integer.toString(nroVoie) + "\r"));
    }

    /*
     *	getValeurEA (*)
     *		Calcul de la valeur en cours suivant le calibre et la voie choisi
     */
    @Override
    public double getValeurEA(int IndexCalibre, int nroVoie, double Valeur) {

        // Raw readings are 16-bit. Values above 32767 are moved into the negative half by
        // subtracting the full span. Any calibre index other than 0 or 1 leaves 0 here, and only a
        // module can change that below.
        double ValeurCalculee = 0;

        // voie EA0 à EA7
        switch (IndexCalibre) {
            // With range 20: 16384 gives 16384*20/65535 ≈ 5.0 V, and 49152 gives -20 + 15.0 ≈ -5.0
            // V.
            case 0:
                // -10v / +10v
                if (Valeur > 32767) {
                    ValeurCalculee = -20 + (Valeur * 20.0 / 65535);
                } else {
                    ValeurCalculee = (Valeur * 20.0 / 65535);
                }
                break;
            // With range 60: 32767 gives about 30.0 V, and 49152 gives -60 + 45.0 ≈ -15.0 V.
            case 1:
                // -30v / +30v
                if (Valeur > 32767) {
                    ValeurCalculee = -60 + (Valeur * 60.0 / 65535);
                } else {
                    ValeurCalculee = (Valeur * 60.0 / 65535);
                }
                break;
        }

        //voie entre EA8 à 15 (module)
        if (nroVoie > 7) {
            // Channels above 7 map to module sockets as socket number + 8, so channel 9 matches
            // the module on socket 1. The voltage goes through getValeurEnCours of each matching
            // module; with no match it is returned unchanged.
            for (int i = 0; i < getListeModule().size(); i++) {
                ClassModule moduleEnCours = getListeModule().get(i);

                if (nroVoie == moduleEnCours.getNroPrise() + 8) {
                    ValeurCalculee = moduleEnCours.getValeurEnCours(ValeurCalculee);
                }
            }
        }
        return ValeurCalculee;
    }

    /**
     * A failure while stopping the transfer is only logged, and the reset command is still sent.
     */
    public void sendRESET() {
        try {
            stopTransmission();
        } catch (UsbException ex) {
            Logger.getLogger(ClassOrphyGTI2.class.getName()).log(Level.SEVERE, null, ex);
        }

        sendString("WRESET\r");
    }

    /**
     * Writes a full-size packet whose first byte is 0x10 on pipeOUT1, without reading an answer.
     * The IRP is marked incomplete before submission so that waitUntilComplete waits for this
     * submission.
     */
    private void stopTransmission() throws UsbException {
        UsbIrp irpOUT1 = pipeOUT1.createUsbIrp();
        irpOUT1.setAcceptShortPacket(true);
        byte[] usbBusy = new byte[maxPacketSize1OUT];
        usbBusy[0] = (byte) 0x10;
        irpOUT1.setData(usbBusy);
        irpOUT1.setComplete(false);
        pipeOUT1.syncSubmit(irpOUT1);
        irpOUT1.waitUntilComplete();
        System.out.println("arret transmission");
    }

    /**
     * Sends the single byte 19 on pipeOUT1 and reads the status on pipeIN1, retrying while the
     * first byte is 0, with 100 ms before each try and at most five tries. Only a 1 gives true; a
     * 0 after the fifth try, or any other value, gives false. The two IRPs are reused, so each is
     * reset to incomplete before it is submitted again.
     */
    private boolean askDataDisponible() throws UsbException, InterruptedException {
        boolean dataDispo = false;
        byte[] bufferIN = new byte[maxPacketSize1IN];
        UsbIrp irpOUT1 = pipeOUT1.createUsbIrp();
        byte[] usbBusy = {19};
        UsbIrp irpIN1 = pipeIN1.createUsbIrp();
        int nbreEssai = 0;
        do {
            Thread.sleep(100);
            irpOUT1.setData(usbBusy);
            irpOUT1.setComplete(false);
            pipeOUT1.syncSubmit(irpOUT1);
            irpOUT1.waitUntilComplete();
            System.out.println("envoie 19 sur EP1OUT");

            irpIN1.setData(bufferIN);
            irpIN1.setComplete(false);
            pipeIN1.syncSubmit(irpIN1);
            System.out.println("status emission PC vers H8");
            System.out.println(bufferIN[0]);
            nbreEssai++;
        } while (((bufferIN[0] == 0) && (nbreEssai < 5)));
        if (bufferIN[0] == 1) {
            dataDispo = true;
        }
        return dataDispo;
    }

    /**
     * Sends the text and loops until askDataDisponible confirms it, with no overall limit.
     * Failures are only logged, so the caller is never told a command was lost.
     */
    public void sendString(String commande) {
        try {
            sendTexte(commande);
            Thread.sleep(10);
            while (askDataDisponible() == false) {
                Thread.sleep(10);
            }
            System.out.println("envoie du message sur GTI 2");
        } catch (InterruptedException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UsbException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Splits the bytes from getBytes (platform default charset) into chunks of at most
     * maxPacketSize4OUT. Each chunk goes in a zero-padded buffer of full packet size. With 70
     * bytes and a size of 64, it sends 64 bytes, then 6 bytes followed by 58 zeros. An empty
     * string sends nothing.
     */
    private void sendTexte(String texte) throws UsbException {
        int min;
        System.out.println(texte);
        byte[] bcommande = texte.getBytes();
        for (int i = 0; i < bcommande.length;) {
            byte[] buffer = new byte[maxPacketSize4OUT];
            min = Math.min(bcommande.length - i, maxPacketSize4OUT);
            System.out.println("i/longueur:(" + Integer.toString(i) + " a " + Integer.toString(min) + ") / " + Integer.toString(bcommande.length) + " / " + Integer.toString(maxPacketSize4OUT));
            for (int j = 0; j < min; j++) {
                buffer[j] = bcommande[i + j];
            }
            i += min;
            UsbIrp irpOUT_CMD4 = pipeOUT4.createUsbIrp();
            irpOUT_CMD4.setData(buffer);
            pipeOUT4.syncSubmit(irpOUT_CMD4);
            irpOUT_CMD4.waitUntilComplete();
        }
        System.out.println("envoie texte reussi");
    }

    @Override
    public void sendCommande(String commande) {
        sendString(commande);
    }

    @Override
    public void setSA_arretSynchronisation() {
        sendCommande(new String("WSYNTH 10\r"));
    }

    @Override
    public void setSAxRampe(int nroVoie, int amplitude, int offset, int nbreRepeat, double frequence) {

        try {
            //S'assurer qu'il n'y ait plus de synchronisation en cours
            sendCommande(new String("WSYNTH 10\r"));
            // Starts with one value per unit of amplitude, and increases the step A until the
            // period reaches 20. For amplitude 1000 at 100 Hz: the period is 1000000/100000 = 10,
            // so A becomes 2, giving 500 values and a period of 1000000/50000 = 20. The table is
            // then offset, offset+2, … offset+998.
            int nbreValeurs = amplitude;
            int periode = (int) (1000000 / (frequence * amplitude));
            int A = 1;
            // déterminer le nbre de valeurs
            while (periode < 20) {
                A++;
                nbreValeurs = amplitude / A;
                periode = (int) (1000000 / (frequence * nbreValeurs));
            }

            StringBuffer bufferValeurs = new StringBuffer();
            bufferValeurs.append(new String("WTELE " + Integer.toString(nbreValeurs) + "\r"));
            for (int i = 0; i < nbreValeurs; i++) {
                bufferValeurs.append(" ");
                bufferValeurs.append(Integer.toString(i * A + offset));
            }

            sendCommande(bufferValeurs.toString());
            // The pause lets the board take in the table before the command that starts the
            // output.
            Thread.sleep(100);

            sendCommande(new String("WSYNTH " + Integer.toString(nroVoie) + " " + Integer.toString(periode) + " " + Integer.toString(nbreRepeat) + "\r"));
        } catch (InterruptedException ex) {
            Logger.getLogger(ClassOrphyGTI2.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @Override
    public void setSAxSinus(int nroVoie, int amplitude, int offset, int nbreRepeat, double frequence) {
        try {
            //S'assurer qu'il n'y ait plus de synchronisation en cours
            String commande;
            commande = new String("WSYNTH 10\r");
            sendCommande(commande);
            Thread.sleep(20);

            // déterminer le nbre de valeurs
            int nbreValeurs = 360;
            // 360 samples by default. If that makes the period shorter than 20, the period is
            // fixed at 20 and the count becomes 1/(f*0.00002) = 50000/f, so that count × period
            // still spans about 1000000/f. For 1000 Hz the period would be 2, so 50 samples of
            // period 20 are sent instead.
            int periode = (int) (1000000 / (frequence * nbreValeurs));
            if (periode < 20) {
                periode = 20;
                nbreValeurs = (int) (1 / (frequence * 0.00002));
            }
            String strTele = new String("WTELE " + Integer.toString(nbreValeurs) + "\r");
            StringBuffer bufferCommande = new StringBuffer(strTele);

            for (int i = 0; i < nbreValeurs; i++) {
                bufferCommande.append(" ");
                // The cast truncates toward zero before the offset is added. With 4 samples,
                // amplitude 100 and offset 0, the table is 0, 100, 0, -100.
                int valeur = (int) (amplitude * Math.sin(2 * i * Math.PI / nbreValeurs)) + offset;
                bufferCommande.append(Integer.toString(valeur));
            }

            // envoi de la table des valeurs
            sendCommande(bufferCommande.toString());
            Thread.sleep(20);
            sendCommande(new String("WSYNTH " + Integer.toString(nroVoie) + " " + Integer.toString(periode) + " " + Integer.toString(nbreRepeat) + "\r"));
        } catch (InterruptedException ex) {
            Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @Override
    public void setSAxTriangle(int nroVoie, int amplitude, int offset, int nbreRepeat, double frequence) {
        try {
            // envoi de la commande
            sendCommande(new String("WSYNTH 10\r"));
            Thread.sleep(20);

            // déterminer le nbre de valeurs
            int nbreValeurs = 2 * amplitude;
            // Starting period for one value per unit over a rise and a fall of 2 * amplitude each
            // (A = 2). When it is already at least 20, the loop is skipped and this table is sent.
            int periode = (int) (1000000 / (frequence * 4 * amplitude));
            int A = 2;
            // For amplitude 100 at 100 Hz the period is 25, so there is no loop: 200 rising values
            // -100…99 with step 1. For amplitude 500 at 200 Hz, A climbs from 2 to 16, ending with
            // 125 values per half, step 8 and period 1000000/50000 = 20.
            while (periode < 20) {
                A = A + 2;
                nbreValeurs = 2 * amplitude * 2 / A;
                periode = (int) (1000000 / (frequence * 2 * nbreValeurs));
            }
            StringBuffer bufferCommande = new StringBuffer();
            // The announced count is twice nbreValeurs because the rising half and the falling
            // half each hold nbreValeurs entries.
            bufferCommande.append(new String("WTELE " + Integer.toString(2 * nbreValeurs) + "\r"));
            for (int i = 0; i < nbreValeurs; i++) {
                bufferCommande.append(" ");
                bufferCommande.append(-amplitude + i * A / 2 + offset);
            }
            // The falling half starts from the last rising value, so the peak appears twice in a
            // row in the table.
            int ValeursFinal = -amplitude + (nbreValeurs - 1) * A / 2 + offset;
            for (int i = 0; i < nbreValeurs; i++) {
                bufferCommande.append(" ");
                bufferCommande.append(ValeursFinal - i * A / 2);
            }

            sendCommande(bufferCommande.toString());
            sendCommande(new String("WSYNTH " + Integer.toString(nroVoie) + " " + Integer.toString(periode) + "  " + Integer.toString(nbreRepeat) + "\r"));
        } catch (InterruptedException ex) {
            Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void modeProgrammeeEA() {

        // Switches to ASCII, sends a bare WPE, then the full command: channel count, value count,
        // dt, period count and the channel numbers. With channels 0 and 3, 100 values, dt 10 and 1
        // period, it sends "WPE 2 100 10 1 0 3\r".
        modeASCII();
        sendCommande("WPE\r");
        StringBuffer StrWPE = new StringBuffer("WPE ");
        StrWPE.append(Integer.toString(getlisteEA().size()) + " ");
        StrWPE.append(Integer.toString(getParametreTemps().getNbreValeur()) + " ");
        StrWPE.append(Integer.toString(getParametreTemps().getdt()) + " ");
        StrWPE.append(Integer.toString(getParametreTemps().getNbrePeriode()) + " ");
        for (int i = 0; i < getlisteEA().size(); i++) {
            if (i != 0) {
                StrWPE.append(" ");
            }
            StrWPE.append(Integer.toString(getEA(i).getNroVoie()));
        }
        StrWPE.append("\r");
        sendCommande(StrWPE.toString());
    }

    @Override
    public void modeASCII() {
        // Goes through sendCommande, so it waits for the board's acknowledgement but reads no
        // reply.
        sendCommande(this.code_ASCII);

    }
}
