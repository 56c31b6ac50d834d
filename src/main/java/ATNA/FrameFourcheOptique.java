/*
 * Internal window that connects an optical fork to a binary input of an interface belonging to the
 * current file. The constructor picks the file shown in the main window's selected tab. It fills
 * the combo with the names of that file's interfaces that have a serial port, and enables the add
 * button only when there is at least one. The add action builds an input named EB followed by the
 * chosen channel. It registers that input on the interface, the file, the spreadsheet and the
 * variable list, between the spreadsheet's stop and runThread calls.
 */
package ATNA;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * fourche optique: branchement d'une fourche sur une entrée binaire d'une interface série
 * du fichier en cours; son état est affiché avec les autres entrées du tableau
 */
public class FrameFourcheOptique extends JInternalFrame {

    private ClassFenetreFichierATNA FichierEnCours;
    private ClassInterface listeInterface;

    /** Creates new form FrameFourcheOptique */
    public FrameFourcheOptique() {
        // The file is found through the index of the selected tab, so the window must be created
        // while a file tab is selected, and it stays bound to that file afterwards.
        FichierEnCours = FramePrincipal.GestionBureaux.get(FramePrincipal.jTabFichier.getSelectedTab().getIndex());
        listeInterface = FichierEnCours.getlisteInterface();
        initComponents();
        // Only interfaces with a non-null serial port are listed; the combo holds names, and the
        // add action looks the interface up again by that name.
        for (int i = 0; i < listeInterface.size(); i++) {
            //l'entrée binaire se lit sur le port série de l'interface
            if (listeInterface.getlisteOrphy(i).getPortSerie() != null) {
                jCBInterface.addItem(listeInterface.getlisteOrphy(i).getNom());
            }
        }
        // With no listed interface the combo stays empty and the button disabled, so the add
        // action cannot run with no selection.
        jBtnAjouter.setEnabled(jCBInterface.getItemCount() > 0);
    }

    /**
     * ajout de la fourche comme entrée binaire du fichier
     */
    private void jBtnAjouterActionPerformed(java.awt.event.ActionEvent evt) {
        // The channel comes from the spinner, whose model limits it to 0 through 7.
        ClassOrphy orphy = listeInterface.getOrphy((String) jCBInterface.getSelectedItem());
        int nroVoie = ((Number) jSpinnerEntree.getValue()).intValue();
        // The fork is stored as an analog input object whose variable gets precision 0; for
        // example, channel 3 gives the name EB3.
        ClassEntreeAnalogique eb = new ClassEntreeAnalogique();
        eb.setNom("EB" + nroVoie);
        eb.setNroVoie(nroVoie);
        eb.getVarEA().setPrecisionVariable(0);
        // addPages receives the page count minus one, for example 2 for a file with 3 pages.
        eb.getVarEA().addPages(FichierEnCours.getTabPage().size() - 1);
        FrameTableur tableur = FichierEnCours.getFrameTableau();
        // The spreadsheet is stopped before any input list changes and restarted with runThread
        // only once the input is registered everywhere.
        tableur.stop();
        orphy.getlisteEB().add(eb);
        FichierEnCours.addElementEB(eb);
        tableur.addEntreeBinaire(eb);
        FichierEnCours.getFenetreListeVariable().AjouterVariableExp(eb.getVarEA());
        tableur.runThread();
        jLabelEtat.setText(eb.getNom() + " ajoutée sur " + orphy.getNom());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jCBInterface = new JComboBox<String>();
        // Binary channel 0 to 7, starting at 0, step 1.
        jSpinnerEntree = new JSpinner(new SpinnerNumberModel(0, 0, 7, 1));
        jBtnAjouter = new JButton();
        jLabelEtat = new JLabel(" ");

        setClosable(true);
        setResizable(true);
        setTitle("Fourche optique");

        JPanel jPanelChoix = new JPanel(new GridLayout(0, 2, 4, 4));
        jPanelChoix.add(new JLabel("Interface"));
        jPanelChoix.add(jCBInterface);
        jPanelChoix.add(new JLabel("Entrée binaire"));
        jPanelChoix.add(jSpinnerEntree);
        getContentPane().add(jPanelChoix, BorderLayout.CENTER);

        jBtnAjouter.setText("Ajouter la fourche");
        jBtnAjouter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnAjouterActionPerformed(evt);
            }
        });
        JPanel jPanelBas = new JPanel(new BorderLayout());
        jPanelBas.add(jBtnAjouter, BorderLayout.NORTH);
        jPanelBas.add(jLabelEtat, BorderLayout.SOUTH);
        getContentPane().add(jPanelBas, BorderLayout.SOUTH);

        pack();
    }

    public JComboBox<String> jCBInterface;
    public JSpinner jSpinnerEntree;
    public JButton jBtnAjouter;
    public JLabel jLabelEtat;
}
