/*
 * Runs one programmed acquisition on a GTI2 Orphy and loads the result into the file's table and
 * its first graph. The caller sets the interface (which also takes its EA list and time
 * parameters), the file, the page and one trigger, and then starts the thread. commande_GTS2 puts
 * the device in programmed mode, builds the acquisition command for the trigger number (0 waits
 * for a change on a channel, 1 is plain, 2 is an edge, 3 is output pulses, 4 is an analog
 * threshold), sends it and keeps the reply text. run splits the reply on commas, hands the values
 * to the channels in turn, builds the time column, refreshes the table and curves, and then
 * restarts the table thread.
 */
package ATNA;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClassThreadTempGTI2 extends Thread{
    private ClassOrphyGTI2 OrphyEnCours;
    private int nroPage=0;
    private int nroTrigger=0;
    private int valeurBougeEcart=0;
    private int nroVoieBouge=0;
    private String sensFront;
    private String sensSeuil;
    private int nroEF;
    private int valeurSeuil;
    private int nroSA=0;
    private int niveauBasNerf=0;
    private int niveauHautNerf=255;
    private int nombreImpulsion=2;
    private int largeurImpulsion=1;
    private int tempsAttente;
    private int ecartImpulsion;
    private String commandeACQUISITION;
    private ArrayList <ClassEntreeAnalogique> TableauEA;
    private ClassParametreTemps ParametreTemps;
    private String Valeurs=null;
    
    private ClassFenetreFichierATNA FichierEnCours;
    
    public ClassThreadTempGTI2(){
    }
   
    public void setOrphyEnCours(ClassOrphyGTI2 orphy) {
        this.OrphyEnCours = orphy;
        TableauEA=this.OrphyEnCours.getlisteEA();
        ParametreTemps=OrphyEnCours.getParametreTemps();
        
    }
    
    /**
     * Each trigger setter overwrites nroTrigger, so the last one called before start decides which
     * command is built.
     */
    public void setTriggerBouge(int nro, int valeurEcart, int nroVoie){
        this.nroTrigger=nro;
        this.valeurBougeEcart=valeurEcart;
        this.nroVoieBouge=nroVoie;
    }
    
    public void setTriggerFront(int nro, String sens,int nroFront ){
        this.nroTrigger=nro;
        //sens front montant ou descendant
        this.sensFront=sens;
        this.nroEF=nroFront;
    }
    public void setTriggerFront(int nro){
        this.nroTrigger=nro;
    }
    public void setTriggerNerf(int nro, int SA, int nivBas, int nivHaut, int nbreImp,int largeur,int ecart, int tpsAttente){
        this.nroTrigger=nro;
        this.nroSA=SA;
        this.niveauBasNerf=nivBas;
        this.niveauHautNerf=nivHaut;
        this.nombreImpulsion=nbreImp;
        this.largeurImpulsion=largeur;
        this.ecartImpulsion=ecart;
        this.tempsAttente=tpsAttente;
    }
    public void setTriggerSeuil(int nro, String sens,int valueSeuil ){
        this.nroTrigger=nro;
        //sens front montant ou descendant
        this.sensSeuil=sens;
        this.valeurSeuil=valueSeuil;
    }
    
    public void setnroPage(int nro){
        this.nroPage=nro;
    }
    
    private void attenteEcart(){
        int EcartLecture=0;
        int mesureEnCours=0;
        // Every new reading is compared with the one just before it, not with this first one, so
        // the change must take place within one 20 ms step.
        int mesurePrecedente=OrphyEnCours.getValeurVoie(nroVoieBouge);
         //attente d'un ecart suffisant sur la voie numero nroVoieBouge
        while (EcartLecture<valeurBougeEcart){
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                Logger.getLogger(ThreadTemps.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            //on recupere la valeur de la voie numero nroVoieBouge
            mesureEnCours=OrphyEnCours.getValeurVoie(nroVoieBouge);
            // With two characters per integer, the change counts as the square root of the
            // difference; readings of 100 and then 500 give sqrt(400) = 20, where the other branch
            // gives 400. The loop ends once this reaches valeurBougeEcart.
            if(OrphyEnCours.getnbreCharInt()==2){
                EcartLecture=(int) Math.sqrt(Math.abs(mesureEnCours- mesurePrecedente));
            }
            else
            {
                EcartLecture=Math.abs(mesureEnCours- mesurePrecedente);
            }
            mesurePrecedente=mesureEnCours;
        }
    commandeACQUISITION=OrphyEnCours.getcodeGOR();    
    }
    
    //attente front dont le sens (montant/descendant) est ecrit dans String sens, et le numero dans nroEF
    private void configurationFront(){
        // The edge configuration (code, edge number, a space, the direction and CR) is sent at
        // once, before acquisition begins. The acquisition command built next names the same edge
        // number.
        String strConfiguration=OrphyEnCours.getcodeCONFEF()+Integer.toString(nroEF)+" "+sensFront+"\r";
        OrphyEnCours.sendCommande(strConfiguration);
        //ON CONFIGURE LA COMMANDE ACQUISITION
        commandeACQUISITION=OrphyEnCours.getcodeGOFR()+Integer.toString(nroEF)+"\r";
    }
    
    //envoi d'impulsion numérique
    private void configurationNerf(){
        // The output is first set to its low level. The pulse command then lists the output, high
        // level, pulse count, width, gap and wait, separated by spaces and ending in CR. It is not
        // sent here; it becomes the acquisition command itself.
        OrphyEnCours.setSAx(nroSA, niveauBasNerf);
        String strConfiguration=OrphyEnCours.getcodeGENEACQUI()+Integer.toString(nroSA)+" "+Integer.toString(niveauHautNerf)+" "+Integer.toString(nombreImpulsion)+" "+Integer.toString(largeurImpulsion)+" "+Integer.toString(ecartImpulsion)+" "+Integer.toString(tempsAttente)+"\r";
        
        commandeACQUISITION=strConfiguration;
    }
    private void configurationSeuil(){
        // The threshold command holds the threshold value, the direction and a fixed trailing "
        // 0", and ends in CR.
        String strConfiguration=OrphyEnCours.getcodeGOAR()+Integer.toString(valeurSeuil)+" "+sensSeuil+" 0"+"\r";
        commandeACQUISITION=strConfiguration;
    }
    
    public void commande_GTS2(){
        //lancement acquisition et attente resultat
        OrphyEnCours.modeProgrammeeEA();
        // Any other trigger number leaves commandeACQUISITION as it already was.
        switch(nroTrigger){
            case 0:
                //attente d'un ecart sur une voie
                this.attenteEcart();
                break;
            case 1:
                //code gor simple
                commandeACQUISITION=OrphyEnCours.getcodeGOR();
                break;
            case 2:
                //config front (montant ou descendant)
                this.configurationFront();
                break;
            case 3:
                //config nerf (activation d'une sortie numerique et attente reception
                this.configurationNerf();
                break;
            case 4:
                //config seuil d'un signal analogique
                this.configurationSeuil();
                break;
            default:
                break;
        }
        // getData sends the command and returns the reply text, and commande_GTS2 waits for it. A
        // RuntimeException thrown from this exchange is caught in run.
        Valeurs=OrphyEnCours.getData(commandeACQUISITION);

    }
    
    
    @Override
    public void run()
            {
            // The glass pane is shown for the whole exchange and the display update, and it is
            // stopped only near the end of run.
            FramePrincipal.glassPane.start();
            try {
                commande_GTS2();
            } catch (RuntimeException ex) {
                // A USB error ends the exchange with no values; the run ends as usual.
                Logger.getLogger(ClassThreadTempGTI2.class.getName()).log(Level.SEVERE, null, ex);
                // With an empty reply the tokenizer yields no tokens, so no channel values are
                // added, but the time column and the display are still rebuilt.
                Valeurs = "";
            }
            
            StringTokenizer st = new StringTokenizer(Valeurs, ",");        
            int i=0;
            
            ClassVariable varTemps=FichierEnCours.getInterfaceVariable().findVariable("t(s)");
            int nbreValeurs=0;
     
            // Stops at the configured number of values per channel even if the reply holds more.
            while(st.hasMoreTokens()&& nbreValeurs< (ParametreTemps.getNbreValeur()*TableauEA.size()))
                {
                    String str = st.nextToken();
                    try{
                       
                        // A token that fails to parse is printed and skipped. i is not advanced,
                        // so the next value goes to the same channel.
                        double IntValeur= Double.parseDouble(str);
                        int nroCalibre=TableauEA.get(i).getNroCalibre();
                        int NroVoieEA=TableauEA.get(i).getNroVoie();
                        // The raw number is turned into a physical value using the channel's range
                        // (calibre) number and channel number.
                        double Valeur=OrphyEnCours.getValeurEA(nroCalibre,NroVoieEA,IntValeur);
                        TableauEA.get(i).getVarEA().AjouterUneValeur(this.nroPage,Valeur);
                        i++;
                        // The values are interleaved channel by channel: with 3 channels, the
                        // tokens go to channels 0, 1, 2, 0, 1, 2 and so on.
                        if(i>=TableauEA.size())
                        {
                        i=0;
                        }
                        nbreValeurs++;
                        } 
                    catch(Exception e)
                        {
                        e.printStackTrace();
                        }           
            }
      
           
            double ValeurTemps=0;
            // The time column has getNbreValeur points, starting at 0 and stepping by dt counted
            // in units of 1e-5 s; dt 100 gives 0, 0.001, 0.002 s and so on.
            varTemps.AjouterUneValeur(nroPage,0.0);
            //calcul des valeurs du temps
            for(int nroTime=1; nroTime<ParametreTemps.getNbreValeur();nroTime++)
                    {
                    ValeurTemps =ValeurTemps+ParametreTemps.getdt()*1e-5;
                    varTemps.AjouterUneValeur(nroPage,ValeurTemps);
                    }
            
        //actualisation table
            FichierEnCours.getFrameTableau().actualisationColonne(varTemps);
            for(int nroEA=0; nroEA< TableauEA.size();nroEA++)
                {
                FichierEnCours.getFrameTableau().actualisationColonne(TableauEA.get(nroEA).getVarEA());
                }

            // Only the first graph window and its first plot are updated. Its series are cleared
            // and one line is added per channel against time, coloured by the channel's index.
            jInternalFrameGraphique fenetreGraphiqueEnCours=FichierEnCours.getFenetreGraphique().get(0);
            if(fenetreGraphiqueEnCours!=null)
                {
                fenetreGraphiqueEnCours.getListePlot().get(0).removeListeSerie();
                for(int nroEA=0; nroEA< TableauEA.size();nroEA++){
                    ClassCourbe nouvelCourbe=new ClassCourbe();
                    nouvelCourbe.setFichierEnCours(this.FichierEnCours);
                    nouvelCourbe.setTexteAbscisse(varTemps.getNomVariable());
                    nouvelCourbe.setTexteOrdonnee(TableauEA.get(nroEA).getNom());
                    nouvelCourbe.setAvecLigne(true);
                    nouvelCourbe.setAvecPoints(false);
                    nouvelCourbe.setCouleurCourbe(FramePrincipal.getTableauCouleur(nroEA));   
                    fenetreGraphiqueEnCours.getListePlot().get(0).addListeSerie(nouvelCourbe);
                }
                fenetreGraphiqueEnCours.Refresh();
                }
            
        FramePrincipal.glassPane.stop(); 
        // The table's own thread is restarted only after the glass pane has been stopped.
        FichierEnCours.getFrameTableau().runThread();
    }
    
    /**
     * setOrphyEnCours also sets this list, so whichever of the two is called last decides which
     * inputs are filled.
     */
    public void setTableauEA(ArrayList <ClassEntreeAnalogique> TabEA){
        this.TableauEA=TabEA;
    }

    public void setFichierEnCours(ClassFenetreFichierATNA fichier){
        this.FichierEnCours=fichier;
    }

}
