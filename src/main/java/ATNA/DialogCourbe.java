/*
 * Lets the user edit the curves drawn in a graph window, through a tabbed internal frame where
 * only tab 0 holds the editing controls and every other tab is added with no component. Tab i and
 * entry i of listeCourbe refer to the same curve, so the handlers of the editing controls look up
 * the selected tab's curve, write the changed setting to it and then call Refresh on the graph
 * frame. Callers must first hand over the file, the sub-plot list and the graph frame, then call
 * initialisation(), which rebuilds the axis lists, the page and plot spinners, the tabs and the
 * curve list. While controls are filled from code, the axis, point and line listeners are detached
 * by desactivationListener and put back by activationListener, and the Init flag stops the plot
 * spinner from moving a curve between sub-plots.
 */
package ATNA;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JColorChooser;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import net.infonode.docking.View;

public class DialogCourbe extends javax.swing.JInternalFrame {

    /**
     * Docking view for this frame; it is only stored and returned here.
     */
    private View vue;
    /**
     * Supplies the page count and the variable list. It must be set before addPage, initNomAxe or
     * initialisation runs.
     */
    private ClassFenetreFichierATNA FichierEnCours;
    /**
     * Sub-plots of the graph. New curves always go onto entry 0, and removal finds a curve's
     * sub-plot here by its zero-based plot number.
     */
    private ArrayList<SousPlot> listePlot;
    private jInternalFrameGraphique fenetreGraphiqueEnCours; // fenetreGraphique
    /**
     * Entry i is the curve that tab i edits, so every handler indexes this list with the selected
     * tab's index. Adding or removing a curve must update the list and the tabs together.
     */
    private ArrayList<ClassCourbe> listeCourbe = new ArrayList(); // Liste des courbes
    /**
     * Zero-based sub-plot number last chosen in the plot spinner; it is one less than the
     * spinner's value.
     */
    private int nroPlotEnCours = 0;
    /**
     * Upper bound of the plot spinner. addNbrePlot sets it and addPlot raises it by one.
     */
    private int MaxPlot;
    /**
     * True while the dialog is being filled from code. jSpinnerPlotStateChanged then does nothing,
     * and addNbrePlot resets the plot spinner to 1.
     */
    private boolean Init = false;

    /**
     * Creates new form DialogCourbe
     */
    public DialogCourbe() {
        // Builds the controls and wires the buttons, tabs, page spinner, rendering combo,
        // value-label check box and plot spinner. The listeners of the axis, point and line
        // controls are attached only later, by activationListener or initNomAxe.
        this.initComponents();
    }

    /**
     * Graph frame whose Refresh every editing handler calls after changing a curve; it must be set
     * before initialisation.
     */
    public void setfenetreGraphiqueEnCours(jInternalFrameGraphique frameGraphique) {
        this.fenetreGraphiqueEnCours = frameGraphique;
    }

    /**
     * ajout du nombre de pages
     */
    public void addPage() {
        // Page numbers are one-based in the spinner and zero-based on curves. With a file of 3
        // pages the spinner runs 1 to 3.
        int nbrePage = this.FichierEnCours.getTabPage().size();
        // SpinnerNumberModel rejects a value outside its bounds, so the file needs at least one
        // page here: with 0 pages, the value 1 would exceed the maximum 0.
        SpinnerModel modelePage = new SpinnerNumberModel(1, 1, nbrePage, 1);
        this.jSpinnerPage.setModel(modelePage);
    }

    /**
     * liste de plot
     *
     * @param ListePlot
     */
    public void setlistePlot(ArrayList<SousPlot> ListePlot) {
        // Entry 0 receives each curve built by initCourbe or addCourbe.
        this.listePlot = ListePlot;
    }

    /**
     * Initialisation du FIchier en cours
     *
     * @param fichier
     */
    public void setFichierEnCours(ClassFenetreFichierATNA fichier) {
        this.FichierEnCours = fichier;
    }

    /**
     * desactivation des listener
     */
    public void desactivationListener() {
        // Removes only the first listener of each control, which matches the single listener that
        // activationListener attaches to each. Call it before changing selections from code, so
        // the handlers don't write those changes into a curve.
        if (this.jAbscisse.getItemListeners().length != 0) {
            this.jAbscisse.removeItemListener(this.jAbscisse.getItemListeners()[0]);
        }
        if (this.jOrdonnee.getItemListeners().length != 0) {
            this.jOrdonnee.removeItemListener(this.jOrdonnee.getItemListeners()[0]);
        }
        if (this.jComboPoints.getItemListeners().length != 0) {
            this.jComboPoints.removeItemListener(this.jComboPoints.getItemListeners()[0]);
        }
        if (this.jCheckLigne.getItemListeners().length != 0) {
            this.jCheckLigne.removeItemListener(this.jCheckLigne.getItemListeners()[0]);
        }
        if (this.jComboLigne.getItemListeners().length != 0) {
            this.jComboLigne.removeItemListener(this.jComboLigne.getItemListeners()[0]);
        }
        // The points check box is wired with an action listener, unlike the others, which use item
        // listeners.
        if (this.jCheckPoints.getActionListeners().length != 0) {
            this.jCheckPoints.removeActionListener(this.jCheckPoints.getActionListeners()[0]);
        }
    }

    /**
     * activation des listener
     */
    public void activationListener() {
        // Adds a listener only to a control that has none, so calling this twice does not stack
        // duplicates that would write each change twice.
        if (this.jAbscisse.getItemListeners().length == 0) {
            this.jAbscisse.addItemListener(new java.awt.event.ItemListener() {
                @Override
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    jAbscisseItemStateChanged(evt);
                }
            });
        }
        if (this.jOrdonnee.getItemListeners().length == 0) {
            this.jOrdonnee.addItemListener(new java.awt.event.ItemListener() {
                @Override
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    jOrdonneeItemStateChanged(evt);
                }
            });
        }
        // An action listener fires on user clicks but not on setSelected, so loading a curve's
        // points flag from code never writes it back.
        if (this.jCheckPoints.getActionListeners().length == 0) {
            this.jCheckPoints.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jCheckPointsActionPerformed(evt);
                }
            });
        }
        if (this.jComboPoints.getItemListeners().length == 0) {
            this.jComboPoints.addItemListener(new java.awt.event.ItemListener() {
                @Override
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    jComboPointsItemStateChanged(evt);
                }
            });
        }
        if (this.jCheckLigne.getItemListeners().length == 0) {
            this.jCheckLigne.addItemListener(new java.awt.event.ItemListener() {
                @Override
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    jCheckLigneItemStateChanged(evt);
                }
            });
        }
        if (this.jComboLigne.getItemListeners().length == 0) {
            this.jComboLigne.addItemListener(new java.awt.event.ItemListener() {
                @Override
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    jComboLigneItemStateChanged(evt);
                }
            });
        }
    }

    /**
     * Définit le nombre de plots proposés par le spinner
     *
     * @param nbreListePlot
     */
    public void addNbrePlot(int nbreListePlot) {
        // During initialisation the spinner restarts at 1. Otherwise it keeps its current value,
        // clipped to the new maximum: a value of 3 with 2 sub-plots becomes 2.
        int initPlot;
        if (this.Init) {
            initPlot = 1;
        } else {
            // Clipping keeps the initial value inside the new bounds, which SpinnerNumberModel
            // requires.
            initPlot = Math.min(((Number) this.jSpinnerPlot.getValue()).intValue(), nbreListePlot);
        }
        this.MaxPlot = nbreListePlot;
        SpinnerModel NouveauModele = new SpinnerNumberModel(initPlot, 1, nbreListePlot, 1);
        this.jSpinnerPlot.setModel(NouveauModele);
    }

    /**
     * Ajoute un plot au spinner
     */
    public void addPlot() {
        // Keeps the current value and raises the maximum by one, so with MaxPlot at 2 the spinner
        // now runs 1 to 3.
        int initPlot = ((Number) this.jSpinnerPlot.getValue()).intValue();
        this.MaxPlot += 1;
        SpinnerModel NouveauModele = new SpinnerNumberModel(initPlot, 1, this.MaxPlot, 1);
        this.jSpinnerPlot.setModel(NouveauModele);
    }

    /**
     * initialisation du nouvelCourbe
     */
    private void initCourbe() {
        // Builds the first curve with default settings and attaches it to sub-plot 0. Init is set
        // so that the plot spinner reset below does not try to move a curve that is not yet in
        // listeCourbe. Callers detach the combo listeners first, so the selections made here are
        // not written to any curve. jAbscisse needs at least one item, since setSelectedIndex(0)
        // on an empty combo throws.
        this.Init = true;
        this.jAffichageValeurs.setSelected(false);
        this.jCheckPoints.setSelected(true);
        this.jCheckLigne.setSelected(false);
        // Reaches jSpinnerPlotStateChanged, which does nothing while Init is true.
        this.jSpinnerPlot.setValue(new Integer(1));
        this.jLabelCouleur.setBackground(Color.BLUE);
        this.jAbscisse.setSelectedIndex(0);
        // Picks the second variable as the ordinate when there are at least two, so the default
        // curve does not plot a variable against itself.
        if (this.jOrdonnee.getItemCount() > 1) {
            this.jOrdonnee.setSelectedIndex(1);
        } else {
            this.jOrdonnee.setSelectedIndex(0);
        }
        this.jCheckPoints.setSelected(true);
        this.jCheckLigne.setSelected(false);
        ClassCourbe nouvelCourbe = new ClassCourbe();
        nouvelCourbe.setFichierEnCours(this.FichierEnCours);
        nouvelCourbe.setTexteAbscisse(this.jAbscisse.getSelectedItem().toString());
        nouvelCourbe.setTexteOrdonnee(this.jOrdonnee.getSelectedItem().toString());
        // Turns the one-based spinner value into a zero-based page: spinner 2 gives page 1.
        nouvelCourbe.setPage(Integer.parseInt(this.jSpinnerPage.getValue().toString()) - 1);
        nouvelCourbe.setAvecPoints(true);
        nouvelCourbe.setSymbole(0);
        nouvelCourbe.setCouleurCourbe(Color.BLUE);
        // The new curve is added at the end of listeCourbe, matching tab 0 only when the list was
        // empty, as after initialisation or after the last curve was removed.
        this.listePlot.get(0).addListeSerie(nouvelCourbe);
        this.listeCourbe.add(nouvelCourbe);
        this.jTabPanneau.setTitleAt(0, nouvelCourbe.getTitre());
        this.fenetreGraphiqueEnCours.Refresh();
        this.Init = false;
    }

    /**
     * Ajout d'une nouvelle courbe
     */
    private void addCourbe() {
        // Adds a curve beside existing ones. Its abscissa is copied from curve 0 rather than read
        // from the combo, because all curves share the abscissa, and the combo is disabled because
        // only tab 0 may change it.
        this.jAbscisse.setSelectedIndex(0);
        // Uses the second variable when there are two or more and otherwise the first: 1 item
        // gives index 0, and 5 items give index 1.
        this.jOrdonnee.setSelectedIndex(Math.min(1, this.jOrdonnee.getItemCount() - 1));
        this.jCheckPoints.setSelected(true);
        ClassCourbe nouvelCourbe = new ClassCourbe();
        nouvelCourbe.setFichierEnCours(this.FichierEnCours);
        // listeCourbe must not be empty here. jBtnAddActionPerformed calls initCourbe instead when
        // the tabs are hidden, which is the state after the last curve was removed.
        ClassCourbe courbeInit = this.listeCourbe.get(0);
        nouvelCourbe.setTexteAbscisse(courbeInit.getTexteAbscisse());
        this.jAbscisse.setEnabled(false);
        nouvelCourbe.setTexteOrdonnee(this.jOrdonnee.getSelectedItem().toString());
        nouvelCourbe.setPage(Integer.parseInt(this.jSpinnerPage.getValue().toString()) - 1);
        nouvelCourbe.setAvecPoints(true);
        nouvelCourbe.setSymbole(0);
        int nroTab = this.jTabPanneau.getTabCount();
        // The tab count before adding equals the new curve's index. With 2 tabs the curve gets
        // palette entry 2 and becomes tab 2.
        nouvelCourbe.setCouleurCourbe(FramePrincipal.getTableauCouleur(nroTab));
        this.listePlot.get(0).addListeSerie(nouvelCourbe);
        this.listeCourbe.add(nouvelCourbe);
        this.jTabPanneau.addTab(nouvelCourbe.getTitre(), null);
        // Selecting the new tab runs jTabPanneauStateChanged, which loads this curve's settings
        // into the shared controls.
        this.jTabPanneau.setSelectedIndex(this.jTabPanneau.getTabCount() - 1);
        this.fenetreGraphiqueEnCours.Refresh();
    }

    /**
     * initialisation des axes
     */
    public void initNomAxe() {
        // The current indices are kept as a fallback, for when the selected tab has no curve to
        // restore the selection from.
        int indexAbscisse = this.jAbscisse.getSelectedIndex();
        int indexOrdonnee = this.jOrdonnee.getSelectedIndex();
        // Without detaching, the first addItem below would auto-select variable 0, and the
        // ordinate handler would write it into the selected curve before its saved names could be
        // restored.
        if (this.jAbscisse.getItemListeners().length != 0) {
            this.jAbscisse.removeItemListener(this.jAbscisse.getItemListeners()[0]);
        }
        if (this.jOrdonnee.getItemListeners().length != 0) {
            this.jOrdonnee.removeItemListener(this.jOrdonnee.getItemListeners()[0]);
        }
        // Both lists are refilled in the file's variable order, so the abscissa and ordinate
        // combos always hold the same items at the same indices.
        this.jAbscisse.removeAllItems();
        this.jOrdonnee.removeAllItems();
        ArrayList<ClassVariable> ListeVar = this.FichierEnCours.getInterfaceVariable().getTabVariable();
        for (int i = 0; i < ListeVar.size(); i++) {
            ClassVariable varEnCours = ListeVar.get(i);
            this.jAbscisse.addItem(varEnCours.getNomVariable());
            this.jOrdonnee.addItem(varEnCours.getNomVariable());
        }
        // The selected curve keeps its variables by name, since deleting a variable moves the
        // ones after it to a lower index; the listeners are not attached yet.
        if (this.jTabPanneau.getSelectedIndex() < this.listeCourbe.size()) {
            ClassCourbe courbeSelection = this.listeCourbe.get(this.jTabPanneau.getSelectedIndex());
            this.jAbscisse.setSelectedItem(courbeSelection.getTexteAbscisse());
            this.jOrdonnee.setSelectedItem(courbeSelection.getTexteOrdonnee());
            // The indices are read back after selecting by name, so the selection reapplied below
            // follows the variables even when their positions changed.
            indexAbscisse = this.jAbscisse.getSelectedIndex();
            indexOrdonnee = this.jOrdonnee.getSelectedIndex();
        }
        // The listeners are reattached before the selection is set again, so a selection that
        // changes the combo reaches the handlers and updates the curve.
        if (this.jAbscisse.getItemListeners().length == 0) {
            this.jAbscisse.addItemListener(new java.awt.event.ItemListener() {
                @Override
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    jAbscisseItemStateChanged(evt);
                }
            });
        }
        if (this.jOrdonnee.getItemListeners().length == 0) {
            this.jOrdonnee.addItemListener(new java.awt.event.ItemListener() {
                @Override
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    jOrdonneeItemStateChanged(evt);
                }
            });
        }
        // An index of -1 means nothing is selected. The abscissa then falls back to the first
        // variable and the ordinate to the second when one exists.
        if (indexAbscisse != -1) {
            this.jAbscisse.setSelectedIndex(indexAbscisse);
        } else {
            this.jAbscisse.setSelectedIndex(0);
        }
        if (indexOrdonnee != -1) {
            this.jOrdonnee.setSelectedIndex(indexOrdonnee);
        } else {
            if (this.jOrdonnee.getItemCount() > 1) {
                this.jOrdonnee.setSelectedIndex(1);
            } else {
                this.jOrdonnee.setSelectedIndex(0);
            }
        }
        // The name field and tab title are re-read from the selected curve so they show its values
        // after the axis lists were rebuilt.
        int index = this.jTabPanneau.getSelectedIndex();
        if (index < this.listeCourbe.size()) {
            ClassCourbe courbeEnCours = this.listeCourbe.get(index);
            this.jTextNomCourbe.setText(courbeEnCours.getNomCourbe());
            this.jTabPanneau.setTitleAt(index, courbeEnCours.getTitre());
        }
    }

    /**
     * Supprime tous les onglets sauf le premier
     */
    public void clearTab() {
        // Counts down so each removal leaves the indices still to be removed unchanged. Tab 0 is
        // kept because it holds the editing panel.
        for (int nroTab = this.jTabPanneau.getTabCount() - 1; nroTab > 0; nroTab--) {
            this.jTabPanneau.removeTabAt(nroTab);
        }
    }

    /**
     * Initialisation de la dialog
     */
    public void initialisation() {
        // Rebuilds the whole dialog from the graph frame. Init stays true throughout, so neither
        // the plot spinner reset nor the curve loading moves a curve between sub-plots.
        this.Init = true;
        this.initNomAxe();
        // initNomAxe leaves the axis listeners attached, so all listeners are detached here before
        // the curve list and tabs are emptied and refilled.
        this.desactivationListener();
        this.listeCourbe.clear();
        this.clearTab();
        // initialisation du nbre de page et du nbre de plot
        int nbrePage = this.FichierEnCours.getTabPage().size();
        SpinnerModel modelePage = new SpinnerNumberModel(1, 1, nbrePage, 1);
        this.jSpinnerPage.setModel(modelePage);
        // The plot count comes from the graph frame, and the spinner restarts at 1 because Init is
        // true.
        int NbreListePlot = this.fenetreGraphiqueEnCours.getListePlot().size();
        this.addNbrePlot(NbreListePlot);
        this.jTabPanneau.setTitleAt(0, "Courbe n°1");
        // Fills listeCourbe and the tabs from the curves already in the graph, before the check
        // below decides between a new default curve and loading the first existing one.
        this.addTabCourbe(NbreListePlot);
        // Decides by the list given through setlistePlot: an empty sub-plot 0 gets a default
        // curve, and otherwise the existing first curve is shown.
        if (this.listePlot.get(0).getNbreSeries() == 0) {
            this.initCourbe();
        } else {
            this.initCourbePlot();
        }
        this.activationListener();
        this.Init = false;
    }

    /**
     * Ajoute un onglet pour chaque courbe des plots (hors modèles de courbe)
     *
     * @param nbreListePlot
     */
    private void addTabCourbe(int nbreListePlot) {
        // Walks the sub-plots in order and each one's series in order, so tab order follows
        // sub-plot order, then series order.
        for (int i = 0; i < nbreListePlot; i++) {
            SousPlot PlotEnCours = this.fenetreGraphiqueEnCours.getListePlot().get(i);
            int NbreCourbe = PlotEnCours.getListeSerie().size();
            for (int nroCourbe = 0; nroCourbe < NbreCourbe; nroCourbe++) {
                ClassCourbe CourbeEnCours = PlotEnCours.getListeSerie(nroCourbe);
                // Template curves are skipped, so they get no tab and no entry in listeCourbe and
                // cannot be edited here.
                if (CourbeEnCours.isModeleCourbe() == false) {
                    this.listeCourbe.add(CourbeEnCours);
                    // The first series of sub-plot 0 reuses tab 0, which already exists. Other
                    // curves get new tabs titled with their name and one-based page, so page 0
                    // shows as "page n°:1".
                    if ((nroCourbe == 0) & (i == 0)) {
                        this.jTabPanneau.setTitleAt(0, CourbeEnCours.getNomCourbe()
                                + " - page n°:"
                                + Integer.toString(CourbeEnCours.getPage() + 1));
                    } else {
                        this.jTabPanneau.add(CourbeEnCours.getNomCourbe()
                                + " - page n°:"
                                + Integer.toString(CourbeEnCours.getPage() + 1),
                                null);

                    }
                }
            }
        }
    }

    /**
     * init des courbes pour les plots
     */
    private void initCourbePlot() {
        // Only the first series of sub-plot 0 is loaded into the controls; the other curves are
        // shown when their tab is selected. Called while the combo listeners are detached, so
        // those selections are not written back.
        for (int nroPlot = 0; nroPlot < this.listePlot.size(); nroPlot++) {
            SousPlot plotEnCours = this.listePlot.get(nroPlot);
            for (int nroCourbe = 0; nroCourbe < plotEnCours.getListeSerie().size(); nroCourbe++) {
                ClassCourbe courbeEnCours = plotEnCours.getListeSerie(nroCourbe);
                // Both conditions are plain booleans, so the non-short-circuit & gives the same
                // result as &&.
                if ((nroPlot == 0) & (nroCourbe == 0)) {
                    this.jAbscisse.setSelectedItem(courbeEnCours.getTexteAbscisse());
                    this.jOrdonnee.setSelectedItem(courbeEnCours.getTexteOrdonnee());
                    // The page spinner and rendering combo keep their listeners, so setting them
                    // here writes the page and renderer back to the selected tab's curve.
                    this.jSpinnerPage.setValue(courbeEnCours.getPage() + 1);
                    this.jCheckLigne.setSelected(courbeEnCours.getAvecLigne());
                    this.jCheckPoints.setSelected(courbeEnCours.getAvecPoints());
                    this.jComboLigne.setSelectedIndex(courbeEnCours.getStyleTrait());
                    this.jComboPoints.setSelectedIndex(courbeEnCours.getSymbole());
                    this.jLabelCouleur.setBackground(courbeEnCours.getCouleurCourbe());
                    this.jTextNomCourbe.setText(courbeEnCours.getNomCourbe());
                    this.jComboBoxRendu.setSelectedIndex(courbeEnCours.getRenderer());
                    this.jTabPanneau.setTitleAt(0, courbeEnCours.getTitre());
                }
            }
        }
    }

    /**
     * @param Vue the vue to set
     */
    public void setvue(View Vue) {
        this.vue = Vue;
    }

    /**
     * @return the vue
     */
    public View getvue() {
        return vue;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        jBtnAdd = new javax.swing.JButton();
        jBtnRemove = new javax.swing.JButton();
        jPanelPrincipal = new javax.swing.JPanel();
        jTabPanneau = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextNomCourbe = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jAbscisse = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jOrdonnee = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        jSpinnerPage = new javax.swing.JSpinner();
        jPanel3 = new javax.swing.JPanel();
        jCheckPoints = new javax.swing.JCheckBox();
        jComboPoints = new javax.swing.JComboBox<>();
        jCheckLigne = new javax.swing.JCheckBox();
        jComboLigne = new javax.swing.JComboBox<>();
        jLabelCouleur = new javax.swing.JLabel();
        BtnCouleur = new javax.swing.JButton();
        jComboBoxRendu = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        jAffichageValeurs = new javax.swing.JCheckBox();
        jLabel6 = new javax.swing.JLabel();
        jSpinnerPlot = new javax.swing.JSpinner();

        setTitle("Dialogue Courbe");

        jToolBar1.setRollover(true);

        jBtnAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/AjoutCourbex24.png"))); // NOI18N
        jBtnAdd.setText("Ajouter");
        jBtnAdd.setFocusable(false);
        jBtnAdd.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnAdd.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnAddActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnAdd);

        jBtnRemove.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/PoubelleVarx24.png"))); // NOI18N
        jBtnRemove.setText("Supprimer");
        jBtnRemove.setFocusable(false);
        jBtnRemove.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnRemove.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnRemoveActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnRemove);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanelPrincipal.setLayout(new java.awt.BorderLayout());

        jTabPanneau.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabPanneauStateChanged(evt);
            }
        });

        // AbsoluteLayout places each control at a fixed x, y, width and height, and -1 means the
        // control's preferred size.
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("nom de la courbe:");
        jPanel2.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        jTextNomCourbe.setEditable(false);
        jTextNomCourbe.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel2.add(jTextNomCourbe, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, 140, -1));

        jLabel2.setText("abscisse:");
        jPanel2.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 30, -1, 20));
        jPanel2.add(jAbscisse, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 30, 140, 20));

        jLabel3.setText("ordonnée:");
        jPanel2.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 60, -1, 20));
        jPanel2.add(jOrdonnee, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 60, 140, 20));

        jLabel4.setText("n° de la page:");
        jPanel2.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, -1, 20));

        jSpinnerPage.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerPageStateChanged(evt);
            }
        });
        jPanel2.add(jSpinnerPage, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 90, 50, 20));

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 280, 120));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jCheckPoints.setText("points");
        jPanel3.add(jCheckPoints, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        // jComboPointsItemStateChanged stores the item's index, not its text, as the curve's
        // symbol, so reordering these items changes the symbol of existing curves.
        jComboPoints.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"carré", "rond", "triangle vers le haut", "losange", "trait horizontal", "triangle vers le bas", "ellipse aplati", "triangle vers la droite", "trait vertical", "triangle vers la gauche"}));
        jPanel3.add(jComboPoints, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 20, 120, -1));

        jCheckLigne.setText("lignes");
        jPanel3.add(jCheckLigne, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, -1));

        // The index is stored as the curve's line style, so 0 is the first entry and 1 the second.
        jComboLigne.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"continu", "pointillé"}));
        jPanel3.add(jComboLigne, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 50, 120, -1));

        // The label works as a color swatch, and setOpaque(true) is needed for a JLabel to paint
        // its background.
        jLabelCouleur.setBackground(java.awt.Color.blue);
        jLabelCouleur.setText("          ");
        jLabelCouleur.setOpaque(true);
        jPanel3.add(jLabelCouleur, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 146, 30, -1));

        BtnCouleur.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/PaletteCouleurx24.png"))); // NOI18N
        BtnCouleur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BtnCouleurActionPerformed(evt);
            }
        });
        jPanel3.add(BtnCouleur, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 140, 50, 30));

        // The selected index is stored as the curve's renderer and restored by index when a curve
        // is loaded, so the item order must stay fixed.
        jComboBoxRendu.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Spline", "Points XY", "Histogramme", "ligne 3D", "palier", "aire palier", "aire"}));
        jComboBoxRendu.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxRenduItemStateChanged(evt);
            }
        });
        jPanel3.add(jComboBoxRendu, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 80, 140, -1));

        jLabel5.setText("rendu:");
        jPanel3.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 80, -1, 20));

        jAffichageValeurs.setText("affichage des valeurs");
        jAffichageValeurs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jAffichageValeursActionPerformed(evt);
            }
        });
        jPanel3.add(jAffichageValeurs, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, -1, -1));

        jLabel6.setText("graphe");
        jPanel3.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 50, -1));

        jSpinnerPlot.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerPlotStateChanged(evt);
            }
        });
        jPanel3.add(jSpinnerPlot, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 148, 50, 20));

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 280, 190));

        // Tab 0 is the only tab that holds the editing panel; every later tab is added with no
        // component.
        jTabPanneau.addTab("tab1", jPanel1);

        jPanelPrincipal.add(jTabPanneau, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanelPrincipal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    private void BtnCouleurActionPerformed(java.awt.event.ActionEvent evt) {                                           

        // The chooser starts from the frame's background, not the curve's color. It returns null
        // when cancelled, and then nothing changes.
        Color CouleurCourbe = JColorChooser.showDialog(this, "Choix Couleur courbe", getBackground());
        if (CouleurCourbe != null) {
            this.jLabelCouleur.setBackground(CouleurCourbe);
            // The color goes to the selected tab's curve, and the swatch was already updated
            // above.
            int index = this.jTabPanneau.getSelectedIndex();
            ClassCourbe courbeEnCours = this.listeCourbe.get(index);
            courbeEnCours.setCouleurCourbe(CouleurCourbe);
            this.fenetreGraphiqueEnCours.Refresh();
        }
    }                                          

    // Variables declaration - do not modify                     
    private javax.swing.JButton BtnCouleur;
    private javax.swing.JComboBox jAbscisse;
    private javax.swing.JCheckBox jAffichageValeurs;
    private javax.swing.JButton jBtnAdd;
    private javax.swing.JButton jBtnRemove;
    private javax.swing.JCheckBox jCheckLigne;
    private javax.swing.JCheckBox jCheckPoints;
    private javax.swing.JComboBox jComboBoxRendu;
    private javax.swing.JComboBox jComboLigne;
    private javax.swing.JComboBox jComboPoints;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabelCouleur;
    private javax.swing.JComboBox jOrdonnee;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanelPrincipal;
    private javax.swing.JSpinner jSpinnerPage;
    private javax.swing.JSpinner jSpinnerPlot;
    private javax.swing.JTabbedPane jTabPanneau;
    private javax.swing.JTextField jTextNomCourbe;
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration                   

    private void jTabPanneauStateChanged(javax.swing.event.ChangeEvent evt) {
        // With a single tab the controls already show curve 0, so only multi-tab selection changes
        // reload them.
        if (this.jTabPanneau.getTabCount() > 1) {
            int index = this.jTabPanneau.getSelectedIndex();
            if (index != -1) {
                if (index == 0) {
                    this.jAbscisse.setEnabled(true);
                } else {
                    this.jAbscisse.setEnabled(false);
                }
                // Loading the curve can trigger the attached combo and check-box handlers. These
                // write back to the selected curve the values just loaded, so they leave it
                // unchanged.
                ClassCourbe courbeEnCours = this.listeCourbe.get(index);
                this.jAbscisse.setSelectedItem(courbeEnCours.getTexteAbscisse());
                this.jOrdonnee.setSelectedItem(courbeEnCours.getTexteOrdonnee());
                this.jSpinnerPage.setValue(courbeEnCours.getPage() + 1);
                this.jCheckLigne.setSelected(courbeEnCours.getAvecLigne());
                this.jCheckPoints.setSelected(courbeEnCours.getAvecPoints());
                this.jComboLigne.setSelectedIndex(courbeEnCours.getStyleTrait());
                this.jComboPoints.setSelectedIndex(courbeEnCours.getSymbole());
                this.jLabelCouleur.setBackground(courbeEnCours.getCouleurCourbe());
                this.jTextNomCourbe.setText(courbeEnCours.getNomCourbe());
                this.jAffichageValeurs.setSelected(courbeEnCours.islabelItem());
                this.jComboBoxRendu.setSelectedIndex(courbeEnCours.getRenderer());
                // Init is forced to true so that showing the curve's plot number does not move it
                // to another sub-plot. The previous value is restored so that a call made during
                // initialisation stays suppressed. A curve on plot 0 shows 1.
                boolean etatInit = this.Init;
                this.Init = true;
                this.jSpinnerPlot.setValue(courbeEnCours.getnroPlot() + 1);
                this.Init = etatInit;
            }
        }
    }

    /**
     * Supprime l'onglet de la courbe donnée
     *
     * @param courbeDelete
     */
    public void removeCourbe(ClassCourbe courbeDelete) {
        // Matches by identity, not equals, and removes only the tab and list entry; the curve's
        // sub-plot is left untouched.
        for (int i = 0; i < this.listeCourbe.size(); i++) {
            ClassCourbe courbeEnCours = this.listeCourbe.get(i);
            if (courbeEnCours == courbeDelete) {
                removeTab(i);
            }
        }
    }

    /**
     * remove tab
     *
     * @param index
     */
    public void removeTab(int index) {
        // The last curve cannot be removed this way; the user gets a message and nothing changes.
        if (this.listeCourbe.size() == 1) {
            javax.swing.JOptionPane.showMessageDialog(this,
                    "Vous ne pouvez pas enlever la seule courbe !",
                    "Erreur de manipulation", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        } else {
            // A tab change listener is detached while tabs are removed, and a new one routed to
            // jTabPanneauStateChanged is attached afterwards.
            this.jTabPanneau.removeChangeListener(this.jTabPanneau.getChangeListeners()[0]);
            this.listeCourbe.remove(index);
            // Tab 0 holds the shared editing panel. When index 0 is removed, tab 1 is removed in
            // its place, so the panel is never lost, and tab 0 takes the title of its new curve.
            if (index == 0) {
                this.jTabPanneau.remove(index + 1);
                this.jTabPanneau.setTitleAt(0, this.listeCourbe.get(0).getTitre());
            } else {
                this.jTabPanneau.remove(index);
            }
            this.jTabPanneau.getSelectedIndex();
            this.jTabPanneau.addChangeListener(new javax.swing.event.ChangeListener() {
                @Override
                public void stateChanged(javax.swing.event.ChangeEvent evt) {
                    jTabPanneauStateChanged(evt);
                }
            });
        }
    }

    /**
     * Removes the selected curve from its sub-plot and from listeCourbe, then brings the tabs back
     * in line with the shorter list.
     */
    private void jBtnRemoveActionPerformed(java.awt.event.ActionEvent evt) {                                           
        int nbrePanneau = this.jTabPanneau.getTabCount();
        int index = this.jTabPanneau.getSelectedIndex();
        ClassCourbe courbeEnCours;
        courbeEnCours = this.listeCourbe.get(index);
        int nroPlot = courbeEnCours.getnroPlot();
        // The curve's zero-based plot number picks its sub-plot in listePlot.
        this.listePlot.get(nroPlot).removeCourbe(courbeEnCours);
        this.listeCourbe.remove(index);
        // With one tab, the tab itself is kept but hidden and listeCourbe is now empty. The next
        // add sees the hidden tabs and rebuilds the first curve through initCourbe.
        if (nbrePanneau == 1) {
            this.jTabPanneau.setVisible(false);
            this.fenetreGraphiqueEnCours.Refresh();
        } else {
            // on renome ts les tabs des courbes restantes
            for (int i = 0; i < this.listeCourbe.size(); i++) {
                ClassCourbe courbeRestante = this.listeCourbe.get(i);
                this.jTabPanneau.setTitleAt(i, courbeRestante.getTitre());
            }
            // The titles were shifted first, so removing the tab after the selected one's title
            // gives matching titles. Example: tabs A, B, C, D with C selected. A, B, D are
            // retitled onto tabs 0 to 2, then tab 2 is removed, leaving A, B, D. When tab 0 is
            // selected, tab 1 is removed instead so the panel stays.
            index = this.jTabPanneau.getSelectedIndex() - 1;
            if (index == -1) {
                this.jTabPanneau.remove(1);
                index = 0;
            } else {
                this.jTabPanneau.remove(index + 1);
            }
            // The curve just before the removed one, or the first curve when tab 0 was removed, is
            // loaded into the controls.
            courbeEnCours = this.listeCourbe.get(index);
            this.jAbscisse.setSelectedItem(courbeEnCours.getTexteAbscisse());
            this.jOrdonnee.setSelectedItem(courbeEnCours.getTexteOrdonnee());
            this.jSpinnerPage.setValue(courbeEnCours.getPage() + 1);
            this.jCheckLigne.setSelected(courbeEnCours.getAvecLigne());
            this.jCheckPoints.setSelected(courbeEnCours.getAvecPoints());
            this.jComboLigne.setSelectedIndex(courbeEnCours.getStyleTrait());
            this.jComboPoints.setSelectedIndex(courbeEnCours.getSymbole());
            this.jLabelCouleur.setBackground(courbeEnCours.getCouleurCourbe());
            this.jTextNomCourbe.setText(courbeEnCours.getNomCourbe());
        }
        this.fenetreGraphiqueEnCours.Refresh();
    }                                          

    private void jBtnAddActionPerformed(java.awt.event.ActionEvent evt) {                                        
        // Listeners are detached so the default selections made while building the curve are not
        // written into the selected curve.
        this.desactivationListener();
        // Hidden tabs mean the last curve was removed, so the first curve is rebuilt from scratch
        // instead of copying an abscissa from curve 0.
        if (this.jTabPanneau.isVisible() == false) {
            this.jTabPanneau.setVisible(true);
            this.initCourbe();
        } else {
            this.addCourbe();
        }
        this.activationListener();
    }                                       

    private void jSpinnerPageStateChanged(javax.swing.event.ChangeEvent evt) {                                          
        // Affectation de la page
        int index = this.jTabPanneau.getSelectedIndex();
        ClassCourbe courbeEnCours = this.listeCourbe.get(index);
        // The spinner is one-based and curves store zero-based pages: a value of 3 stores page 2.
        int nroPage = Integer.parseInt(this.jSpinnerPage.getValue().toString()) - 1;
        courbeEnCours.setPage(nroPage);
        this.jTabPanneau.setTitleAt(index, courbeEnCours.getTitre());
        this.fenetreGraphiqueEnCours.Refresh();
    }                                         

    private void jComboBoxRenduItemStateChanged(java.awt.event.ItemEvent evt) {                                                
        int index = this.jTabPanneau.getSelectedIndex();
        // The combo's index is stored as the curve's renderer, with 0 the first rendering item.
        int nroRendererPlot = this.jComboBoxRendu.getSelectedIndex();
        ClassCourbe courbeEnCours = this.listeCourbe.get(index);
        courbeEnCours.setRenderer(nroRendererPlot);
        this.fenetreGraphiqueEnCours.Refresh();
    }                                               

    private void jAffichageValeursActionPerformed(java.awt.event.ActionEvent evt) {
        int index = this.jTabPanneau.getSelectedIndex();
        ClassCourbe courbeEnCours = this.listeCourbe.get(index);
        // Stores whether the curve shows value labels, using the check box's state after the
        // click.
        courbeEnCours.setlabelItem(this.jAffichageValeurs.isSelected());
        this.fenetreGraphiqueEnCours.Refresh();
    }

    private void jSpinnerPlotStateChanged(javax.swing.event.ChangeEvent evt) {
        // Skipped while Init is true, when the spinner is only being set to show a curve's plot.
        if (this.Init == false) {
            int Index = this.jTabPanneau.getSelectedIndex();
            ClassCourbe Data = this.listeCourbe.get(Index);
            int nroPlotPrecedent = Data.getnroPlot();
            SousPlot PlotEnCours = this.fenetreGraphiqueEnCours.getListePlot().get(nroPlotPrecedent);
            int NbreCourbe = PlotEnCours.getListeSerie().size();
            // Removes every reference to the curve from its previous sub-plot. Both the counter
            // and the bound are decremented after a removal so the next series is not skipped:
            // from [A, X, B], X at 1 is removed and B, now at 1, is checked next.
            for (int nroCourbe = 0; nroCourbe < NbreCourbe; nroCourbe++) {
                ClassCourbe CourbeEnCours = PlotEnCours.getListeSerie(nroCourbe);
                if (CourbeEnCours == Data) {
                    PlotEnCours.removeElementListeSerie(nroCourbe);
                    NbreCourbe -= 1;
                    nroCourbe -= 1;
                }
            }
            // The spinner's one-based value becomes the zero-based sub-plot number: 2 moves the
            // curve to sub-plot 1.
            this.nroPlotEnCours = Integer.parseInt(this.jSpinnerPlot.getValue().toString()) - 1;
            SousPlot NouveauPlot = this.fenetreGraphiqueEnCours.getListePlot().get(this.nroPlotEnCours);
            Data.setnroPlot(this.nroPlotEnCours);
            // The curve is appended at the end of the new sub-plot's series. Choosing its current
            // sub-plot again moves it to the end of that list.
            NouveauPlot.addListeSerie(Data);
            this.fenetreGraphiqueEnCours.Refresh();
        }
    }

    private void jComboLigneItemStateChanged(java.awt.event.ItemEvent evt) {
        int index = this.jTabPanneau.getSelectedIndex();
        ClassCourbe courbeEnCours = this.listeCourbe.get(index);
        // Stores the line-style index, 0 or 1, on the selected curve.
        courbeEnCours.setStyleTrait(this.jComboLigne.getSelectedIndex());
        this.fenetreGraphiqueEnCours.Refresh();
    }

    private void jCheckLigneItemStateChanged(java.awt.event.ItemEvent evt) {
        int index = this.jTabPanneau.getSelectedIndex();
        ClassCourbe courbeEnCours = this.listeCourbe.get(index);
        // Runs on item events, so setting the box from code also writes the flag to the selected
        // curve.
        courbeEnCours.setAvecLigne(this.jCheckLigne.isSelected());
        this.fenetreGraphiqueEnCours.Refresh();
    }

    private void jComboPointsItemStateChanged(java.awt.event.ItemEvent evt) {
        int index = this.jTabPanneau.getSelectedIndex();
        ClassCourbe courbeEnCours = this.listeCourbe.get(index);
        // Stores the symbol as the combo's index, matching the item order defined in
        // initComponents.
        courbeEnCours.setSymbole(this.jComboPoints.getSelectedIndex());
        this.fenetreGraphiqueEnCours.Refresh();
    }

    private void jCheckPointsActionPerformed(java.awt.event.ActionEvent evt) {
        int index = this.jTabPanneau.getSelectedIndex();
        ClassCourbe courbeEnCours = this.listeCourbe.get(index);
        // Reached only from user clicks, because the box uses an action listener.
        courbeEnCours.setAvecPoints(this.jCheckPoints.isSelected());
        this.fenetreGraphiqueEnCours.Refresh();
    }

    private void jAbscisseItemStateChanged(java.awt.event.ItemEvent evt) {
        // Only tab 0 may change the abscissa, and the change is then applied to every curve of
        // the window, whose sub-plots share the abscissa axis.
        int index = this.jTabPanneau.getSelectedIndex();
        // On other tabs the combo is disabled and nothing is written, though the graph is still
        // refreshed below.
        if (index == 0) {
            for (int i = 0; i < this.listeCourbe.size(); i++) {
                ClassCourbe courbeEnCours = this.listeCourbe.get(i);
                courbeEnCours.setTexteAbscisse(this.jAbscisse.getSelectedItem().toString());
                this.jTextNomCourbe.setText(courbeEnCours.getNomCourbe());
                this.jTabPanneau.setTitleAt(i, courbeEnCours.getTitre());
            }
        }
        this.fenetreGraphiqueEnCours.Refresh();
    }

    private void jOrdonneeItemStateChanged(java.awt.event.ItemEvent evt) {
        int index = this.jTabPanneau.getSelectedIndex();
        // The guard skips tabs without a curve. For example, after the last curve was removed the
        // list is empty and tab 0 still exists, so index 0 is not below size 0.
        if (index < this.listeCourbe.size()) {
            ClassCourbe courbeEnCours = this.listeCourbe.get(index);
            courbeEnCours.setTexteOrdonnee(this.jOrdonnee.getSelectedItem().toString());
            this.jTextNomCourbe.setText(courbeEnCours.getNomCourbe());
            this.jTabPanneau.setTitleAt(index, courbeEnCours.getTitre());
            this.fenetreGraphiqueEnCours.Refresh();
        }
    }
}
