package ATNA;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.SpinnerNumberModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * <p>Description: carte d'aquisition déportée electronique multifonctions</p>
 */

public class ClassOrphy {

    private ArrayList<ClassSortieAnalogique> listeSA = new ArrayList<>();
    private ArrayList<ClassEntreeAnalogique> listeEA = new ArrayList<>();
    private ArrayList<ClassEntreeAnalogique> listeEB = new ArrayList<>();
    private ArrayList<ClassModule> listeModule = new ArrayList<>();
    private ArrayList<Integer> TableauValeurEA = new ArrayList<>();
    private ArrayList<Integer> TableauValeurEB = new ArrayList<>();
    private ClassParametreTemps parametreTemps = new ClassParametreTemps();
    private String Nom,Systeme,TypePort,NroPort;
    private ImageIcon imgIcon;
    private String[] listeVoieEA;
    private ThreadPAP threadAcquisManuel = new ThreadPAP();
    private PortSerie portSerie;

    private int nbreCharInt=1;

    private String codeASCII, codeBinaire, codeSA, codeRESET, codeVERSION, codeCONFEF,
                   codeGENEACQUI, codeGO, codeGOR, codeGOF, codeGOFR, codeGOA, codeGOAR,
                   codeRESUL, codeSBIT, codeRBIT, codeSBLOC, codePWM, codeTOUT,
                   codeRECO, codeFORMAT;
    //codeFORMAT: (0=binaire)-(0=int,1=hex,2=float,3=bits)-(blanc)-(caractère de séparation);code de 0 à 9: espace,space bar,virgule,;,#10,#13, TAB=0009,#9F, autres, CR + LF
    //Exemple codeFORMAT=001 1 ;

    private boolean  valeurEn10bits = false;
    private int nbreBitArret = 1;
    private ByteBuffer bufferASCII;

    public ClassOrphy() {
        threadAcquisManuel.setOrphyEnCours(this);
    }


    /**
     * mode acquisition permanente des entrées analogiques
     * TODO implémenter cette fonctionnalité
     *
     */
    public void modeProgrammeeEA() {
    }

    /**
     * initialise un thread
     * @return Thread
     */
    public Thread initThread() {

        // The thread is returned without being started. Each run clears both value lists and then
        // refills them, so a reader during the run can see a shorter list.
        Thread thAcquisitionPermanente = new Thread(
            new Runnable() {
                public void run() {
                    //------ preparation des valeurs numériques des entrées analogiques-------
                    TableauValeurEA.clear();
                    for(int i=0;i<listeEA.size();i++) {
                        System.out.println("debut thread orphy EA");
                        // One serial request per channel. A run takes about as long as the sum of
                        // the per-channel read times.
                        int nroVoie = listeEA.get(i).getNroVoie();
                        int valeur = ClassOrphy.this.getValeurVoie(nroVoie);
                        TableauValeurEA.add(valeur);
                        System.out.println("fin thread orphy EA");
                    }

                    //------ preparation des valeurs logiques des entrées binaires-------
                    TableauValeurEB.clear();
                    for(int i=0;i<listeEB.size();i++) {
                        int nroVoie = listeEB.get(i).getNroVoie();
                        int valeur = ClassOrphy.this.getValeurVoieBinaire(nroVoie);
                        TableauValeurEB.add(valeur);
                    }
                }
            }
        );
        return thAcquisitionPermanente;
    }

    /**
     * retourne dans un tableau les valeurs numériques des entrées analogiques
     * @return ArrayList
     */
    public ArrayList<Integer> getTableauValeurEA() {
        return TableauValeurEA;
    }
    //##########################################################
    //------------------------getters------------------
    // #########################################################

    /**
     * retourne le tableau de valeur numériques des entrées logiques
     * @return ArrayList
     */
    public ArrayList<Integer> getTableauValeurEB() {
        return TableauValeurEB;
    }

    /**
     * retourne la valeur numérique d'une entrée analogique définie par son indice
     * @param index int: index de l'entrée
     * @return int
     */
    public int getTableauValeurEA(int index) {
        // An index past the end returns 0. A negative index is not checked and throws.
        if(TableauValeurEA.size()>index) {
            return TableauValeurEA.get(index).intValue();
        }
      return 0;
    }

    /**
     * modifie la classe de temps utilisée
     * @param ParametreTemps ClassParametreTemps
     */
    public void setParametreTemps(ClassParametreTemps ParametreTemps) {
        parametreTemps=ParametreTemps;
    }

    /**
     * retourne le code de formatage des entrées données de l'ORPHY
     *
     * @return String
     */
    public String getcodeFORMAT() {
      return codeFORMAT;
    }

    /**
     * retourne le code de l'orphy pour l'acquisition générale
     * @return String
     */
    public String getcodeGENEACQUI() {
        return codeGENEACQUI;
    }

    public String getcodeGO() {
        return codeGO;
    }

    public String getcodeGOA() {
        return codeGOA;
    }

    public String getcodeGOAR() {
      return codeGOAR;
    }

    public String getcodeGOR() {
        return codeGOR;
    }

    public String getcodeGOF() {
        return codeGOF;
    }

    public String getcodeGOFR() {
      return codeGOFR;
    }

    public String getcodeCONFEF() {
      return codeCONFEF;
    }

    public String getcodePWM() {
        return codePWM;
    }

    public String getcodeRECO() {
        return codeRECO;
    }

    public String getcodeRESUL() {
        return codeRESUL;
    }

    public String getcodeRBIT() {
        return codeRBIT;
    }

    public String getcodeSBIT() {
        return codeSBIT;
    }

    public String getcodeSBLOC() {
        return codeSBLOC;
    }

    public String getcodeTOUT() {
        return codeTOUT;
    }

    public ImageIcon getimgIcon(){
        return imgIcon;
    }

    public int getnbreCharInt() {
        return nbreCharInt;
    }

    public int getnbreBitArret() {
      return nbreBitArret;
    }

    public String getNom() {
        return Nom;
    }

    public String getNroPort() {
        return NroPort;
    }

    public ClassParametreTemps getParametreTemps() {
        return parametreTemps;
    }

    public PortSerie getPortSerie() {
        return portSerie;
    }

    /**
     * permet de récuperer la dernière valeur de l'entrée lue par un thread
     * @param nroVoie int: numero de la voie a interroger
     * @return int
     */
    public int getThreadInt(int nroVoie) {
      int valeurRetour=0;
      try {
          // A new reader thread is built for each read. It gets the port, the expected character
          // count, the 10-bit flag and the channel, so the result follows the settings at the time
          // of the call.
          ClassThreadIntb threadInt = new ClassThreadIntb(); //  cree une classe thread
          threadInt.setPort(portSerie);                // transfert du port en cours d'utilisation par cet objet
          threadInt.setnroPort(NroPort); // transfert du nom du port
          threadInt.setnbreCharInt(nbreCharInt); // transfert du nombre de caractère a renvoyer
          threadInt.setValeur10bits(valeurEn10bits); //transfert valeur 10 bits dans le thread

          threadInt.setnroVoie(nroVoie); // numero voie a interroger
          threadInt.setcodeASCII(codeASCII); // commande asci
          threadInt.start(); // starte le Thread

          // Blocks the caller until the reader thread ends: first 40 ms, then checks every 10 ms.
          // If interrupted, the error is logged and 0 is returned.
          Thread.sleep(40);
          while (threadInt.isAlive())
            Thread.sleep(10);
          valeurRetour = threadInt.getValeur(); // retourne la dernière valeur correcte
      } catch (InterruptedException ex) {
          Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
      }
      return valeurRetour;
    }

    /**
     * permet de récuperer la dernière valeur d'une entrée binaire lue par un thread
     * (un seul caractère attendu)
     * @return int
     */
    public int getThreadInBin(int nroVoie) {
      int valeurRetour=0;
      try {
          ClassThreadIntb threadInt = new ClassThreadIntb(); //  cree une classe thread
          threadInt.setPort(portSerie);                // transfert du port en cours d'utilisation par cet objet
          threadInt.setnroPort(NroPort); // transfert du nom du port
          // A binary input answers with one character, so the count is forced to 1 whatever
          // nbreCharInt holds.
          threadInt.setnbreCharInt(1); // transfert du nombre de caractère a renvoyer
          threadInt.setcodeASCII(codeASCII); // commande asci
          // The reader sends 64 plus its channel: 32 more gives the binary request, 96 plus the
          // channel number.
          threadInt.setnroVoie(32+nroVoie);

          threadInt.start(); // starte le Thread

          // Same wait as in getThreadInt: 40 ms, then polling every 10 ms until the reader thread
          // has finished.
          Thread.sleep(40);
          while (threadInt.isAlive())
            Thread.sleep(10);
          valeurRetour = threadInt.getValeur(); // retourne la dernière valeur correcte
      } catch (InterruptedException ex) {
          Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
      }
      return valeurRetour;
    }

    /**
     * Thread de test déterminant la présence d'un ORPHY de l'interface SERIE
     * renvoie si la commande de version renvoie le mot ORPHY
     */
    public class threadTestOrphy extends Thread {
      private boolean orphyDetected=false;
      @Override
      public void run() {
        StringBuffer StrEntree = new StringBuffer("");
        int nbreEssaiConnection=0;
        boolean portOuvert;
        do {
          // Up to 5 attempts to open the port. If all fail, nothing is sent and orphyDetected
          // stays false.
          nbreEssaiConnection++;
          portOuvert=portSerie.OuverturePort(portSerie.getPort(NroPort));
        } while (!portOuvert && nbreEssaiConnection<5);

        if(portOuvert) {
          try {
            OutputStream out = portSerie.PortSerie.getOutputStream();
            WritableByteChannel OutStr = Channels.newChannel(out);
            // The mode code goes out before the version request so the card answers in ASCII text.
            OutStr.write(bufferASCII);
            ByteBuffer bufferVersion=ByteBuffer.wrap(codeVERSION.getBytes());
            OutStr.write(bufferVersion);
            threadLectureEntree threadEntree = new threadLectureEntree();
            threadEntree.start();
            // Busy-waits until the reader thread has put at least one character in its buffer. If
            // the card never replies, this loop does not end.
            do {
              StrEntree=threadEntree.getEntree();
            } while (StrEntree.toString().length()<1);

            System.out.println(StrEntree.toString());
            out.close();
            OutStr.close();
            portSerie.FermeturePort();
            // Detection only checks that the reply contains the text ORPHY.
            if (StrEntree.toString().contains("ORPHY")) orphyDetected=true;
          } catch (IOException ex) {
            Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
          }
        }
      }
      public boolean isOrphyDetected() {
        return orphyDetected;
      }
    }

    /**
     * test présence d'Orphy sur la ligne serie
     * @return boolean
     */
    public boolean testOrphy() {
      threadTestOrphy thTest = new threadTestOrphy();
      thTest.start();
      try {
          thTest.join();
      } catch (InterruptedException ex) {
          Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
      }
      return thTest.isOrphyDetected();
    }

    /**
     * renvoie la valeur d'une voie d'entrée point par point
     * La voie est passée en argument
     * @return int
     */
    public int getValeurVoie(int nroVoie) {
      return getThreadInt(nroVoie);
    }

    /**
     * renvoie la valeur d'une voie d'entrée binaire point par point
     * La voie est passée en argument
     * @return int
     */
    public int getValeurVoieBinaire(int nroVoie) {
      return getThreadInBin(nroVoie);
    }

    public String getSysteme() {
        return Systeme;
    }

    public ThreadPAP getThreadAcquisManuel() {
        return threadAcquisManuel;
    }

    public String getTypePort() {
        return TypePort;
    }
    // #########################################################
    //--------------------- setters--------------------
    // #########################################################
    /**
     * initialise le code ASCII de changement de mode de l'ORPHY
     * @param xASC String
     */
    public void setcodeASCII(String xASC) {
      codeASCII=xASC;
      // The buffer is built from the code at the time of this call and is what the version test
      // sends before its request.
      bufferASCII=ByteBuffer.wrap(codeASCII.getBytes());
    }

    /**
     * initialise le code binaire de l'ORPHY
     * @param xBIN String
     */
    public void setcodeBinaire(String xBIN) {
        codeBinaire = xBIN;
    }

    /**
     * initialise le code de reconnaissance de composant connecté à l'ORPHY
     * @param reco String
     */
    public void setcodeRECO(String reco) {
        codeRECO=reco;
    }

    /**
     * initialise le code de reset
     * @param reset String
     */
    public void setcodeRESET(String reset) {
      codeRESET=reset;
    }

    public void setcodeRESUL(String xRESUL) {
        codeRESUL = xRESUL;
    }

    /**
     * initialise le code DAC de l'ORPHY
     * @param xDAC String
     */
    public void setcodeSA(String xDAC) {
        codeSA = xDAC;
    }

    /**
     * initialise le code d'interrogation de version de la carte orphy
     * @param version String
     */
    public void setcodeVERSION(String version) { codeVERSION=version; }

    public void setcodeCONFEF(String xCONFEF) { codeCONFEF=xCONFEF; }

    /**
     * intialise le code  e données envoyées ou reçues de l'ORPHY
     * la chaine binaire est composée de bits permettant de définir le mode de formatage
     * 0=binaire ou ASCII (0,1)
     * 11=bits (0) ou flotant (1) ou integer (2) (à convertir en 00, 01 ou 11, format de codage des données ASCII)
     * séparation entre les valeurs 1 mode blanc) ou 0 (mot spécifié )
     * caractère spécifié par la valeur 0..9 (coder le code ASCII)
     * 0:espace
     * 1:' '
     * 2:,
     * 3:;
     * 4:10
     * 5:13
     * 6:TAB
     * 7:9F
     * 8:'
     * 9: CR/LF
     * @param xFormat String
     */
    public void setcodeFORMAT(String xFormat) {
      codeFORMAT=xFormat;
    }

    public void setcodeGENEACQUI(String xGENEACQUI) {
      codeGENEACQUI = xGENEACQUI;
    }

    public void setcodeGO(String xGO) { codeGO=xGO;}

    public void setcodeGOA(String xGOA) {
      codeGOA = xGOA;
    }

    public void setcodeGOAR(String xGOAR) {
      codeGOAR=xGOAR;
    }

    public void setcodeGOR(String xGOR) {
      codeGOR = xGOR;
    }

    public void setcodeGOF(String xGOF) {
      codeGOF = xGOF;
    }

    public void setcodeGOFR(String xGOFR) {
      codeGOFR = xGOFR;
    }

    public void setcodePWM(String xPWM) { codePWM=xPWM; }

    public void setcodeRBIT(String xRBIT) {
        codeRBIT = xRBIT;
    }

    public void setcodeSBIT(String xSBIT) {
        codeSBIT = xSBIT;
    }

    public void setcodeSBLOC(String xSBLOC) {
      codeSBLOC = xSBLOC;
    }

    public void setcodeTOUT(String xTOUT) {
        codeTOUT = xTOUT;
    }

    public void setSAxSinus(int nroVoie, int amplitude, int offset, int nbreRepeat, double frequence) {
      try {
          portSerie.OuverturePort(portSerie.getPort(NroPort));
          OutputStream out = portSerie.PortSerie.getOutputStream();
          DataOutputStream OutStr = new DataOutputStream(out);

          // The binary-mode code is sent first so the table bytes that follow are taken as raw
          // values.
          String strFormat=codeBinaire;
          OutStr.writeBytes(strFormat);
          Thread.sleep(10);


          // Channel 10 in WSYNTH stops the synthesizer before a new table is loaded.
          String commande=new String("WSYNTH 10\r");
          OutStr.writeBytes(commande);
          Thread.sleep(20);

          int nbreValeurs=360;
          // A 360-point sine table. periode is the time per point in microseconds: at 50 Hz,
          // 1000000/(50*360) = 55 us.
          int periode=(int)(1000000/(frequence*nbreValeurs));  // en us 1 us
          // The card's step cannot be shorter than 20 us. At 200 Hz the result would be 13 us, so
          // the step is held at 20 us and the point count drops to 1/(200*2e-5) = 250.
          if(periode <20) {               //20us deltat minimum
            periode=20;
            nbreValeurs=(int)(1. /(frequence*2e-5)); // en us 1 us
          }
          String strTele = new String("WTELE "+Integer.toString(nbreValeurs)+"\r");
          OutStr.writeBytes(strTele);
          for(int i=0;i<nbreValeurs;i++){
              // Values are amplitude*sin plus offset. writeByte keeps only the low 8 bits of each
              // value.
              int valeur = (int)(amplitude*Math.sin(2*i*Math.PI/nbreValeurs))+offset;
              OutStr.writeByte(valeur);
              // 20 ms between bytes while the table is loaded, one byte per point.
              Thread.sleep(20);
          }
          // The final WSYNTH takes the channel, the time per point in microseconds and the repeat
          // count.
          OutStr.writeBytes("WSYNTH " + Integer.toString(nroVoie) + " " + Integer.toString(periode) + " " + Integer.toString(nbreRepeat) + "\r");
          OutStr.close();
          out.close();
          portSerie.FermeturePort();
      } catch (InterruptedException ex) {
          Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
      } catch (IOException ex) {
          Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
      }
      // TODO: mettre a jour la table des valeurs correspondant à la sortie analogique
    }

    public void setSAxTriangle(int nroVoie, int amplitude, int offset, int nbreRepeat, double frequence) {
        try {
            portSerie.OuverturePort(portSerie.getPort(NroPort));
            OutputStream out = portSerie.PortSerie.getOutputStream();
            DataOutputStream OutStr = new DataOutputStream(out);

            String strFormat=codeBinaire;
            OutStr.writeBytes(strFormat);
            Thread.sleep(10);

            String commande="WSYNTH 10\r";
            OutStr.writeBytes(commande);
            Thread.sleep(20);

            int nbreValeurs=2*amplitude;
            // Time per point in microseconds for a rising then falling table of 4*amplitude steps,
            // one unit apart (A = 2). With amplitude 100 at 50 Hz this gives 50 us.
            int periode = (int)(1000000/(4.*frequence*amplitude));  // en us 1 us
            int A = 2;             // rapport de pente
            // Below 20 us the slope step A grows by 2 until the time per point is at least 20 us.
            // Example with amplitude 100 at 1000 Hz: A goes up to 16, which gives 25 points per
            // half and 1000000/(2*1000*25) = 20 us.
            while(periode < 20) {      //20us deltat minimum
              A += 2;
              nbreValeurs = (4*amplitude)/A;
              periode=(int)(1000000/(2.*frequence*nbreValeurs));  // en us 1 us
            }

            // The announced table size is twice nbreValeurs because the rising half and the
            // falling half are both sent.
            OutStr.writeBytes("WTELE "+Integer.toString(2*nbreValeurs)+"\r");
            for(int i=0;i<nbreValeurs;i++){
                OutStr.writeByte(-amplitude+i*A/2 + offset);     //les valeurs sont des primitives byte signees
                Thread.sleep(20);
            }
            // The falling half starts from the last rising value, so the peak value is sent twice.
            int ValeursFinal=-amplitude+(nbreValeurs-1)*A/2 + offset;
            for(int i=0;i<nbreValeurs;i++){
                OutStr.writeByte(ValeursFinal-i*A/2);
                Thread.sleep(20);
            }
            OutStr.writeBytes("WSYNTH " + Integer.toString(nroVoie) + " " + Integer.toString(periode) + "  " + Integer.toString(nbreRepeat) + "\r");
            OutStr.close();
            out.close();
            portSerie.FermeturePort();
        } catch (InterruptedException ex) {
            Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
        }
        // TODO: mettre a jour la table des valeurs correspondant à la sortie analogique
    }

    public void setSBPWM(int nroVoie, int rapportCyclique, int periode, int horloge) {
        String commande = codePWM + " " + Integer.toString(nroVoie) + " " + Integer.toString(rapportCyclique) + " " + Integer.toString(periode) + " " + Integer.toString(horloge)+"\r";
        sendCommande(commande);
    }


    public void setSAxCreneau(int nroVoie, int amplitude, int offset, int nbreRepeat, double frequence) {
            try {
                portSerie.OuverturePort(portSerie.getPort(NroPort));
                OutputStream out = portSerie.PortSerie.getOutputStream();
                DataOutputStream OutStr = new DataOutputStream(out);

                String strFormat=codeBinaire;
                OutStr.writeBytes(strFormat);
                Thread.sleep(10);

                String commande="WSYNTH 10\r";
                OutStr.writeBytes(commande);
                Thread.sleep(20);

                commande="WTELE 2\r";               // 2 Points
                OutStr.writeBytes(commande);

                // The high level amplitude+offset comes first, then the low level offset.
                OutStr.writeByte(amplitude+offset);
                OutStr.writeByte(offset);

                // Two points per period: 10000 Hz gives 50 us. At 50000 Hz the 10 us result is
                // raised to 20 us, which lowers the real frequency.
                int periode=(int)(1000000/(2.*frequence));  // en us  -> 2 points
                if(periode < 20)
                    periode = 20;                //20us deltat minimum

                String commandeComplete=new String("WSYNTH " + Integer.toString(nroVoie) + " " + Integer.toString(periode) + " " + Integer.toString(nbreRepeat) + "\r");
                OutStr.writeBytes(commandeComplete);
                OutStr.close();
                out.close();
                portSerie.FermeturePort();
            } catch (InterruptedException ex) {
                Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
           } catch (IOException ex) {
               Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
           }

    // TODO: mettre a jour la table des valeurs correspondant à la sortie analogique
    }

    public void setSA_arretSynchronisation() {
    String commande = "WSYNTH 10\r";
    sendCommande(commande);
  }

    public void setSAxRampe(int nroVoie, int amplitude, int offset, int nbreRepeat, double frequence) {

        try {
            portSerie.OuverturePort(portSerie.getPort(NroPort));
            OutputStream out = portSerie.PortSerie.getOutputStream();
            DataOutputStream OutStr = new DataOutputStream(out);

            String strFormat=codeBinaire;
            OutStr.writeBytes(strFormat);
            Thread.sleep(20);

            String commande="WSYNTH 10\r"; //arrêt synthétiseur en voie 10
            OutStr.writeBytes(commande);
            Thread.sleep(20);
            // One point per unit of amplitude. At amplitude 200 and 100 Hz: 1000000/(100*200) = 50
            // us per point.
            int nbreValeurs=amplitude;             //le nbre de points dépassera 256 si amplitude >256
            int periode=(int)(1000000/(frequence*amplitude)); //periode en us
            int A = 1;
            // A grows by 1 until the time per point reaches 20 us. This lowers the point count to
            // amplitude/A and spaces the values A apart.
            while(periode < 20) {       // la periode n'a pas une valeur correcte
                A=A+1;                     // on augmente le rapport
                nbreValeurs=amplitude/A;
                periode=(int)(1000000/(frequence*nbreValeurs));  //periode en us
            }
            commande="WTELE "+Integer.toString(nbreValeurs)+"\r";
            OutStr.writeBytes(commande);
            for(int i=0;i<nbreValeurs;i++){
                OutStr.writeByte(i*A + offset);
                Thread.sleep(20);
            }

            commande = "WSYNTH " + Integer.toString(nroVoie) + " " + Integer.toString(periode) + " " + Integer.toString(nbreRepeat)+"\r";
            OutStr.writeBytes(commande);
            OutStr.close();
            out.close();
            portSerie.FermeturePort();
        } catch (InterruptedException ex) {
            Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void setValeurEn10bits(boolean valeur10bits) {
      valeurEn10bits = valeur10bits;
    }

    /**
     * Sends the low 8 bits of valeur as one byte. I/O errors are ignored without any trace.
     */
    public void sendCommande(int valeur) {
        try {
            portSerie.OuverturePort(portSerie.getPort(NroPort));
            OutputStream out = portSerie.PortSerie.getOutputStream();
            out.write(valeur);

            out.close();
            portSerie.FermeturePort();
        } catch (IOException sysEx) {
        }
    }

    public boolean isPortOpen() {
      return portSerie.isOpen();
    }

    public void closePort() {
      portSerie.FermeturePort();
    }

    public void sendCommande(String commande) {
      try {
          // The port is closed first, however many times is needed, so the open below does not
          // fail on a handle left open.
          while(portSerie.isOpen())
            portSerie.FermeturePort();
          portSerie.OuverturePort(portSerie.getPort(NroPort));
          OutputStream out = portSerie.PortSerie.getOutputStream();
          WritableByteChannel OutStr=Channels.newChannel(out);
          ByteBuffer bufferCommande=ByteBuffer.wrap(commande.getBytes());
          OutStr.write(bufferCommande);
          out.close();
          OutStr.close();
          // Closed again after writing, so each command is sent on a port that is opened and
          // released just for it.
          while(portSerie.isOpen())
            portSerie.FermeturePort();
      } catch (IOException sysEx) {
          System.out.println("erreur dans l'envoi de la commande:" + commande);
      }
    }

    public void modeASCII() {
      sendCommande(codeASCII);
    }

    public void modeBinaire() {
      sendCommande(codeBinaire);
    }

    public String getValeursEntree() {
      return getData(codeTOUT);
    }

    public class threadLectureEntree extends Thread {
      private StringBuffer lecture = new StringBuffer();

      @Override
      public void run() {
        BufferedReader entree = null;
        try {
          if(portSerie.isOpen()) {
            entree = new BufferedReader(new InputStreamReader(portSerie.PortSerie.getInputStream()));

            // Exactly two lines are read. readLine blocks until each line ends, and a null at end
            // of stream is appended as the text "null".
            for(int i=0;i<2;i++) {
                lecture.append(entree.readLine());
                lecture.append("\n");
            }
            entree.close();
          }
        } catch (IOException ex) {
            Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
      public StringBuffer getEntree() {
        return lecture;
      }
    }

    protected String getData(String commande) {
      // Any open handle is closed first so the open below starts from a closed port.
      while(getPortSerie().isOpen())
        getPortSerie().FermeturePort();
      StringBuffer StrEntree= new StringBuffer();
      try {
          // OuverturePort already waits up to 5 s for a busy port; if it still fails, the
          // IOException path below returns an empty reply.
          boolean portOuvert=portSerie.OuverturePort(portSerie.getPort(NroPort));
          if(!portOuvert) throw new IOException("port "+NroPort+" non disponible");

          // ecriture du code ASCII
          OutputStream out = portSerie.PortSerie.getOutputStream();
          WritableByteChannel OutStr = Channels.newChannel(out);
          // The mode code is sent before every request, so the reply is always in ASCII whatever
          // mode the card was left in.
          ByteBuffer buffer_ASCII=ByteBuffer.wrap(codeASCII.getBytes());
          OutStr.write(buffer_ASCII);

          //Envoi de la commande
          ByteBuffer bufferOut = ByteBuffer.wrap(commande.getBytes());
          OutStr.write(bufferOut);
          OutStr.close();

          System.out.println("ecriture port:"+commande);
          // Gives the card 100 ms to answer. The single read below only takes what has arrived by
          // then.
          Thread.sleep(100);

          // The reply is limited to 1000 bytes. Unused bytes stay zero, and trim removes them
          // together with spaces and line ends.
          ByteBuffer entree=ByteBuffer.allocate(1000);
          ReadableByteChannel lecture = Channels.newChannel(portSerie.PortSerie.getInputStream());
          lecture.read(entree);
          StrEntree.append(new String(entree.array()).trim());

          out.close();
          lecture.close();
          portSerie.FermeturePort();
      } catch (InterruptedException ex) {
          Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
      } catch (IOException ex) {
          Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, ex);
      }
      return StrEntree.toString();
    }

    public SpinnerNumberModel getmodeleDeltaT() {
      // Same 20 us floor as the waveform generators, up to 100000, in steps of 1.
      return new SpinnerNumberModel(20, 20, 100000, 1);
    }

    public String getversion() {
        return getData(codeVERSION);
    }

    public void reset() {
      sendCommande(codeRESET);
    }

    public void setimgIcon(ImageIcon image) {
        imgIcon=image;
    }

    public void setSAx(int nroVoie, int Amplitude) {
    }

    public void setnbreCharInt(int nombreCharEnEntree) {
      nbreCharInt = nombreCharEnEntree;
    }

    public void setnbreBitArret(int nombreBitStop) {
        nbreBitArret = nombreBitStop;
    }

    public void setNom(String NomInterface) {
        Nom = NomInterface;
    }

    public void setNroPort(String NomNroPort) {
      NroPort = NomNroPort;
    }

    public void setPortSerie(PortSerie portserie) {
      // The stop-bit count is passed to the port only here. A later setnbreBitArret changes only
      // the stored value.
      portSerie = portserie;
      portSerie.setNbreBitStop(nbreBitArret);
    }

    public void setSysteme(String NomSysteme) {
        Systeme=NomSysteme;
    }

    public void setTypePort(String NomTypePort) {
        TypePort=NomTypePort;
    }

    public void setThreadAcquisManuel(ThreadPAP thread) {
      threadAcquisManuel = thread;
    }

    public void setInterface(String NomInterface,String NomNroPort,String NomSysteme) {
    Nom=NomInterface;
    NroPort=NomNroPort;
    Systeme=NomSysteme;
    TypePort="serie/USB";
  }

    /**
     * lit le fichier module la ligne de l'index du module defini par moduleEnCours
     * @param index int: numero de ligne à trouver
     * @param moduleEnCours ClassModule: Module en cours de definition
     */
    protected void LectureFichierModule(int index,ClassModule moduleEnCours) {
      SAXBuilder docXML = new SAXBuilder();
      try {
        // pas de résolution d'entités externes
        docXML.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docXML.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // module.xml is read relative to the working directory on every call.
        Document docSAX = docXML.build(new File("module.xml"));
        Element racine=docSAX.getRootElement();
        List ListeID=racine.getChildren("id");
        Iterator itListe=ListeID.iterator();
        Element EltCourante;
        boolean SearchCapteur=true;
        // Walks the id elements until one matches index. If none match, next() throws, the catch
        // below logs it, and moduleEnCours is left unchanged.
        while(SearchCapteur) {
          EltCourante=(Element) itListe.next();
          // The element text must be an integer. Otherwise parsing fails and, as above, the module
          // is left as it was.
          int nroID=Integer.parseInt(EltCourante.getText().toString().trim());
          if (index == nroID) {
            moduleEnCours.setNom(EltCourante.getChildText("nom"));
            moduleEnCours.setUnite(EltCourante.getChildText("unite"));
            // Each module must carry calibre, tension, Etalonnage and Zoom children with these
            // attributes. A missing one ends the fill partway, and the setters already called keep
            // their values.
            moduleEnCours.setCalibreMin(Double.parseDouble(EltCourante.getChild("calibre").getAttribute("min").getValue()));
            moduleEnCours.setCalibreMax(Double.parseDouble(EltCourante.getChild("calibre").getAttribute("max").getValue()));
            moduleEnCours.setTensionMin(Double.parseDouble(EltCourante.getChild("tension").getAttribute("Vmin").getValue()));
            moduleEnCours.setTensionMax(Double.parseDouble(EltCourante.getChild("tension").getAttribute("Vmax").getValue()));
            moduleEnCours.setOffsetEtalon(Double.parseDouble(EltCourante.getChild("Etalonnage").getAttribute("Offset").getValue()));
            moduleEnCours.setGainEtalon(Double.parseDouble(EltCourante.getChild("Etalonnage").getAttribute("Gain").getValue()));
            moduleEnCours.setOffsetZoom(Double.parseDouble(EltCourante.getChild("Zoom").getAttribute("Offset").getValue()));
            moduleEnCours.setGainZoom(Double.parseDouble(EltCourante.getChild("Zoom").getAttribute("Gain").getValue()));

            SearchCapteur=false;
          }
        }
    }catch(Exception es) {
        Logger.getLogger(ClassOrphy.class.getName()).log(Level.SEVERE, null, es);
    }
  }

    public ArrayList<ClassModule> getListeModule() {
      return listeModule;
    }

    public void setReconnaissanceCapteur() {
      // The list is emptied first, so it only ever describes the last recognition.
      listeModule.clear();
      while(getPortSerie().isOpen())
        getPortSerie().FermeturePort();

      String reponse;
      do {
        // Repeats the request until the reply is not empty. With no card connected this blocks.
        reponse=getData(codeRECO); //    !!!!!!!!!!!!!!!!! bloquant
      } while(reponse.length() == 0);

      // The reply must hold at least four comma-separated integers: module id on socket A, module
      // id on socket B, then the numeric value for A and for B. Fewer tokens throw
      // NoSuchElementException, and text that is not a number throws NumberFormatException.
      StringTokenizer rep = new StringTokenizer(reponse,",");

      //    une chaine de caractere sur le port doit ne comporter que le code reco

      int[] valeur = new int[4];
      for(int i=0;i<4;i++) {
        valeur[i] = Integer.parseInt(rep.nextToken().trim());
      }

      // An id of 0 means no module on that socket, and nothing is added to the list.
      if(valeur[0] != 0) {                        //prise A
        ClassModule nouveauModule = new ClassModule();
        nouveauModule.setNroPrise(0);
        LectureFichierModule(valeur[0],nouveauModule);
        nouveauModule.setValeurNumerique(valeur[2]);
        listeModule.add(nouveauModule);
      }
      if (valeur[1] != 0) {                        //prise B
        ClassModule nouveauModule = new ClassModule();
        nouveauModule.setNroPrise(1);
        LectureFichierModule(valeur[1],nouveauModule);
        nouveauModule.setValeurNumerique(valeur[3]);
        listeModule.add(nouveauModule);
      }
    }

    public void setSA(int nro,double amplitude,double offset) {
      ClassSortieAnalogique SAEnCours=listeSA.get(nro);
      SAEnCours.setamplitude(amplitude);
      SAEnCours.setoffset(offset);
    }

    public ClassEntreeAnalogique getEA(int nro) {
      return listeEA.get(nro);
    }

    public ArrayList<ClassEntreeAnalogique> getlisteEA() {
      return  listeEA;
    }

    public ArrayList<ClassEntreeAnalogique> getlisteEB() {
      return  listeEB;
    }

    public void setlisteEA(ArrayList<ClassEntreeAnalogique> ListeEA) {
      listeEA = ListeEA;
    }

    public ArrayList<ClassSortieAnalogique> getlisteSA() {
        return listeSA;
    }

    public ClassSortieAnalogique getSA(int nro) {
      return listeSA.get(nro);
    }

    public void setSB_0(int index) {
      sendCommande(codeRBIT+" "+Integer.toString(index)+"\r");
    }

    public void setSB_1(int index) {
      sendCommande(codeSBIT+ " "+Integer.toString(index)+"\r");
    }

    public void setSB_x(int valeur) {
      sendCommande(codeSBLOC + " "+Integer.toString(valeur)+" \r");
    }

    /**
     * Digitalise la valeur recue par l'Orphy pour la convertir en tension numerique
     * avec un index de module envoyé en parametre
     * @param IndexCalibre int
     * @param nroVoie int
     * @param Valeur double
     * @return double
     */
    public double getValeurEA(int IndexCalibre, int nroVoie, double Valeur) {
            // Scales an 8-bit reading over 0 to 5 V: 128 gives 128*5/255 ≈ 2.51 V. The calibre and
            // channel arguments do not change the result.
            return Valeur * 5 / 255;
    }

    public String[] getlisteVoieEA() {
        return listeVoieEA;
    }

    public void setlisteVoieEA(String[] liste_Voie_EA) {
        listeVoieEA=liste_Voie_EA;
    }
}
