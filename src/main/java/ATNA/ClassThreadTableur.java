package ATNA;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Thread that repeatedly polls every Orphy of the interface and shows converted values in the
 * spreadsheet window labels, until stopThread is set.
 */
public class ClassThreadTableur extends Thread {
    private ClassFenetreFichierATNA FichierEnCours;
    private Hashtable <Integer,Double> tableauValeur; 
    private FrameTableur FenetreTableur;
    /**
     * Decimal point forced to '.' whatever the locale, so labels read the same on every system.
     */
    private DecimalFormat fp= new DecimalFormat();
    private DecimalFormatSymbols FormatNombre= new DecimalFormatSymbols();
    
    private boolean stopThread=false;
    
    public void stopThread (boolean arretThread){
        // Checked only between full acquisition passes, so stopping waits for the current pass to
        // finish.
        this.stopThread=arretThread;
    }
    
    public ClassThreadTableur(ClassFenetreFichierATNA  FichierEnCours, Hashtable <Integer,Double> TableauValeurEnCours)
            {      
            //recuperation de la fenetre table
            this.FichierEnCours=FichierEnCours;
            this.FenetreTableur=this.FichierEnCours.getFrameTableau();
            //tableau de valeurs des entrées
            this.tableauValeur=TableauValeurEnCours;
            
            //separateur decimal
            this.FormatNombre.setDecimalSeparator('.');
            this.fp.setDecimalFormatSymbols(this.FormatNombre);
            }
    
    
    public void startAcquisitionPermanente()
            {
            int index=0;
            ClassInterface ListeInterface=this.FichierEnCours.getlisteInterface();
            //parcourir les orphy de l'interface
            for(int i=0; i<ListeInterface.size(); i++)
                {
                final ClassOrphy OrphyEnCours=ListeInterface.getlisteOrphy(i);
                // Each device thread runs to completion before its values are read, so devices are
                // polled one after another.
                Thread threadEnCours=OrphyEnCours.initThread();
                
                threadEnCours.start();
                while(threadEnCours.isAlive()){
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        // Restoring the interrupt flag makes the next sleep throw at once, so an
                        // interrupted thread busy-waits here until the device thread ends.
                        Thread.currentThread().interrupt();
                    }
                }
                // First global channel index of this device, copied to a final local so the inner
                // class can use it.
                final int IndexEnCours=index;
                Thread thAffichage = new Thread(new Runnable(){
					@Override
					public void run(){
                            int nbreVoieEA=OrphyEnCours.getlisteEA().size();
                            for(int nroEA=0; nroEA< nbreVoieEA; nroEA++)
                                {
                                final ClassEntreeAnalogique varEA_EnCours=(ClassEntreeAnalogique)OrphyEnCours.getlisteEA().get(nroEA);
                                int nroCalibre= varEA_EnCours.getNroCalibre();
                                int Valeur=OrphyEnCours.getTableauValeurEA(nroEA);
                                int nroVoie=varEA_EnCours.getNroVoie();
                                double ValEA;
                          
                                // An active sensor converts the raw value itself; otherwise the
                                // device converts it using the calibration range and channel.
                                if(varEA_EnCours.isCapteurActif())
                                    {
                                    ValEA=varEA_EnCours.getCapteurGTS().getValeur(Valeur);
                                    }
                                else
                                    {
                                    ValEA= OrphyEnCours.getValeurEA(nroCalibre,nroVoie,Valeur);
                                    }
                                
                                // Analog channels of this device fill slots IndexEnCours to
                                // IndexEnCours+nbreVoieEA-1 in the shared table.
                                tableauValeur.put(IndexEnCours+nroEA,ValEA);
                                
                                final String LabelNom=new String(varEA_EnCours.getNom()+":"+fp.format(ValEA));
                                
                                final int nroEnCoursEA=IndexEnCours+nroEA;
                                // Label updates go through the Swing event thread; values are put
                                // in final locals before being captured.
                                SwingUtilities.invokeLater(new Runnable(){
                                    @Override
                                    public void run() {
                                         //afficher le texte nom+valeur dans le label de la voie
                                        ((JLabel)FenetreTableur.getListeLabelVoie().get(nroEnCoursEA)).setText(LabelNom+" "+varEA_EnCours.getVarEA().getUniteVariable());
                                    }
                                    });
                        
                                }
                                //boucle pour les voie numeriques
                                for(int nroEB=0; nroEB<OrphyEnCours.getlisteEB().size();  nroEB++){
                                    ClassEntreeAnalogique varEB_EnCours=(ClassEntreeAnalogique)OrphyEnCours.getlisteEB().get(nroEB);
                                    double Valeur=(Integer) OrphyEnCours.getTableauValeurEB().get(nroEB);
                                    
                                    //stocker la valeur dans le tableau de resultat
                                    tableauValeur.put(IndexEnCours+nbreVoieEA+nroEB,Valeur);
                                    
                                    
                                    final String LabelNom=new String(varEB_EnCours.getNom()+":"+fp.format(Valeur));
                                    final int nroEnCoursEB=IndexEnCours+nbreVoieEA+nroEB;
                                    SwingUtilities.invokeLater(new Runnable(){
                                        @Override
                                        public void run() {
                                            ((JLabel)FenetreTableur.getListeLabelVoie().get(nroEnCoursEB)).setText(LabelNom);
                                        }
                                    });
                         
                                }
                        }
                     });
                
                thAffichage.start();
                // Waits for display processing so the next device is handled only once this one's
                // values are stored.
                while(thAffichage.isAlive()){
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }                       
                // Index advances by the analog count only, so digital slots of one device share
                // numbers with the analog slots of the next.
                index+=OrphyEnCours.getlisteEA().size();      
                }
            }
    
    @Override
    public void run(){
        // Loops without pause; the pace is set by the device exchanges and the sleeps inside.
        while(!stopThread){
            this.startAcquisitionPermanente();
         }
    }
}
