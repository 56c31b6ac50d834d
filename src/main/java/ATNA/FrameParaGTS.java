/*
 * Internal window that sets up a time acquisition for one file. Setters supply the interface list
 * and the file. InitialisationBoutonInterface builds one toggle button per interface, and
 * InitialisationVoie lists the channels of the chosen one with a check box and a calibre each.
 * Ticking a channel creates an analog input registered on the spreadsheet, the file and the
 * interface, and unticking removes it. The time spinners keep duration equal to number of values
 * times dt and copy these settings to the chosen interface. runAcquisitionTemporelle then starts a
 * GTI2-specific or a general acquisition thread with the selected trigger. The shared
 * Initialisation flag mutes the calibre and time listeners while fields are filled by code.
 */
package ATNA;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;

/**
 * panneau des paramètres d'acquisition d'un fichier:
 * choix de l'interface, des voies acquises et de leur calibre,
 * paramètres de temps et déclenchement de l'acquisition temporelle
 */
public class FrameParaGTS extends JInternalFrame {

    /**
     * Must be set before InitialisationBoutonInterface; a null list only gives an empty toolbar
     * there, but InitialisationVoie and initialisationPanelPortable2 use it directly.
     */
    private ClassInterface listeInterface;
    /**
     * File that receives the inputs and the t(s) variable; InitialisationVoie needs it set,
     * because it starts with creationVariableTemps.
     */
    private ClassFenetreFichierATNA FichierEnCours;
    private View vue;
    //interface choisie
    private ClassOrphy OrphyEnCours;
    //acquisition temporelle en cours
    private Thread acquisitionEnCours;
    //vrai pendant le remplissage des champs (pas de prise en compte des événements)
    private boolean Initialisation = false;

    /** Creates new form FrameParaGTS */
    public FrameParaGTS() {
        initComponents();
    }

    public void setlisteInterface(ClassInterface liste) {
        listeInterface = liste;
    }

    public void setFichierEnCours(ClassFenetreFichierATNA Fichier) {
        FichierEnCours = Fichier;
    }

    public void setvue(View Vue) {
        vue = Vue;
    }

    public String getTextNomVarEA() {
        return jTextNomVarEA.getText();
    }

    public void setTextNomVarEA(String nom) {
        jTextNomVarEA.setText(nom);
    }

    /**
     * exécute le traitement sur la thread graphique et attend sa fin
     */
    static void surThreadGraphique(Runnable traitement) {
        // On the event thread the task runs in place, since invokeAndWait cannot be called from
        // that thread; from any other thread the caller blocks until the task has run.
        if (SwingUtilities.isEventDispatchThread()) {
            traitement.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(traitement);
            } catch (InterruptedException ex) {
                // An interrupt while waiting restores the thread's interrupt flag and returns at
                // once, even though the task stays queued and may still run later.
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException ex) {
                // An exception thrown inside the task arrives wrapped and is only logged, so the
                // caller gets no sign of failure.
                Logger.getLogger(FrameParaGTS.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * un bouton par interface de la liste, le premier est choisi par défaut
     */
    public void InitialisationBoutonInterface() {
        surThreadGraphique(new Runnable() {
            public void run() {
                jToolBarInterface.removeAll();
                ButtonGroup groupe = new ButtonGroup();
                // A null list is handled as an empty one.
                int nbreInterface = listeInterface == null ? 0 : listeInterface.size();
                boolean present = false;
                for (int i = 0; i < nbreInterface; i++) {
                    final ClassOrphy orphy = listeInterface.getlisteOrphy(i);
                    // Each button captures its own interface; clicking it makes that interface
                    // current and rebuilds the channel panel.
                    JToggleButton bouton = new JToggleButton(orphy.getNom(), orphy.getimgIcon());
                    bouton.setFocusable(false);
                    bouton.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            OrphyEnCours = orphy;
                            InitialisationVoie();
                        }
                    });
                    // The button group keeps at most one interface selected.
                    groupe.add(bouton);
                    jToolBarInterface.add(bouton);
                    // After a rebuild, the current interface keeps its selection if it is still in
                    // the list.
                    if (orphy == OrphyEnCours) {
                        bouton.setSelected(true);
                        present = true;
                    }
                }
                // If the previous choice is gone or was never set, the first interface becomes
                // current and its button, component 0 of the cleared toolbar, is selected; with no
                // interface OrphyEnCours ends null. This path does not rebuild the channel panel,
                // so InitialisationVoie has to be called on its own.
                if (!present) {
                    OrphyEnCours = null;
                    if (nbreInterface > 0) {
                        OrphyEnCours = listeInterface.getlisteOrphy(0);
                        ((JToggleButton) jToolBarInterface.getComponent(0)).setSelected(true);
                    }
                }
                // The toolbar was emptied and refilled, so its layout and drawing are refreshed.
                jToolBarInterface.revalidate();
                jToolBarInterface.repaint();
            }
        });
    }

    /**
     * numéro de voie correspondant au nom: EADx est la voie du module de la prise x
     */
    private int numeroVoie(String nomVoie, int index) {
        // Names starting with EAD carry a socket number after the prefix: EAD2 gives 8 + 2 = 10 on
        // a GTI2 and 10 + 2 = 12 elsewhere. Other names use their position in the list, and a
        // suffix that is not an integer throws NumberFormatException.
        if (nomVoie.startsWith("EAD")) {
            return offsetModule() + Integer.parseInt(nomVoie.substring(3));
        }
        return index;
    }

    /**
     * premier numéro de voie des modules (voir FramePrincipal.rechercheModule)
     */
    private int offsetModule() {
        // Gives 8 for ClassOrphyGTI2 and 10 for any other interface, including when no interface
        // is current.
        return (OrphyEnCours instanceof ClassOrphyGTI2) ? 8 : 10;
    }

    /**
     * entrée analogique du fichier branchée sur cette voie de l'interface choisie
     */
    private ClassEntreeAnalogique getEntree(int nroVoie) {
        // An interface's list can also hold inputs of other files, so a match must also be in the
        // current file's table; the first match is returned.
        for (ClassEntreeAnalogique ea : OrphyEnCours.getlisteEA()) {
            if (ea.getNroVoie() == nroVoie && FichierEnCours.getTableauEntreeAnalogique().contains(ea)) {
                return ea;
            }
        }
        return null;
    }

    /**
     * liste des calibres d'une voie de l'interface choisie
     */
    private String[] getCalibres(int nroVoie) {
        // On a ClassOrphyPortable2, calibres come from the capsule on that channel, found by its
        // index in the capsule list; a channel without a capsule gets one empty entry.
        if (OrphyEnCours instanceof ClassOrphyPortable2) {
            ArrayList<ClassCapsule> capsules = ((ClassOrphyPortable2) OrphyEnCours).getlisteCapsule();
            for (int i = 0; i < capsules.size(); i++) {
                if (capsules.get(i).getNroVoie() == nroVoie) {
                    return ((ClassOrphyPortable2) OrphyEnCours).getcalibre(i);
                }
            }
            return new String[]{""};
        }
        // Other interfaces use the calibre list that ClassInterface keeps for this interface name
        // and channel.
        return listeInterface.getlisteCalibreEA(OrphyEnCours.getNom(), nroVoie);
    }

    /**
     * affichage des voies de l'interface choisie et de ses paramètres de temps,
     * création de la variable temps t(s) du fichier
     */
    public void InitialisationVoie() {
        surThreadGraphique(new Runnable() {
            public void run() {
                // The t(s) variable is created before any channel is shown, so it exists even when
                // no channel gets ticked.
                creationVariableTemps();
                jPanelVoie.removeAll();
                // The flag stays true while combos and spinners are filled, so the calibre
                // listeners and calculDuree ignore these changes.
                Initialisation = true;
                if (OrphyEnCours != null) {
                    String[] listeVoie = listeInterface.getlisteVoieEA(OrphyEnCours.getNom());
                    for (int i = 0; i < listeVoie.length; i++) {
                        int nroVoie = numeroVoie(listeVoie[i], i);
                        //voies de module: seulement si un module est en place
                        if (listeVoie[i].startsWith("EAD") && getModule(nroVoie - offsetModule()) == null) {
                            continue;
                        }
                        //voies au-delà de la première voie de module: voies des modules
                        if (!listeVoie[i].startsWith("EAD") && !(OrphyEnCours instanceof ClassOrphyPortable2) && nroVoie >= offsetModule()) {
                            continue;
                        }
                        ajoutLigneVoie(listeVoie[i], nroVoie);
                    }
                    // Time fields are loaded from the chosen interface's settings, and dt takes
                    // the interface's own model.
                    ClassParametreTemps temps = OrphyEnCours.getParametreTemps();
                    jSpinnerDeltaT.setModel(OrphyEnCours.getmodeleDeltaT());
                    // A stored dt below that model's minimum is shown as the minimum; for example,
                    // a stored 10 with a minimum of 20 shows 20.
                    jSpinnerDeltaT.setValue(Math.max(temps.getdt(), (Integer) ((SpinnerNumberModel) jSpinnerDeltaT.getModel()).getMinimum()));
                    // Because Initialisation is still true, these values are shown as stored, even
                    // when duration differs from values times dt.
                    jSpinnerNbreValeur.setValue(temps.getNbreValeur());
                    jSpinnerDuree.setValue(temps.getDuree());
                    jSpinnerNbrePeriode.setValue(temps.getNbrePeriode());
                }
                Initialisation = false;
                jPanelVoie.revalidate();
                jPanelVoie.repaint();
            }
        });
    }

    /**
     * Module plugged on the given socket of the current interface, or null when there is none.
     */
    private ClassModule getModule(int nroPrise) {
        for (ClassModule module : OrphyEnCours.getListeModule()) {
            if (module.getNroPrise() == nroPrise) {
                return module;
            }
        }
        return null;
    }

    /**
     * le fichier doit contenir la variable temps t en secondes, remplie par l'acquisition temporelle
     */
    private void creationVariableTemps() {
        InterfaceVariable InterVariable = FichierEnCours.getInterfaceVariable();
        // The existence test uses the name with its unit, t(s).
        if (!InterVariable.isVariable("t(s)")) {
            ClassVariable varTemps = new ClassVariable();
            varTemps.setNomVariable("t");
            varTemps.setUniteVariable("s");
            // The new variable gets pages for every page but the first. It is then added to each
            // page, to the spreadsheet columns, to the variable table and to the list window.
            varTemps.addPages(FichierEnCours.getTabPage().size() - 1);
            for (int nroPage = 0; nroPage < FichierEnCours.getTabPage().size(); nroPage++) {
                FichierEnCours.getTabPage().get(nroPage).addVariable(varTemps);
            }
            FichierEnCours.getFrameTableau().addVariableExperimentale(varTemps.getNomUniteVariable());
            InterVariable.addElementTabVariable(varTemps);
            FichierEnCours.getFenetreListeVariable().AjouterVariableExp(varTemps);
        }
    }

    /**
     * une ligne par voie: case à cocher (voie acquise) et calibre
     */
    private void ajoutLigneVoie(final String nomVoie, final int nroVoie) {
        final JCheckBox caseVoie = new JCheckBox(nomVoie);
        final JComboBox<String> calibre = new JComboBox<String>(getCalibres(nroVoie));
        ClassEntreeAnalogique ea = getEntree(nroVoie);
        // The box starts ticked when the file already has an input on this channel of this
        // interface. The calibre shows that input's stored index only if the combo has that many
        // entries.
        caseVoie.setSelected(ea != null);
        if (ea != null && ea.getNroCalibre() < calibre.getItemCount()) {
            calibre.setSelectedIndex(ea.getNroCalibre());
        }
        // Ticking adds the input with the calibre currently shown; unticking removes it.
        caseVoie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (caseVoie.isSelected()) {
                    ajoutEntree(nomVoie, nroVoie, calibre.getSelectedIndex());
                } else {
                    suppressionEntree(nroVoie);
                }
            }
        });
        // A calibre change is applied only to an existing input and only outside Initialisation;
        // the preselection above happens before this listener is attached, so it is not applied
        // twice.
        calibre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ClassEntreeAnalogique entree = getEntree(nroVoie);
                if (!Initialisation && entree != null) {
                    entree.setNroCalibre(calibre.getSelectedIndex());
                    jTextNomVarEA.setText(entree.getNom());
                }
            }
        });
        // Each channel takes one row of the two-column grid: box first, then calibre.
        jPanelVoie.add(caseVoie);
        jPanelVoie.add(calibre);
    }

    /**
     * ajout de l'entrée analogique de la voie au fichier et à l'interface
     */
    private void ajoutEntree(String nomVoie, int nroVoie, int nroCalibre) {
        ClassEntreeAnalogique ea = new ClassEntreeAnalogique();
        String nom = nomVoie;
        // The unit defaults to volts. A module on the matching socket supplies its unit and is
        // attached to the input, but only for EAD channels.
        String unite = "V";
        ClassModule module = getModule(nroVoie - offsetModule());
        if (nomVoie.startsWith("EAD") && module != null) {
            unite = module.getUnite();
            ea.setModule(module);
        }
        // On a ClassOrphyPortable2, the capsule on this channel replaces name and unit; if several
        // capsules matched, the loop keeps the last one.
        if (OrphyEnCours instanceof ClassOrphyPortable2) {
            for (ClassCapsule capsule : ((ClassOrphyPortable2) OrphyEnCours).getlisteCapsule()) {
                if (capsule.getNroVoie() == nroVoie) {
                    nom = capsule.getNom();
                    unite = capsule.getUnite();
                    ea.setCapsule(capsule);
                }
            }
        }
        ea.setNom(nom);
        ea.setUnite(unite);
        ea.setNroVoie(nroVoie);
        // A combo without a selection gives -1, which is stored as calibre 0.
        ea.setNroCalibre(Math.max(nroCalibre, 0));
        ea.getVarEA().addPages(FichierEnCours.getTabPage().size() - 1);
        FrameTableur tableur = FichierEnCours.getFrameTableau();
        // The spreadsheet stays stopped while the input is registered, and runThread restarts it
        // at the end.
        tableur.stop();
        //les listes du tableur, du fichier et de l'interface peuvent être la même liste
        tableur.addEntreeAnalogique(ea);
        // Because the lists may be shared, each later add is guarded by contains, so the input
        // appears only once in a shared list.
        if (!FichierEnCours.getTableauEntreeAnalogique().contains(ea)) {
            FichierEnCours.addElementEA(ea);
        }
        if (!OrphyEnCours.getlisteEA().contains(ea)) {
            OrphyEnCours.getlisteEA().add(ea);
        }
        FichierEnCours.getFenetreListeVariable().AjouterVariableExp(ea.getVarEA());
        jTextNomVarEA.setText(ea.getNom());
        tableur.runThread();
    }

    /**
     * suppression de l'entrée analogique de la voie du fichier et de l'interface
     */
    private void suppressionEntree(int nroVoie) {
        // Nothing is removed when the current file has no input on this channel of this interface.
        ClassEntreeAnalogique ea = getEntree(nroVoie);
        if (ea == null) {
            return;
        }
        FrameTableur tableur = FichierEnCours.getFrameTableau();
        tableur.stop();
        // The spreadsheet index is read before the file drops the input; removal then goes through
        // the file, the variable table and the interface list.
        FichierEnCours.removeEA(ea, tableur.getIndexEntree(ea));
        FichierEnCours.getInterfaceVariable().removeElementTabVariable(ea.getVarEA());
        OrphyEnCours.getlisteEA().remove(ea);
        jTextNomVarEA.setText("");
        tableur.runThread();
    }

    /**
     * affichage des capsules des µOrphy
     */
    public void initialisationPanelPortable2() {
        surThreadGraphique(new Runnable() {
            public void run() {
                jPanelCapsule.removeAll();
                // One label per capsule of every ClassOrphyPortable2 in the list, whatever
                // interface is current.
                for (ClassOrphyPortable2 portable : listeInterface.getlistePortable2()) {
                    for (ClassCapsule capsule : portable.getlisteCapsule()) {
                        StringBuffer texte = new StringBuffer("<html>");
                        texte.append(portable.getNom()).append(" EA").append(capsule.getNroVoie()).append(": <b>");
                        texte.append(capsule.getNom()).append("</b> (").append(capsule.getUnite()).append(") ");
                        // html tags are removed from the capsule type texts so they fit inside
                        // this label's single html block; the second type is added only when
                        // isEA4Actif is true.
                        texte.append(capsule.getType_0().replaceAll("</?html>", ""));
                        if (capsule.isEA4Actif()) {
                            texte.append(" / ").append(capsule.getType_1().replaceAll("</?html>", ""));
                        }
                        for (String calibre : capsule.getListeCalibre()) {
                            if (calibre != null) {
                                texte.append(" [").append(calibre).append("]");
                            }
                        }
                        // The value is read once; it changes on screen only when this method runs
                        // again.
                        texte.append(" = ").append(capsule.getStrValeurEnCours()).append("</html>");
                        jPanelCapsule.add(new JLabel(texte.toString()));
                    }
                }
                jPanelCapsule.revalidate();
                jPanelCapsule.repaint();
            }
        });
    }

    /**
     * paramètres de temps du panneau vers l'interface choisie
     */
    private void applicationParametreTemps() {
        // Needs a current interface; the four spinner values are written into its time settings
        // object.
        ClassParametreTemps temps = OrphyEnCours.getParametreTemps();
        temps.setdt((Integer) jSpinnerDeltaT.getValue());
        temps.setNbreValeur((Integer) jSpinnerNbreValeur.getValue());
        temps.setDuree((Integer) jSpinnerDuree.getValue());
        temps.setNbrePeriode((Integer) jSpinnerNbrePeriode.getValue());
    }

    /**
     * lancement de l'acquisition temporelle sur l'interface choisie (ne bloque pas)
     */
    public void runAcquisitionTemporelle() {
        //rien à acquérir: le suivi des entrées reprend
        if (OrphyEnCours == null || OrphyEnCours.getlisteEA().isEmpty()) {
            FichierEnCours.getFrameTableau().runThread();
            return;
        }
        // Panel values are copied to the interface first, so the thread uses the settings on
        // screen.
        applicationParametreTemps();
        // Values go to the page of the spreadsheet tab that is selected when the acquisition
        // starts.
        int nroPage = FichierEnCours.getFrameTableau().jTabPanneau.getSelectedTab().getIndex();
        // The index follows the jCBTrigger order: 0 gap on a channel, 1 none, 2 edge on an input,
        // 3 pulse train, 4 threshold. The same index is passed as the first argument of each
        // setter.
        int trigger = jCBTrigger.getSelectedIndex();
        // Index 0, rising, becomes the string 1, and index 1, falling, becomes 0; the threshold
        // direction uses the same mapping.
        String sensFront = jCBSensFront.getSelectedIndex() == 0 ? "1" : "0";
        String sensSeuil = jCBSensSeuil.getSelectedIndex() == 0 ? "1" : "0";
        // ClassOrphyGTI2 has its own thread class; the trigger setup is the same in both branches.
        if (OrphyEnCours instanceof ClassOrphyGTI2) {
            ClassThreadTempGTI2 thread = new ClassThreadTempGTI2();
            thread.setOrphyEnCours((ClassOrphyGTI2) OrphyEnCours);
            thread.setFichierEnCours(FichierEnCours);
            thread.setnroPage(nroPage);
            switch (trigger) {
                case 0: thread.setTriggerBouge(0, valeur(jSpinnerEcart), valeur(jSpinnerVoieEcart)); break;
                case 1: thread.setTriggerFront(1); break;
                case 2: thread.setTriggerFront(2, sensFront, valeur(jSpinnerEF)); break;
                case 3: thread.setTriggerNerf(3, valeur(jSpinnerSA), valeur(jSpinnerNivBas), valeur(jSpinnerNivHaut), valeur(jSpinnerNbreImp), valeur(jSpinnerLargeur), valeur(jSpinnerEcartImp), valeur(jSpinnerAttente)); break;
                // The default branch covers index 4, the threshold.
                default: thread.setTriggerSeuil(4, sensSeuil, valeur(jSpinnerSeuil)); break;
            }
            acquisitionEnCours = thread;
        } else {
            ThreadTemps thread = new ThreadTemps();
            thread.setOrphyEnCours(OrphyEnCours);
            thread.setFichierEnCours(FichierEnCours);
            thread.setnroPage(nroPage);
            switch (trigger) {
                case 0: thread.setTriggerBouge(0, valeur(jSpinnerEcart), valeur(jSpinnerVoieEcart)); break;
                case 1: thread.setTriggerFront(1); break;
                case 2: thread.setTriggerFront(2, sensFront, valeur(jSpinnerEF)); break;
                case 3: thread.setTriggerNerf(3, valeur(jSpinnerSA), valeur(jSpinnerNivBas), valeur(jSpinnerNivHaut), valeur(jSpinnerNbreImp), valeur(jSpinnerLargeur), valeur(jSpinnerEcartImp), valeur(jSpinnerAttente)); break;
                default: thread.setTriggerSeuil(4, sensSeuil, valeur(jSpinnerSeuil)); break;
            }
            acquisitionEnCours = thread;
        }
        // start returns at once; the thread is kept so stopAcquisitionTemporelle can interrupt it.
        acquisitionEnCours.start();
    }

    /**
     * arrêt de l'acquisition temporelle en cours et remise à zéro de l'interface
     */
    public void stopAcquisitionTemporelle() {
        // The thread and interface are copied first, so a later start or change of interface does
        // not change which ones this call stops.
        final Thread acquisition = acquisitionEnCours;
        final ClassOrphy orphy = OrphyEnCours;
        // Interrupt and join run on a separate thread, so the caller is not blocked while the
        // acquisition ends.
        new Thread(new Runnable() {
            public void run() {
                if (acquisition != null) {
                    acquisition.interrupt();
                    try {
                        acquisition.join();
                    } catch (InterruptedException ex) {
                        // If this helper is interrupted while waiting, the interface is not reset.
                        return;
                    }
                }
                if (orphy != null) {
                    // The reset happens only after the acquisition thread has ended.
                    orphy.reset();
                }
            }
        }).start();
    }

    /**
     * Spinner value as int, whatever Number type the model holds.
     */
    private int valeur(JSpinner champ) {
        return ((Number) champ.getValue()).intValue();
    }

    /**
     * durée = nombre de valeurs × dt, paramètres de temps appliqués à l'interface choisie
     */
    private void calculDuree(boolean depuisDuree) {
        // Re-entry guard: the setValue calls below fire the same listeners again, and the flag
        // turns those nested calls into no-ops. The same flag mutes this method while
        // InitialisationVoie fills the fields.
        if (Initialisation) {
            return;
        }
        Initialisation = true;
        int nbreValeur = valeur(jSpinnerNbreValeur);
        if (depuisDuree) {
            SpinnerNumberModel modele = (SpinnerNumberModel) jSpinnerDeltaT.getModel();
            // Editing the duration sets dt to duration divided by number of values, in integer
            // division, clamped to dt's model range. For example, 2000 and 50 give 40, while 500
            // and 50 give 10, which is raised to the initial minimum of 20.
            int dt = Math.max(valeur(jSpinnerDuree) / nbreValeur, (Integer) modele.getMinimum());
            jSpinnerDeltaT.setValue(Math.min(dt, (Integer) modele.getMaximum()));
        }
        // Duration is always rewritten as values times dt, so in the last example it becomes 50 ×
        // 20 = 1000 instead of 500.
        jSpinnerDuree.setValue(nbreValeur * valeur(jSpinnerDeltaT));
        // Without a chosen interface the values stay in the panel only.
        if (OrphyEnCours != null) {
            applicationParametreTemps();
        }
        Initialisation = false;
    }

    /**
     * Adds a label and a spinner as two grid cells and returns the spinner.
     */
    private JSpinner ajoutChamp(JPanel panneau, String libelle, SpinnerNumberModel modele) {
        JSpinner champ = new JSpinner(modele);
        panneau.add(new JLabel(libelle));
        panneau.add(champ);
        return champ;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jToolBarInterface = new JToolBar();
        jPanelVoie = new JPanel(new GridLayout(0, 2, 4, 2));
        jTextNomVarEA = new JTextField(12);
        jPanelTemps = new JPanel(new GridLayout(0, 2, 4, 2));
        // The order of these entries sets the trigger indices read by runAcquisitionTemporelle and
        // the card names of jPanelTrigger.
        jCBTrigger = new JComboBox<String>(new String[]{"écart sur une voie", "sans déclenchement", "front sur une entrée", "impulsion (nerf)", "seuil"});
        jPanelTrigger = new JPanel(new CardLayout());
        jPanelCapsule = new JPanel();

        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Paramètres d'acquisition");

        jToolBarInterface.setFloatable(false);
        getContentPane().add(jToolBarInterface, BorderLayout.NORTH);

        JPanel jPanelEntree = new JPanel(new BorderLayout());
        jPanelEntree.setBorder(BorderFactory.createTitledBorder("Voies acquises / calibre"));
        JPanel jPanelHaut = new JPanel(new BorderLayout());
        jPanelHaut.add(jPanelVoie, BorderLayout.NORTH);
        jPanelEntree.add(new JScrollPane(jPanelHaut), BorderLayout.CENTER);
        JPanel jPanelNom = new JPanel();
        jPanelNom.add(new JLabel("Variable:"));
        jTextNomVarEA.setEditable(false);
        jPanelNom.add(jTextNomVarEA);
        jPanelEntree.add(jPanelNom, BorderLayout.SOUTH);
        getContentPane().add(jPanelEntree, BorderLayout.CENTER);

        JPanel jPanelDroit = new JPanel();
        jPanelDroit.setLayout(new BoxLayout(jPanelDroit, BoxLayout.Y_AXIS));
        jPanelTemps.setBorder(BorderFactory.createTitledBorder("Temps"));
        // The initial values already satisfy the rule: 50 values × dt 40 = duration 2000, with
        // times in tens of microseconds according to the labels.
        jSpinnerDuree = ajoutChamp(jPanelTemps, "Durée (x10 µs)", new SpinnerNumberModel(2000, 1, Integer.MAX_VALUE, 1));
        jSpinnerNbreValeur = ajoutChamp(jPanelTemps, "Nombre de valeurs", new SpinnerNumberModel(50, 1, 100000, 1));
        jSpinnerDeltaT = ajoutChamp(jPanelTemps, "dt (x10 µs)", new SpinnerNumberModel(40, 20, 100000, 1));
        jSpinnerNbrePeriode = ajoutChamp(jPanelTemps, "Nombre de périodes", new SpinnerNumberModel(1, 1, 1000, 1));
        // Editing the duration recomputes dt, while editing values, dt or periods recomputes the
        // duration. The number of periods is not part of the product, but changing it still copies
        // the settings to the interface.
        jSpinnerDuree.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                calculDuree(true);
            }
        });
        javax.swing.event.ChangeListener calculValeurs = new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                calculDuree(false);
            }
        };
        jSpinnerNbreValeur.addChangeListener(calculValeurs);
        jSpinnerDeltaT.addChangeListener(calculValeurs);
        jSpinnerNbrePeriode.addChangeListener(calculValeurs);
        jPanelDroit.add(jPanelTemps);

        JPanel jPanelDeclenchement = new JPanel(new BorderLayout());
        jPanelDeclenchement.setBorder(BorderFactory.createTitledBorder("Déclenchement"));
        jPanelDeclenchement.add(jCBTrigger, BorderLayout.NORTH);
        JPanel carte = new JPanel(new GridLayout(0, 2, 4, 2));
        jSpinnerEcart = ajoutChamp(carte, "écart", new SpinnerNumberModel(0, 0, 65535, 1));
        jSpinnerVoieEcart = ajoutChamp(carte, "voie", new SpinnerNumberModel(0, 0, 15, 1));
        // Cards are named after the combo index as a string, so the listener can show one with
        // Integer.toString; the card for no trigger is empty.
        jPanelTrigger.add(carte, "0");
        jPanelTrigger.add(new JPanel(), "1");
        carte = new JPanel(new GridLayout(0, 2, 4, 2));
        jSpinnerEF = ajoutChamp(carte, "entrée", new SpinnerNumberModel(0, 0, 15, 1));
        jCBSensFront = new JComboBox<String>(new String[]{"montant", "descendant"});
        carte.add(new JLabel("sens"));
        carte.add(jCBSensFront);
        jPanelTrigger.add(carte, "2");
        carte = new JPanel(new GridLayout(0, 2, 4, 2));
        jSpinnerSA = ajoutChamp(carte, "sortie", new SpinnerNumberModel(0, 0, 3, 1));
        jSpinnerNivBas = ajoutChamp(carte, "niveau bas", new SpinnerNumberModel(0, 0, 255, 1));
        jSpinnerNivHaut = ajoutChamp(carte, "niveau haut", new SpinnerNumberModel(255, 0, 255, 1));
        jSpinnerNbreImp = ajoutChamp(carte, "impulsions", new SpinnerNumberModel(2, 1, 1000, 1));
        jSpinnerLargeur = ajoutChamp(carte, "largeur", new SpinnerNumberModel(1, 1, 100000, 1));
        jSpinnerEcartImp = ajoutChamp(carte, "écart", new SpinnerNumberModel(1, 0, 100000, 1));
        jSpinnerAttente = ajoutChamp(carte, "attente", new SpinnerNumberModel(0, 0, 100000, 1));
        jPanelTrigger.add(carte, "3");
        carte = new JPanel(new GridLayout(0, 2, 4, 2));
        jSpinnerSeuil = ajoutChamp(carte, "seuil", new SpinnerNumberModel(32768, 0, 65535, 1));
        jCBSensSeuil = new JComboBox<String>(new String[]{"montant", "descendant"});
        carte.add(new JLabel("sens"));
        carte.add(jCBSensSeuil);
        jPanelTrigger.add(carte, "4");
        // Switching the trigger shows the matching card of fields.
        jCBTrigger.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ((CardLayout) jPanelTrigger.getLayout()).show(jPanelTrigger, Integer.toString(jCBTrigger.getSelectedIndex()));
            }
        });
        jPanelDeclenchement.add(jPanelTrigger, BorderLayout.SOUTH);
        jPanelDroit.add(jPanelDeclenchement);
        JPanel jPanelDroitHaut = new JPanel(new BorderLayout());
        jPanelDroitHaut.add(jPanelDroit, BorderLayout.NORTH);
        getContentPane().add(jPanelDroitHaut, BorderLayout.EAST);

        // Filled by initialisationPanelPortable2, one label per capsule.
        jPanelCapsule.setLayout(new BoxLayout(jPanelCapsule, BoxLayout.Y_AXIS));
        jPanelCapsule.setBorder(BorderFactory.createTitledBorder("Capsules µOrphy"));
        getContentPane().add(jPanelCapsule, BorderLayout.SOUTH);

        pack();
    }

    public JToolBar jToolBarInterface;
    public JPanel jPanelVoie;
    public JTextField jTextNomVarEA;
    public JPanel jPanelTemps;
    public JSpinner jSpinnerDuree;
    public JSpinner jSpinnerNbreValeur;
    public JSpinner jSpinnerDeltaT;
    public JSpinner jSpinnerNbrePeriode;
    public JComboBox<String> jCBTrigger;
    public JPanel jPanelTrigger;
    public JSpinner jSpinnerEcart;
    public JSpinner jSpinnerVoieEcart;
    public JSpinner jSpinnerEF;
    public JComboBox<String> jCBSensFront;
    public JSpinner jSpinnerSA;
    public JSpinner jSpinnerNivBas;
    public JSpinner jSpinnerNivHaut;
    public JSpinner jSpinnerNbreImp;
    public JSpinner jSpinnerLargeur;
    public JSpinner jSpinnerEcartImp;
    public JSpinner jSpinnerAttente;
    public JSpinner jSpinnerSeuil;
    public JComboBox<String> jCBSensSeuil;
    public JPanel jPanelCapsule;
}
