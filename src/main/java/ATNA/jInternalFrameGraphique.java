/*
 * Shows one chart window whose stacked subplots share a single horizontal axis, with a toolbar to
 * edit curves, add a subplot, delete one, or close the window. ListePlot holds the SousPlot
 * objects in display order, and Refresh rebuilds the whole combined chart from that list after
 * every add or delete. setFichierEnCours must be called before initialisation and before any
 * button is used, because the first subplot, the curve dialog and the help settings all read that
 * file. initialisation is what creates the chart panel that Refresh and the delete mode rely on.
 * Closing the window removes it from the shared window manager and renumbers the windows that
 * remain.
 */
package ATNA;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import net.infonode.docking.FloatingWindow;
import net.infonode.docking.View;

import org.jdesktop.swingx.JXEditorPane;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;

public class jInternalFrameGraphique extends javax.swing.JInternalFrame {

    private JFreeChart Graphe;//grahe
    private ChartPanel jPanneauGraphe;//reseuil pour afficher le graphe
    private BufferedImage imageGraphe;//pour stocker image  graphe
    private CombinedDomainXYPlot CombinaisonPlot;//reseuil pour afficher graphe pour integrer des sous graphes
    /**
     * Subplots in top-to-bottom order; a subplot's index here is also the number its curves carry
     * and the index JFreeChart reports for it. The list is handed to the curve dialog when the
     * dialog is created.
     */
    private ArrayList<SousPlot> ListePlot;
    /**
     * Zero-based; the window title and the dialog title show this number plus one.
     */
    private int NroFenetreGraphique;//numero de la fenetre graphique
    private ParaWinChart ParametreLocalGraphique;
    private View Vue;// vue principal
    private DialogCourbe DlgCourbe;//DialogCourbe
    private ClassFenetreFichierATNA FichierEnCours;
    /**
     * True while delete mode is on, which is exactly when listenerDeletePlot is registered on the
     * chart panel.
     */
    private boolean deleteActif = false;
    private ChartMouseListener listenerDeletePlot;
    /**
     * Index in ListePlot of the highlighted subplot, the one a delete click removes; mouse
     * movement in delete mode updates it.
     */
    private int nroPlotEnCours = 0;



    /**
     * Only the list and the Swing widgets are built here; the chart panel is created later by
     * initialisation.
     */
    public jInternalFrameGraphique() {

        ListePlot = new ArrayList<SousPlot>();
        initComponents();

    }

    /**
     * Chooses which subplot the next delete acts on.
     */
    public void setnroPlotEnCours(int nro) {
        this.nroPlotEnCours = nro;
    }

    public DialogCourbe getDlgCourbe() {
        return DlgCourbe;
    }

    public void setFichierEnCours(ClassFenetreFichierATNA Fichier) {
        this.FichierEnCours = Fichier;
    }

    public View getVue() {
        return this.Vue;
    }

    public void setVue(View vue) {
        Vue = vue;
    }

    public ArrayList<SousPlot> getListePlot() {
        return (ListePlot);
    }

    public void setListePlot(ArrayList<SousPlot> InitPlot) {
        this.ListePlot = InitPlot;
    }

    public int getNroFenetreGraphique() {
        return (NroFenetreGraphique);
    }

    /**
     * Example: number 0 gives the title "Fenêtre graphique n°1".
     */
    public void setNroFenetreGraphique(int Numero) {
        this.NroFenetreGraphique = Numero;
        this.setTitle("Fenêtre graphique n°" + Integer.toString(NroFenetreGraphique + 1));
    }

    /**
     * Builds a new combined plot from scratch, calling initXYPlot on every subplot with weight 1
     * so they all get equal height. The first subplot's X axis becomes the shared domain axis, so
     * ListePlot must not be empty or get(0) throws. The new chart has no legend and replaces the
     * previous one on the existing panel, so jPanneauPrincipal itself is never touched.
     */
    public void Refresh() {
        CombinaisonPlot = new CombinedDomainXYPlot();
        for (int i = 0; i < ListePlot.size(); i++) {
            SousPlot PlotEnCours = ListePlot.get(i);
            CombinaisonPlot.add(PlotEnCours.initXYPlot(), 1);
        }
        ValueAxis AxePrincipal = ListePlot.get(0).getAxeX();
        CombinaisonPlot.setDomainAxis(AxePrincipal);
        Graphe = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, CombinaisonPlot, false);
        Graphe.setAntiAlias(true);
        jPanneauGraphe.setChart(Graphe);
        jPanneauGraphe.repaint();
        
        
    }

    /**
     * Creates a line chart with no dataset on a separate panel, and does not add that panel to
     * jPanneauPrincipal.
     */
    public void GrapheInit() {

        Graphe = ChartFactory.createXYLineChart(
                "",
                "",
                "",
                null,
                PlotOrientation.VERTICAL,
                true,
                true,
                true);
        // The gradient runs from white at y=0 to dark blue at y=5000. On a chart 500 pixels tall,
        // only the first tenth of that ramp is visible, so the background stays close to white.
        Graphe.setBackgroundPaint(new GradientPaint(0, 0, Color.white, 0, 5000, new Color(0, 0, 150)));
        jPanneauGraphe = new ChartPanel(Graphe);
    }

    /**
     * Creates the window's first subplot and the chart panel; call it once, after
     * setFichierEnCours, because the subplot is given FichierEnCours.
     */
    public void initialisation() {
        CombinaisonPlot = new CombinedDomainXYPlot(new NumberAxis(""));
        SousPlot Plot1 = new SousPlot();
        Plot1.getParametreGrille().setScaleX(0);
        Plot1.getParametreGrille().setScaleY(0);
        Plot1.setFichierEnCours(FichierEnCours);
        ListePlot.add(Plot1);
        CombinaisonPlot.add(Plot1.initXYPlot());
        Graphe = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, CombinaisonPlot, false);
        Graphe.setBackgroundPaint(new GradientPaint(0, 0, Color.white, 0, 5000, new Color(0, 0, 150)));
        jPanneauGraphe = new ChartPanel(Graphe);
        jPanneauGraphe.repaint();
        // jPanneauPrincipal uses a one-row GridLayout, so the chart panel fills it.
        jPanneauPrincipal.add(jPanneauGraphe);
        this.getContentPane().add(jPanneauPrincipal);
        this.repaint();
    }

    // Variables declaration - do not modify
    public javax.swing.JButton jBtnAddPlot;
    public javax.swing.JButton jBtnCourbe;
    public javax.swing.JButton jBtnDeletePlot;
    public javax.swing.JButton jBtnQuit;
    public javax.swing.JPanel jPanneauPrincipal;
    public javax.swing.JToolBar jToolBar;

    // End of variables declaration                   
    private void initComponents() {

        jPanneauPrincipal = new javax.swing.JPanel();
        jToolBar = new javax.swing.JToolBar();
        jBtnCourbe = new javax.swing.JButton();
        jBtnAddPlot = new javax.swing.JButton();
        jBtnDeletePlot = new javax.swing.JButton();
        jBtnQuit = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setFrameIcon(null);
        // Of the frame events, only "closed" is handled; it unregisters the window from the
        // manager.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {

            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }

            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });


        jPanneauPrincipal.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // One row with as many columns as there are children, so a single child takes the whole
        // area.
        jPanneauPrincipal.setLayout(new java.awt.GridLayout(1, 0));
        getContentPane().add(jPanneauPrincipal, java.awt.BorderLayout.CENTER);

        jBtnCourbe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/AjoutCourbex20.png"))); // NOI18N
        jBtnCourbe.setText("Ajouter");
        jBtnCourbe.setToolTipText("D\u00e9finir les courbes");
        jBtnCourbe.setBorderPainted(false);
        jBtnCourbe.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnCourbeActionPerformed(evt);
            }
        });

        jToolBar.add(jBtnCourbe);

        jBtnAddPlot.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/window_split_verx20.png"))); // NOI18N
        jBtnAddPlot.setBorderPainted(false);
        jBtnAddPlot.setFocusable(false);
        jBtnAddPlot.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnAddPlot.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnAddPlot.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnAddPlotActionPerformed(evt);

            }
        });
        jToolBar.add(jBtnAddPlot);

        jBtnDeletePlot.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/window_split_deletex20.png"))); // NOI18N
        jBtnDeletePlot.setBorderPainted(false);
        // Disabled at start because initialisation leaves only one subplot, and the last subplot
        // cannot be deleted.
        jBtnDeletePlot.setEnabled(false);
        jBtnDeletePlot.setFocusable(false);
        jBtnDeletePlot.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnDeletePlot.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnDeletePlot.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnDeletePlotActionPerformed(evt);
            }
        });
        jToolBar.add(jBtnDeletePlot);

        jBtnQuit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/deletex20.png"))); // NOI18N
        jBtnQuit.setText("Quitter");
        jBtnQuit.setToolTipText("Fermer cette fen\u00eatre");
        jBtnQuit.setBorderPainted(false);
        jBtnQuit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnQuitActionPerformed(evt);
            }
        });

        jToolBar.add(jBtnQuit);

        getContentPane().add(jToolBar, java.awt.BorderLayout.NORTH);

        // Sizes the frame to the preferred sizes of the toolbar and the still-empty main panel.
        pack();
    }
    //********************************************************************************************évènements********************************************************************************************

    public void addCourbeInit() {
        // The handler never reads its event argument, so null is enough to open the curve dialog
        // from code.
        jBtnCourbeActionPerformed(null);
    }

    private void jBtnCourbeActionPerformed(java.awt.event.ActionEvent evt) {
        // Refuses with a message when the file has no variables, since no curve could then be
        // defined.
        if (FichierEnCours.getInterfaceVariable().getNbreVariable() > 0) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The dialog is built only once per window; later clicks restore the docking view that
            // already exists.
            if (DlgCourbe == null) {
                DlgCourbe = new DialogCourbe();//on instancie la classe DialogCourbe, affichee ensuite dans une vue flottante
                DlgCourbe.setFichierEnCours(FichierEnCours);
                int nro = NroFenetreGraphique + 1;
                DlgCourbe.setTitle("Dialogue courbe fenetre n°" + Integer.toString(nro));
                DlgCourbe.setlistePlot(ListePlot);
                DlgCourbe.setfenetreGraphiqueEnCours(this);
                // Wires the dialog to this window and its subplot list before initialisation runs.
                DlgCourbe.initialisation();
                Dimension tailleEcran = Toolkit.getDefaultToolkit().getScreenSize();
                // Places the dialog so a 500-wide box is centred horizontally and a 320-high box
                // sits one third down. Example: a 1920x1080 screen gives (710, 253).
                Point localisation = new Point((tailleEcran.width - 500) / 2, (tailleEcran.height - 320) / 3);
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                View VueDlgCourbe = new View(DlgCourbe.getTitle(), null, DlgCourbe.getContentPane());
                DlgCourbe.setvue(VueDlgCourbe);
                // Registers the dialog's view at the end of the file's view list; it is later
                // removed by its title.
                FichierEnCours.getListeVue().addView(FichierEnCours.getListeVue().getViewCount(), VueDlgCourbe);
                // The floating window takes the dialog's own size; 500x320 is used only for the
                // position.
                FloatingWindow FenetreDlgCourbe = FichierEnCours.getBureau().createFloatingWindow(localisation, new Dimension(DlgCourbe.getWidth(), DlgCourbe.getHeight()), VueDlgCourbe);
                FenetreDlgCourbe.getTopLevelAncestor().setVisible(true);
            } else {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                DlgCourbe.getvue().restore();
            }
        } else {
            JOptionPane.showMessageDialog(this, "Aucune variable n'existe", "", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void jBtnQuitActionPerformed(java.awt.event.ActionEvent evt) {
        // The dialog's view is removed by title, so the title set when it was created must not
        // change meanwhile.
        if (DlgCourbe != null) {
            DlgCourbe.getvue().close();
            DlgCourbe.dispose();
            FichierEnCours.removeView(DlgCourbe.getTitle());
        }
        FichierEnCours.removeView(this.getTitle());
        // JInternalFrame.dispose fires the internal-frame-closed event, so quitting also runs
        // formInternalFrameClosed.
        this.dispose();
    }

    private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
        // Finds the window manager through the tab currently selected in the main frame.
        int Index = FramePrincipal.jTabFichier.getSelectedTab().getIndex();
        GestionWinChart GestionnaireFenetreGraphique = FramePrincipal.GestionBureaux.get(Index).getGestionnaireFenetreGraphique();
        for (int nro = 0; nro < GestionnaireFenetreGraphique.getListeWinChart().size();nro++){
            if (GestionnaireFenetreGraphique.getElementWinChart(nro).getFenetreGraphique().getNroFenetreGraphique() == NroFenetreGraphique) {
                GestionnaireFenetreGraphique.removeElementWinChart(nro);
            }        
        }
        // Renumbers the remaining windows from 0 so that numbers stay contiguous, e.g. closing
        // window 1 of [0,1,2] turns [0,2] into [0,1], and the titles are updated to match. The
        // entries take the same numbers, which removeElementWinChart matches.
        for (int nro = 0; nro < GestionnaireFenetreGraphique.getListeWinChart().size();nro++){
            GestionnaireFenetreGraphique.getElementWinChart(nro).setNroFenetre(nro);
            GestionnaireFenetreGraphique.getElementWinChart(nro).getFenetreGraphique().setNroFenetreGraphique(nro);
            GestionnaireFenetreGraphique.getElementWinChart(nro).getFenetreGraphique().setTitle("Fenêtre graphique n°" + Integer.toString(nro+1));
        }
        // Also drops this frame from the desktop's own list of graphic windows, matching by window
        // number.
        ArrayList<jInternalFrameGraphique> ListeFenetreGraphique = FramePrincipal.GestionBureaux.get(Index).getFenetreGraphique();
        for (int i = 0; i < ListeFenetreGraphique.size(); i++) {
            if (ListeFenetreGraphique.get(i).getNroFenetreGraphique() == NroFenetreGraphique) {
                ListeFenetreGraphique.remove(i);
            }
        }
        // Closes the docking view that hosts this frame.
        Vue.close();
    }

    private void jBtnAddPlotActionPerformed(java.awt.event.ActionEvent evt) {
        // The new subplot goes at the end, becomes the bottom of the chart, and is told about the
        // dialog before the chart is rebuilt.
        SousPlot NouveauGraphe = new SousPlot();
        NouveauGraphe.setFichierEnCours(FichierEnCours);
        ListePlot.add(NouveauGraphe);
        if (DlgCourbe != null) {
            DlgCourbe.addPlot();
        }
        Refresh();
        // Delete becomes possible once there are at least two subplots.
        if (ListePlot.size() <= 1) {
            jBtnDeletePlot.setEnabled(false);
        } else {
            jBtnDeletePlot.setEnabled(true);
        }
    }

    /**
     * Takes each curve of the selected subplot out of the curve dialog; when no dialog exists yet,
     * nothing happens.
     */
    private void suppressionCourbe() {
        SousPlot plotEnCours = ListePlot.get(nroPlotEnCours);
        for (int i = 0; i < plotEnCours.getNbreSeries(); i++) {
            ClassCourbe courbeEnCours = plotEnCours.getListeSerie(i);
            if (DlgCourbe != null) {
                DlgCourbe.removeCourbe(courbeEnCours);
            }
        }
    }

    private void suppressionPlot() {
        // This dialog offers Yes, No and Cancel, and only Yes deletes.
        int retour = JOptionPane.showConfirmDialog(this, "Confirmez-vous la suppression du graphe s\u00e9lectionn\u00e9 (zone gris\u00e9e) ?");
        if (retour == JOptionPane.YES_OPTION) {
            // The curves must be removed from the dialog before the subplot leaves the list, while
            // nroPlotEnCours still points at it.
            suppressionCourbe();
            ListePlot.remove(nroPlotEnCours);
            //les courbes des graphes suivants changent de numéro de graphe
            for (int nro = nroPlotEnCours; nro < ListePlot.size(); nro++) {
                for (ClassCourbe courbe : ListePlot.get(nro).getListeSerie()) {
                    courbe.setnroPlot(nro);
                }
            }
            //après la suppression du dernier graphe, le graphe en cours est le nouveau dernier
            nroPlotEnCours = Math.min(nroPlotEnCours, ListePlot.size() - 1);
            if (DlgCourbe != null) {
                DlgCourbe.addNbrePlot(ListePlot.size());
            }
            Refresh();
            // With one subplot left, delete mode is switched off and its listener removed, so a
            // further click cannot delete the last subplot.
            if (ListePlot.size() <= 1) {
                jBtnDeletePlot.setEnabled(false);
                deleteActif = false;
                jPanneauGraphe.removeChartMouseListener(listenerDeletePlot);
            } else {
                jBtnDeletePlot.setEnabled(true);
            }
        }
    }

    /**
     * Called on each mouse move in delete mode to find and highlight the subplot under the cursor.
     */
    private void definePlotEnCours(int X, int Y) {
        // Converts panel pixels to chart coordinates so that a scaled chart panel still maps to
        // the right subplot.
        Point2D p = jPanneauGraphe.translateScreenToJava2D(new Point(X, Y));
        ChartRenderingInfo info = jPanneauGraphe.getChartRenderingInfo();
        int nroPlotPrecedent = nroPlotEnCours;
        nroPlotEnCours = info.getPlotInfo().getSubplotIndex(p); 
        // getSubplotIndex returns -1 outside every subplot, for example over an axis or a margin;
        // the previous selection is then kept.
        if (nroPlotEnCours == -1) {
            nroPlotEnCours = nroPlotPrecedent;
        }
        XYPlot plotEnCours = ListePlot.get(nroPlotEnCours).getXYPlot();
        // The selected subplot is shown in light grey, 20% opaque grey.
        plotEnCours.setBackgroundPaint(Color.GRAY);
        plotEnCours.setBackgroundAlpha(0.2f);

        // The previous subplot goes back to opaque white only if the selection changed and its
        // index is still inside the list.
        if(nroPlotEnCours != nroPlotPrecedent && nroPlotPrecedent != -1 && ListePlot.size() > nroPlotPrecedent){
            XYPlot plotPrecedent = ListePlot.get(nroPlotPrecedent).getXYPlot();
            plotPrecedent.setBackgroundPaint(Color.WHITE);
            plotPrecedent.setBackgroundAlpha(1.0f);
        }
        
        
    }

    /**
     * Shows an HTML help text with a ticked "show again" box; unticking it and pressing OK turns
     * that help off in the configuration.
     */
    private void affichageInformation(String texte, int nroMessage) {//0=>MESSAGE CURSEUR / 1=> MESSAGE SUPPRESSION
        JXEditorPane jXEditeur = new JXEditorPane();
        jXEditeur.setBackground(new java.awt.Color(255, 255, 204));
        jXEditeur.setContentType("text/html");
        jXEditeur.setEditable(false);
        jXEditeur.setForeground(new java.awt.Color(51, 0, 204));
        jXEditeur.setText(texte);
        JCheckBox jCheckBoxConfirmation = new JCheckBox();
        jCheckBoxConfirmation.setSelected(true); // initialise à selectionné
        jCheckBoxConfirmation.setText("afficher encore cette aide.");
        Object[] complexMsg = {jXEditeur, jCheckBoxConfirmation};
        javax.swing.JOptionPane optionPane = new javax.swing.JOptionPane();
        optionPane.setMessage(complexMsg);
        optionPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        // createDialog returns a modal dialog, so setVisible blocks and the answer can be read
        // right after it.
        javax.swing.JDialog dialog = optionPane.createDialog(this, "information curseur");

        dialog.setVisible(true);
        // The property is written only when the user answered with option 0 (OK) and unticked the
        // box. A dialog closed from the window frame yields a null value, which is not OK.
        if ((Integer.valueOf(JOptionPane.OK_OPTION).equals(optionPane.getValue())) && (!jCheckBoxConfirmation.isSelected())) {
            // Message 0 controls the cursor help and 1 controls the delete help; any other number
            // leaves the configuration unchanged.
            switch (nroMessage) {
                case 0:
                    FichierEnCours.getFenetrePrincipal().getFichierConfiguration().getFichierConfiguration().setProperty("MESSAGE_Curseur", "false");
                    break;
                case 1:
                    FichierEnCours.getFenetrePrincipal().getFichierConfiguration().getFichierConfiguration().setProperty("MESSAGE_Delete", "false");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Toggles delete mode. Each time it is switched on, a new listener is created and registered,
     * and switching it off removes that same listener.
     */
    private void jBtnDeletePlotActionPerformed(java.awt.event.ActionEvent evt) {
        if (deleteActif == false) {
            // parseBoolean is true only for "true", ignoring case, so a missing or "false"
            // MESSAGE_Delete skips the help.
            if (Boolean.parseBoolean(FichierEnCours.getFenetrePrincipal().getFichierConfiguration().getFichierConfiguration().getProperty("MESSAGE_Delete"))) {
                affichageInformation("<html><b><u>S\u00e9lectionnner</b></u> le graphe (zone gris\u00e9e) <br>et <u><b>cliquer</u></b> dessus pour le <u><b>supprimer</u></b>.</html>", 1);
            }
            listenerDeletePlot = new ChartMouseListener() {
                @Override
                public void chartMouseClicked(ChartMouseEvent event) {
                    // Deletes the subplot chosen by the last mouse move, not by a hit test at the
                    // click point; without any move it uses the current nroPlotEnCours.
                    suppressionPlot();
                }

                public void chartMouseMoved(ChartMouseEvent event) {
                    int mouseX = event.getTrigger().getX();
                    int mouseY = event.getTrigger().getY();
                    definePlotEnCours(mouseX, mouseY);
                }
            };
            jPanneauGraphe.addChartMouseListener(listenerDeletePlot);
            deleteActif = true;
        } else {
            deleteActif = false;
            jPanneauGraphe.removeChartMouseListener(listenerDeletePlot);
        }
    }
}
