/*
 * Polls every Orphy interface of the open file over and over and shows each latest reading in the
 * table window. For each interface it starts that interface's own acquisition thread and waits for
 * it to end. It then runs a display thread that converts the analog (EA) and numeric (EB)
 * readings, stores them in the shared hashtable, keyed by each input's slot in the window, and
 * posts label updates to the Swing event thread. run repeats these whole passes until
 * stopThread(true) is called, and a pass that has already begun still finishes.
 */
package ATNA;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

public class ClassThreadTableur extends Thread {
    private ClassFenetreFichierATNA FichierEnCours;
    private Hashtable <Integer,Double> tableauValeur; 
    private FrameTableur FenetreTableur;
    /**
     * The formatter is set up with '.' as the decimal separator, so labels show 2.5 and not 2,5
     * whatever the locale.
     */
    private DecimalFormat fp= new DecimalFormat();
    private DecimalFormatSymbols FormatNombre= new DecimalFormatSymbols();
    
    /**
     * This field is volatile so that a change made from another thread is seen by the loop in run.
     */
    private volatile boolean stopThread=false;
    
    public void stopThread (boolean arretThread){
        this.stopThread=arretThread;
    }
    
    public ClassThreadTableur(ClassFenetreFichierATNA  FichierEnCours, Hashtable <Integer,Double> TableauValeurEnCours)
            {      
            //recuperation de la fenetre table
            this.FichierEnCours=FichierEnCours;
            // The table window is fetched once, here, and every later pass uses that same window.
            this.FenetreTableur=this.FichierEnCours.getFrameTableau();
            //tableau de valeurs des entrées
            this.tableauValeur=TableauValeurEnCours;
            
            //separateur decimal
            this.FormatNombre.setDecimalSeparator('.');
            this.fp.setDecimalFormatSymbols(this.FormatNombre);
            }
    
    
    public void startAcquisitionPermanente()
            {
            ClassInterface ListeInterface=this.FichierEnCours.getlisteInterface();
            //parcourir les orphy de l'interface
            for(int i=0; i<ListeInterface.size(); i++)
                {
                final ClassOrphy OrphyEnCours=ListeInterface.getlisteOrphy(i);
                Thread threadEnCours=OrphyEnCours.initThread();
                
                threadEnCours.start();
                // Polling every 10 ms until the acquisition thread ends ensures the interface's
                // values are complete before the display thread reads them.
                while(threadEnCours.isAlive()){
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }
                // This thread is also waited on until it ends, so interfaces are handled strictly
                // one after another and a pass only ends once every value has been stored.
                Thread thAffichage = new Thread(new Runnable(){
					@Override
					public void run(){
                            int nbreVoieEA=OrphyEnCours.getlisteEA().size();
                            for(int nroEA=0; nroEA< nbreVoieEA; nroEA++)
                                {
                                final ClassEntreeAnalogique varEA_EnCours=OrphyEnCours.getlisteEA().get(nroEA);
                                int nroCalibre= varEA_EnCours.getNroCalibre();
                                int Valeur=OrphyEnCours.getTableauValeurEA(nroEA);
                                int nroVoie=varEA_EnCours.getNroVoie();
                                double ValEA;
                          
                                // An input with an active sensor is converted by that sensor's own
                                // calibration. Any other input goes through the interface
                                // conversion, which uses the input's range (calibre) number and
                                // channel.
                                if(varEA_EnCours.isCapteurActif())
                                    {
                                    ValEA=varEA_EnCours.getCapteurGTS().getValeur(Valeur);
                                    }
                                else
                                    {
                                    ValEA= OrphyEnCours.getValeurEA(nroCalibre,nroVoie,Valeur);
                                    }
                                
                                // The slot is the input's place in the table window, which also
                                // orders its labels; an input of another file has no slot.
                                final int nroEnCoursEA=FenetreTableur.getIndexEntree(varEA_EnCours);
                                if (nroEnCoursEA < 0) continue;
                                // EA and EB inputs get their keys from the same getIndexEntree
                                // call, so both share one key space in the table of values.
                                // Hashtable is synchronized, so other threads may read it while it
                                // is being filled.
                                tableauValeur.put(nroEnCoursEA,ValEA);
                                
                                // The label reads name, a colon and the formatted value; for
                                // example an input U1 with value 2.5 gives "U1:2.5". On the event
                                // thread the variable's unit is then appended after a space.
                                final String LabelNom=new String(varEA_EnCours.getNom()+":"+fp.format(ValEA));
                                
                                // Label updates go through the Swing event thread, where the label of
                                // the input is looked up again: the input may have been removed since.
                                SwingUtilities.invokeLater(new Runnable(){
                                    @Override
                                    public void run() {
                                        int nroLabel=FenetreTableur.getIndexEntree(varEA_EnCours);
                                         //afficher le texte nom+valeur dans le label de la voie
                                        if (nroLabel >= 0) FenetreTableur.getListeLabelVoie().get(nroLabel).setText(LabelNom+" "+varEA_EnCours.getVarEA().getUniteVariable());
                                    }
                                    });
                        
                                }
                                //boucle pour les voie numeriques
                                for(int nroEB=0; nroEB<OrphyEnCours.getlisteEB().size();  nroEB++){
                                    final ClassEntreeAnalogique varEB_EnCours=OrphyEnCours.getlisteEB().get(nroEB);
                                    // EB values are stored exactly as the interface gives them,
                                    // with no conversion, and their labels get no unit.
                                    double Valeur=OrphyEnCours.getTableauValeurEB().get(nroEB);
                                    
                                    final int nroEnCoursEB=FenetreTableur.getIndexEntree(varEB_EnCours);
                                    if (nroEnCoursEB < 0) continue;
                                    //stocker la valeur dans le tableau de resultat
                                    tableauValeur.put(nroEnCoursEB,Valeur);
                                    
                                    
                                    final String LabelNom=new String(varEB_EnCours.getNom()+":"+fp.format(Valeur));
                                    SwingUtilities.invokeLater(new Runnable(){
                                        @Override
                                        public void run() {
                                            int nroLabel=FenetreTableur.getIndexEntree(varEB_EnCours);
                                            if (nroLabel >= 0) FenetreTableur.getListeLabelVoie().get(nroLabel).setText(LabelNom);
                                        }
                                    });
                         
                                }
                        }
                     });
                
                thAffichage.start();
                while(thAffichage.isAlive()){
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }                       
                }
            }
    
    @Override
    public void run(){
        // There is no pause between passes, so each new pass starts as soon as the last display
        // thread has ended.
        while(!stopThread){
            this.startAcquisitionPermanente();
         }
    }
}
