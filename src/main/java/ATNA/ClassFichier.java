/*
 * Saves an open ATNA document to an XML file and rebuilds a new document from such a file, using
 * JDOM. EcritureFormatXML walks the document set by setFichierEnCours: variables and their page
 * values, acquisition interfaces, page comments, the table window and chart windows. It builds the
 * whole tree in memory and then writes it in one pass. OuvertureFormatXML first creates an empty
 * document with its tab, page 0 and table window, and only then parses the file. It reads
 * interfaces, then pages, then variables, then charts, so each step finds the pages and columns
 * the previous step created. A failure at any point closes the new tab and shows the error.
 */
package ATNA;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import net.infonode.docking.View;
import net.infonode.docking.util.DockingUtil;
import net.infonode.tabbedpanel.titledtab.TitledTab;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ClassFichier {
    /**
     * The document being saved or loaded. OuvertureFormatXML replaces it with a freshly created
     * document each time it runs.
     */
    private ClassFenetreFichierATNA FichierEnCours;
    /**
     * Variable source for EcritureFormatXML. Only setFichierEnCours assigns it, so a save needs
     * that call first.
     */
    InterfaceVariable DataVariable;
    ArrayList <ClassEntreeAnalogique> TabEntreeAnalogique;
    /**
     * Loaded as a class resource next to this class and used as the icon of each opened tab's
     * close button.
     */
    ImageIcon imgClosex16 = new ImageIcon(ClassFichier.class.getResource("Cancelx16.png"));
    /**
     * Holds the last parsed XML document; every call to OuvertureFormatXML overwrites it.
     */
    private Document docSAX;
    private FramePrincipal FenetrePrincipal;
    /**
     * Interfaces passed to every document created by OuvertureFormatXML. Saved interfaces are also
     * looked up by name here. If it is still null when a file with an INTERFACE entry is opened,
     * the lookup throws inside the try and the load is abandoned.
     */
    private ClassInterface listeInterface;


    /**
     * Leaves the main frame and interface list unset. Error dialogs then have no parent. The close
     * button built by OuvertureFormatXML updates the frame's open-file count, so opening files
     * needs the frame constructor.
     */
    public ClassFichier() {
    }

    public ClassFichier(FramePrincipal FP) {
        this.FenetrePrincipal = FP;
    }

    public ClassFenetreFichierATNA getFichierEnCours() {
        return FichierEnCours;
    }

    public FramePrincipal getFenetrePrincipal() {
        return FenetrePrincipal;
    }

    public ClassInterface getlisteInterface() {
        return listeInterface;
    }

    public void setlisteInterface(ClassInterface liste) {
        this.listeInterface = liste;
    }

    /**
     * Caches the document's variable interface and analog-input list from the given document,
     * which must not be null. Call it before EcritureFormatXML, which reads DataVariable rather
     * than asking FichierEnCours.
     */
    public void setFichierEnCours(ClassFenetreFichierATNA Fichier) {
        this.FichierEnCours = Fichier;
        this.DataVariable = Fichier.getInterfaceVariable();
        this.TabEntreeAnalogique = Fichier.getTableauEntreeAnalogique();
    }


    /**
     * Writes sections in this order: SOURCE, one VARIABLE per variable, PARAMETRES_ACQUISITION,
     * one COMMENTAIRE per page, FENETRE_TABLEAU when the table is shown, and one FENETRE_GRAPHIQUE
     * per chart window. The reader finds sections by element name. Within a section, however, it
     * relies on document order, for example of pages and values.
     */
    public void EcritureFormatXML(String NomFichier) {

        Element racine = new Element("racine");
        Document documentXML = new Document(racine);
        Element source = new Element("SOURCE");
        Attribute AttSourceLog = new Attribute ("logiciel", "ATNA");
        Attribute AttSourceVer = new Attribute ("version", FramePrincipal.NroVersion);
        source.setAttribute(AttSourceLog);
        source.setAttribute(AttSourceVer);
        racine.addContent(source);

        // Each VARIABLE holds a nom element carrying unite, genre and precision attributes, then
        // an optional Expression, a VarControle flag and one Page per page. OuvertureFormatXML
        // reads back these same attribute spellings.
        for (int i = 0; i < DataVariable.getNbreVariable(); i++) {
            Element Var = new Element("VARIABLE");
            ClassVariable VarEnCours = DataVariable.getElementVariable(i);
            Element nom = new Element("nom");
            nom.setText(VarEnCours.getNomVariable());
            Var.addContent(nom);
            // A missing unit is written as an empty attribute, so after a reload the unit is the
            // empty string, not null.
            String UniteVar = new String ("");
            if (VarEnCours.getUniteVariable() != null){
                UniteVar = VarEnCours.getUniteVariable().toString();
            }
            Attribute unite = new Attribute ("unite", UniteVar);
            nom.setAttribute(unite);
            Attribute genre = new Attribute ("genre", Integer.toString(VarEnCours.getGenreVariable()));
            nom.setAttribute(genre);
            Attribute precision = new Attribute("precision", Integer.toString(VarEnCours.getPrecisionVariable()));
            nom.setAttribute(precision);

            // Expression is written only when present. On reading, getChildText returns null for a
            // missing child, so a null expression round-trips as null.
            if (VarEnCours.getExpression() != null) {
                Element EltExpression = new Element("Expression");
                EltExpression.setText(VarEnCours.getExpression());
                Var.addContent(EltExpression);
            }
            Element EltBooleanVarControle = new Element("VarControle");
            EltBooleanVarControle.setText("false");
            Var.addContent(EltBooleanVarControle);


            // Pages are numbered from 0 by position, and each Valeur carries its index as id. The
            // loader appends values in document order, so that order must match the index.
            for (int nroPage = 0; nroPage < VarEnCours.getNbrePage(); nroPage++) {
                Element Page = new Element("Page");
                Attribute AttNroPage = new Attribute("NroPage", Integer.toString(nroPage));
                Page.setAttribute(AttNroPage);

                for (int nroValeur = 0; nroValeur < VarEnCours.getNbreValeur(nroPage); nroValeur++) {
                    Element EltValeur = new Element("Valeur");
                    Attribute AttNroValeur = new Attribute("id", Integer.toString(nroValeur));
                    EltValeur.setAttribute(AttNroValeur);
                    String StrValeur = VarEnCours.getStrValeur(nroPage,nroValeur);
                    // An empty value string is written as NaN, and the loader turns NaN back into
                    // an empty value. For example the values "1.5", "" and "2" are written as 1.5,
                    // NaN and 2.
                    if (StrValeur.length() > 0) EltValeur.setText(StrValeur);
                    else EltValeur.setText("NaN");
                    Page.addContent(EltValeur);
                }
                Var.addContent(Page);
            }
            racine.addContent(Var);
        }

        // ------ XML Arbre de la carte d'acquisition ----- //

        Element EltParaAcqui = new Element ("PARAMETRES_ACQUISITION");
        // The interface count comes from the document's own interface list, not from the
        // listeInterface field of this object.
        int nbreOrphy = getFichierEnCours().getlisteInterface().size();

        for (int nroOrphy = 0; nroOrphy < nbreOrphy; nroOrphy++) {
            Element CarteORPHY = new Element("INTERFACE");
            ClassOrphy OrphyEnCours = getFichierEnCours().getlisteInterface().getlisteOrphy(nroOrphy);
            Element nomORPHY = new Element ("Nom");
            nomORPHY.setText(OrphyEnCours.getNom());
            CarteORPHY.addContent(nomORPHY);

            // One VARIABLE_EA per analog input. Its nom element carries Unite (capitalised, unlike
            // VARIABLE's unite), Voie, Calibre, and the genre and precision of the input's
            // variable.
            for (int j = 0; j < OrphyEnCours.getlisteEA().size(); j++) {
                Element VarEA = new Element ("VARIABLE_EA");
                ClassEntreeAnalogique VarEAEnCours = OrphyEnCours.getlisteEA().get(j);

                Element nom = new Element ("nom");
                nom.setText(VarEAEnCours.getNom());
                VarEA.addContent(nom);

                String UniteVarEA = new String ("");
                if (VarEAEnCours.getUnite() != null){
                    UniteVarEA = VarEAEnCours.getUnite();
                }
                Attribute unite = new Attribute ("Unite", UniteVarEA);
                nom.setAttribute(unite);

                int VoieVarEA = VarEAEnCours.getNroVoie();
                Attribute Voie = new Attribute ("Voie", Integer.toString(VoieVarEA));
                nom.setAttribute(Voie);

                int CalibreVarEA = VarEAEnCours.getNroCalibre();
                Attribute Calibre = new Attribute ("Calibre", Integer.toString(CalibreVarEA));
                nom.setAttribute(Calibre);

                String strGenre = Integer.toString(VarEAEnCours.getVarEA().getGenreVariable());
                Attribute genre = new Attribute ("genre", strGenre);
                nom.setAttribute(genre);

                String strPrecision = Integer.toString(VarEAEnCours.getVarEA().getPrecisionVariable());
                Attribute precision = new Attribute ("precision", strPrecision);
                nom.setAttribute(precision);

                CarteORPHY.addContent(VarEA);
            }

            // Analog outputs are written as an SA element with channel number, amplitude and
            // offset. Amplitude and offset are written in Double.toString form.
            for (int j=0; j < OrphyEnCours.getlisteSA().size(); j++){
               Element VarSA = new Element ("VARIABLE_SA");
               ClassSortieAnalogique VarSAEnCours = OrphyEnCours.getlisteSA().get(j);

               Element nomSA = new Element ("SA");
               Attribute nroSA = new Attribute ("SA",Integer.toString(VarSAEnCours.getnroVoie()));
               nomSA.setAttribute(nroSA);

               String AmplitudeSA = Double.toString(VarSAEnCours.getamplitude());
               Attribute amplitude = new Attribute ("Amplitude",AmplitudeSA);
               nomSA.setAttribute(amplitude);

               String OffsetSA = Double.toString(VarSAEnCours.getoffset());
               Attribute offset = new Attribute ("Offset",OffsetSA);
               nomSA.setAttribute(offset);

               VarSA.addContent(nomSA);
               CarteORPHY.addContent(VarSA);
            }
                      
            // Acquisition timing is written as four integer attributes. The loader requires all
            // four and the TEMPS element itself for each interface it finds.
            Element eltTEMPS = new Element ("TEMPS");
            ClassParametreTemps ParaTps = OrphyEnCours.getParametreTemps();
            Attribute duree = new Attribute ("Duree", Integer.toString(ParaTps.getDuree()));
            eltTEMPS.setAttribute(duree);
            Attribute nbreValeur = new Attribute ("NbreValeurs", Integer.toString(ParaTps.getNbreValeur()));
            eltTEMPS.setAttribute(nbreValeur);
            Attribute deltaT = new Attribute ("DeltaT", Integer.toString(ParaTps.getdt()));
            eltTEMPS.setAttribute(deltaT);
            Attribute nbreT = new Attribute ("nbreT", Integer.toString(ParaTps.getNbrePeriode()));
            eltTEMPS.setAttribute(nbreT);
            CarteORPHY.addContent(eltTEMPS);
            
            EltParaAcqui.addContent(CarteORPHY);
        }
        racine.addContent(EltParaAcqui);  
        
        // ------ Fin XML Arbre de la carte d'acquisition ----- //

        //---- Commentaires ----- //

        for (int nroPageCommentaire= 0; nroPageCommentaire < FichierEnCours.getTabPage().size(); nroPageCommentaire++) {
            Element Commentaire = new Element("COMMENTAIRE");
            ClassPage PageEnCours = FichierEnCours.getTabPage().get(nroPageCommentaire);
            Element TexteCommentaire = new Element("Texte");
            TexteCommentaire.setText(PageEnCours.getCommentaire());
            // The stored page number is written separately from the position. On load the page is
            // placed by position first and its number is then reset from this attribute.
            Attribute NroPageComment = new Attribute ("nroPage", Integer.toString(PageEnCours.getNroPage()));
            TexteCommentaire.setAttribute(NroPageComment);
            Commentaire.addContent(TexteCommentaire);


            ClassPanelTableau TableauEnCours = FichierEnCours.getFrameTableau().getPanelTableau(nroPageCommentaire);
            // Each column title of the page's table becomes a VarSelect entry. On load these
            // titles are added to the page's variable-name list.
            int NbreVarPage = TableauEnCours.getTableData().getColumnCount(false);
            for (int k=0; k < NbreVarPage; k++) {
                Element VarSelected = new Element ("VarSelect");
                VarSelected.setText(TableauEnCours.getTableData().getColumnExt(k).getTitle());
                Commentaire.addContent(VarSelected);
            }
            racine.addContent(Commentaire);
        }       



        // ---- Fin Commentaires ----- //
        

             
        if (FichierEnCours.getFrameTableau().isVisible()) {
            FrameTableur FenetreTableauEnCours = FichierEnCours.getFrameTableau();
            Element EltFenetreTableau = new Element("FENETRE_TABLEAU");
            Attribute PositionX = new Attribute ("X",Integer.toString(FenetreTableauEnCours.getLocation().x));
            Attribute PositionY = new Attribute ("Y",Integer.toString(FenetreTableauEnCours.getLocation().y));
            Attribute Largeur = new Attribute ("Width",Integer.toString(FenetreTableauEnCours.getSize().width));
            Attribute Hauteur = new Attribute ("Height",Integer.toString(FenetreTableauEnCours.getSize().height));
            EltFenetreTableau.setAttribute(PositionX);
            EltFenetreTableau.setAttribute(PositionY);
            EltFenetreTableau.setAttribute(Largeur);
            EltFenetreTableau.setAttribute(Hauteur);
            racine.addContent(EltFenetreTableau);
        }

       // =========== Debut Ecriture Des Fenetres Graphique ============//
        
        for (int NroFenetreGraphique=0; NroFenetreGraphique < FichierEnCours.getGestionnaireFenetreGraphique().getNbreWinChart(); NroFenetreGraphique++) {
            Element Graphe = new Element("FENETRE_GRAPHIQUE");
            ParaWinChart ParametreGraphiqueEnCours = FichierEnCours.getGestionnaireFenetreGraphique().getElementWinChart(NroFenetreGraphique);
            Attribute NroFenetre = new Attribute ("Nro", Integer.toString(NroFenetreGraphique));
            Attribute PositionX = new Attribute ("X", Integer.toString(ParametreGraphiqueEnCours.getFenetreGraphique().getLocation().x));
            Attribute PositionY = new Attribute ("Y", Integer.toString(ParametreGraphiqueEnCours.getFenetreGraphique().getLocation().y));
            Attribute Largeur = new Attribute ("Width", Integer.toString(ParametreGraphiqueEnCours.getFenetreGraphique().getSize().width));
            Attribute Hauteur = new Attribute ("Height", Integer.toString(ParametreGraphiqueEnCours.getFenetreGraphique().getSize().height));
            
            Graphe.setAttribute(NroFenetre);
            Graphe.setAttribute(PositionX);
            Graphe.setAttribute(PositionY);
            Graphe.setAttribute(Largeur);
            Graphe.setAttribute(Hauteur);
            
           // Each plot records its grid flags, X and Y scales, zero inclusion and automatic-scale
           // flags. All eight are read back as required attributes.
           for (int nroPlot = 0; nroPlot < FichierEnCours.getGestionnaireFenetreGraphique().getElementWinChart(NroFenetreGraphique).getFenetreGraphique().getListePlot().size(); nroPlot++) {

                SousPlot PlotEnCours = FichierEnCours.getGestionnaireFenetreGraphique().getElementWinChart(NroFenetreGraphique).getFenetreGraphique().getListePlot().get(nroPlot);
                Element EltPlot = new Element("Plot");
                Graphe.addContent(EltPlot);
                
                Attribute AttGrilleH = new Attribute("GrilleHoriz",Boolean.toString(PlotEnCours.getParametreGrille().getGrilleHorizontale()));
                Attribute AttGrilleV = new Attribute("GrilleVertical",Boolean.toString(PlotEnCours.getParametreGrille().getGrilleVerticale()));

                Attribute AttEchelleX = new Attribute("EchelleX",Integer.toString(PlotEnCours.getParametreGrille().getScaleX()));
                Attribute AttEchelleY = new Attribute("EchelleY",Integer.toString(PlotEnCours.getParametreGrille().getScaleY()));

                Attribute AttZeroXInclus = new Attribute("ZeroXInclus",Boolean.toString(PlotEnCours.getParametreGrille().isZeroXinclus()));
                Attribute AttZeroYInclus = new Attribute("ZeroYInclus",Boolean.toString(PlotEnCours.getParametreGrille().isZeroYinclus()));

                Attribute AttEchelleXAuto = new Attribute("EchelleXAuto",Boolean.toString(PlotEnCours.getParametreGrille().isScaleX_automatique()));
                Attribute AttEchelleYAuto = new Attribute("EchelleYAuto",Boolean.toString(PlotEnCours.getParametreGrille().isScaleY_automatique()));

                EltPlot.setAttribute(AttGrilleH);
                EltPlot.setAttribute(AttGrilleV);
                EltPlot.setAttribute(AttEchelleX);
                EltPlot.setAttribute(AttEchelleY);
                EltPlot.setAttribute(AttZeroXInclus);
                EltPlot.setAttribute(AttZeroYInclus);
                EltPlot.setAttribute(AttEchelleXAuto);
                EltPlot.setAttribute(AttEchelleYAuto);
                
                // One Courbe per series, holding its axis variable texts, page, colour, smoothing,
                // drawing flags, extra Y axis, renderer and label flag.
                for (int NroCourbePlot = 0; NroCourbePlot < PlotEnCours.getListeSerie().size(); NroCourbePlot++) {
                    ClassCourbe CourbePlotEnCours = PlotEnCours.getListeSerie(NroCourbePlot);
                    Element EltCourbePlotEnCours = new Element ("Courbe");
                    
                    Attribute AttVarAbscisse = new Attribute("VarAbscisse", CourbePlotEnCours.getTexteAbscisse());
                    Attribute AttVarOrdonnee = new Attribute("VarOrdonnee", CourbePlotEnCours.getTexteOrdonnee());
                    Attribute AttNroPage = new Attribute("NroPage",Integer.toString(CourbePlotEnCours.getPage()));
                    // Colour is stored as the signed ARGB integer. Opaque red gives getRGB() =
                    // -65536; on load Color.decode("-65536") keeps the low 24 bits only, so red
                    // returns but any alpha is lost.
                    Attribute AttCouleur = new Attribute("Couleur",Integer.toString(CourbePlotEnCours.getCouleurCourbe().getRGB()));
                    Attribute AttDegreLissage = new Attribute ("DegreLissage",Integer.toString(CourbePlotEnCours.getDegreLissage()));
                    Attribute AttAvecPoints = new Attribute ("AvecPoints",Boolean.toString(CourbePlotEnCours.getAvecPoints()));
                    Attribute AttAvecLigne = new Attribute ("AvecLigne",Boolean.toString(CourbePlotEnCours.getAvecLigne()));
                    Attribute AttAvecLissage = new Attribute ("AvecLissage",Boolean.toString(CourbePlotEnCours.getAvecLissage()));
                    // Always written as false; the loader likewise sets every loaded curve to
                    // non-model.
                    Attribute AttisModel = new Attribute ("Modele","false");
                    
                    Attribute AttAxeYSupp = new Attribute("AxeYSupplementaire",Boolean.toString(CourbePlotEnCours.getAxeYSupplementaire()));
                    Attribute AttEmplacementAxeY = new Attribute ("EmplacementAxeY", Integer.toString(CourbePlotEnCours.getEmplacementAxeY()));
                    Attribute AttRenderer = new Attribute ("Renderer",Integer.toString(CourbePlotEnCours.getRenderer()));
                    Attribute AttLabelItem = new Attribute ("Label",Boolean.toString(CourbePlotEnCours.islabelItem()));



                    EltCourbePlotEnCours.setAttribute(AttVarAbscisse);
                    EltCourbePlotEnCours.setAttribute(AttVarOrdonnee);
                    EltCourbePlotEnCours.setAttribute(AttNroPage);
                    EltCourbePlotEnCours.setAttribute(AttCouleur);
                    EltCourbePlotEnCours.setAttribute(AttDegreLissage);
                    EltCourbePlotEnCours.setAttribute(AttAvecPoints);
                    EltCourbePlotEnCours.setAttribute(AttAvecLigne);
                    EltCourbePlotEnCours.setAttribute(AttAvecLissage);
                    EltCourbePlotEnCours.setAttribute(AttisModel);
                    EltCourbePlotEnCours.setAttribute(AttAxeYSupp);
                    EltCourbePlotEnCours.setAttribute(AttEmplacementAxeY);
                    EltCourbePlotEnCours.setAttribute(AttRenderer);
                    EltCourbePlotEnCours.setAttribute(AttLabelItem);
                    

                    EltPlot.addContent(EltCourbePlotEnCours);

                }
            }
            racine.addContent(Graphe);
        }

        // =========== Fin Ecriture Des Fenetres Graphique ============ //

        // The stream is closed on leaving the try, also when writing fails.
        try (FileOutputStream sortie = new FileOutputStream (NomFichier)) {

            // Pretty format indents the output. Any exception, including failure to create the
            // file, is reported only in the dialog below and is not passed to the caller.
            XMLOutputter outputter = new XMLOutputter (Format.getPrettyFormat());
            outputter.output (documentXML, sortie);
            sortie.flush();
            sortie.close();
        }
        catch(Exception es) {
            JOptionPane.showMessageDialog(FenetrePrincipal, "Fichier: " + NomFichier + "\n" + es.toString(), "enregistrement impossible", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Opens a new desktop tab and then rebuilds the file from XML. The tab, page 0 and the table
     * window all exist before parsing starts, so a file that fails to parse part-way has its tab
     * closed again and the error shown.
     */
    public void OuvertureFormatXML (File NomFichier) {
        // Ouverture d'un nouveau bureau vide
        final JButton BoutonFermeture = new JButton();

        // The close button serves as the tab's title component while the tab is highlighted. Its
        // listener is attached after the document is registered.
        BoutonFermeture.setIcon(imgClosex16);
        BoutonFermeture.setOpaque(false);
        BoutonFermeture.setBorderPainted(false);
        BoutonFermeture.setMargin(null);

        // A new document replaces FichierEnCours. DataVariable and TabEntreeAnalogique are not
        // reassigned here, so saving this document through this object needs setFichierEnCours
        // first.
        FichierEnCours = new ClassFenetreFichierATNA(listeInterface);
        FichierEnCours.setFenetrePrincipal(FenetrePrincipal);
        FichierEnCours.setNomFichier(NomFichier.toString());
                
        // The tab is titled with the absolute path and shows the new document's desktop.
        TitledTab Tab = new TitledTab(NomFichier.getAbsoluteFile().toString(),null,FichierEnCours.getBureau(),null);
        Tab.setHighlightedStateTitleComponent(BoutonFermeture);
        Tab.setDisabledStateTitleComponent(null);
        // The tab is selected straight away. The close listener and the error path both act on the
        // selected tab, which is this one while loading.
        FramePrincipal.jTabFichier.addTab(Tab);
        FramePrincipal.jTabFichier.setSelectedTab(Tab);

        // ------->Ajouter la page 0 de commentaire non affichée. <---------

        ClassPage pageEnCours = new ClassPage();
        // Page 0 is added before parsing. The comment loop then reuses it for the first
        // COMMENTAIRE instead of creating a new page.
        pageEnCours.setNroPage(0);
        FichierEnCours.getTabPage().add(pageEnCours);


        // The table window must exist before parsing, because analog inputs, comments and variable
        // columns are all written into it.
        FichierEnCours.InitialisationFenetreTableur();
        // The document is appended to GestionBureaux right after its tab is added. Tab index and
        // list index must stay equal for the close listener.
        FramePrincipal.GestionBureaux.add(FichierEnCours);


        // Closing removes the desktop at the selected tab's index. This relies on GestionBureaux
        // staying in the same order as the tabs. The open-file count is lowered as for a new file.
        BoutonFermeture.addActionListener (new ActionListener () {

            public void actionPerformed (ActionEvent e) {

                // Index of the selected tab. During loading this is the new tab, so the doClick in
                // the catch block closes the half-built document.
                int Index = FramePrincipal.jTabFichier.getSelectedTab().getIndex();
                // Calls stop on the document's table window before the document is removed from
                // the list.
                FramePrincipal.GestionBureaux.get(Index).getFrameTableau().stop();
                FramePrincipal.GestionBureaux.remove(Index);
                TitledTab TabEnCours = (TitledTab)FramePrincipal.jTabFichier.getSelectedTab();
                FramePrincipal.jTabFichier.removeTab(TabEnCours);
                // Lowers the main frame's open-file count. When it reaches zero,
                // ActivationBouton(false) is called.
                FenetrePrincipal.NbreFichierOuvert--;
                if (FenetrePrincipal.NbreFichierOuvert == 0) FenetrePrincipal.ActivationBouton(false);

            }

        });
        
        // With both external-entity features off, entity declarations that point to outside
        // resources are not fetched or expanded while the file is parsed.
        SAXBuilder docXML = new SAXBuilder();
        // pas de resolution des entites externes
        docXML.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docXML.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        try {

            // A malformed or unreadable file throws here, before any content is added to the new
            // document.
            docSAX = docXML.build(NomFichier);
            Element racine = docSAX.getRootElement();            
            // PARAMETRES_ACQUISITION is required: getChild returns null when it is absent, so the
            // next call throws and the load stops.
            List ListeInterface = racine.getChild("PARAMETRES_ACQUISITION").getChildren("INTERFACE");
            Iterator iListeInterface = ListeInterface.iterator();
            while (iListeInterface.hasNext()) {
                Element OrphyCourante = (Element)iListeInterface.next();
                String nomOrphy = OrphyCourante.getChildText("Nom");
                // The interface is looked up by its saved name among the interfaces known to this
                // object. An interface not connected now is skipped: its inputs' values are still
                // read back as variables.
                ClassOrphy OrphyEnCours = getlisteInterface().getOrphy(nomOrphy);
                if (OrphyEnCours == null) continue;
                List ListeVarEA = OrphyCourante.getChildren("VARIABLE_EA");
                Iterator iVarEA = ListeVarEA.iterator();
                // A new list replaces the interface's analog inputs each time. The document's list
                // receives the inputs of every interface, in the order they are read.
                ArrayList <ClassEntreeAnalogique> ListeEA = new ArrayList <ClassEntreeAnalogique> ();
                while (iVarEA.hasNext()) {
                    Element VarEACourante = (Element)iVarEA.next();
                    ClassEntreeAnalogique NelleVariableEA = new ClassEntreeAnalogique();

                    String NomVar = VarEACourante.getChildText("nom");
                    NelleVariableEA.setNom(NomVar);
                    // Every attribute here is required. A missing one makes getAttribute return
                    // null, and a non-integer value makes getIntValue throw; either way the catch
                    // block ends the load.
                    String UniteVar = VarEACourante.getChild("nom").getAttribute("Unite").getValue();
                    NelleVariableEA.setUnite(UniteVar);
                    NelleVariableEA.setNroVoie(VarEACourante.getChild("nom").getAttribute("Voie").getIntValue());
                    NelleVariableEA.setNroCalibre(VarEACourante.getChild("nom").getAttribute("Calibre").getIntValue());
                    NelleVariableEA.getVarEA().setGenreVariable(VarEACourante.getChild("nom").getAttribute("genre").getIntValue());
                    NelleVariableEA.getVarEA().setPrecisionVariable(VarEACourante.getChild("nom").getAttribute("precision").getIntValue());
                    
                    ListeEA.add(NelleVariableEA);
                    // Each input is added to the table window and to the variable list window as
                    // soon as it is read, before the interface's list is replaced.
                    FichierEnCours.getFrameTableau().addEntreeAnalogique(NelleVariableEA);
                    FichierEnCours.getFenetreListeVariable().AjouterVariableExp(NelleVariableEA.getVarEA());
                }
                // The new list is set on the shared interface object itself, so this change
                // outlives the document if a later step fails.
                OrphyEnCours.setlisteEA(ListeEA);
                FichierEnCours.getTableauEntreeAnalogique().addAll(ListeEA);

                // TEMPS and its four attributes are required for every matched interface; a fresh
                // timing object replaces the interface's previous one.
                Element EltparametreTemps = OrphyCourante.getChild("TEMPS");
                ClassParametreTemps parametreTime = new ClassParametreTemps();
                parametreTime.setDuree(EltparametreTemps.getAttribute("Duree").getIntValue());
                parametreTime.setNbreValeur(EltparametreTemps.getAttribute("NbreValeurs").getIntValue());
                parametreTime.setdt(EltparametreTemps.getAttribute("DeltaT").getIntValue());
                parametreTime.setNbrePeriode(EltparametreTemps.getAttribute("nbreT").getIntValue());
                OrphyEnCours.setParametreTemps(parametreTime);
            }


            //---- ajout commentaire ------- //
            // ------ Chargement des commentaires ----- //

            List ListeCommentaire = racine.getChildren("COMMENTAIRE");
            Iterator iC = ListeCommentaire.iterator();
            // nbrePage is counted once, before the loop. Pages past that count are created, with
            // their table tab, before the variables are read, so their values find them.
            int nbrePage = FichierEnCours.getTabPage().size();
            int nroPageEnCours = 0;
            while (iC.hasNext()) {
                ClassPage NellePage;
                // Example: a new document holds only page 0, so nbrePage is 1. With three
                // COMMENTAIRE entries, the first reuses page 0 and the next two create pages 1 and
                // 2 along with their table tabs.
                if (nroPageEnCours >= nbrePage) {
                    NellePage = new ClassPage();
                    NellePage.setNroPage(nroPageEnCours);
                    FichierEnCours.getTabPage().add(NellePage);
                    FichierEnCours.getFrameTableau().addPage(nroPageEnCours);
                }
                else {
                    NellePage = FichierEnCours.getTabPage().get(nroPageEnCours);
                }
                Element EltCommentaire = (Element)iC.next();
                NellePage.setCommentaire(EltCommentaire.getChildText("Texte"));
                // the page's tab exists already: its field shows the comment
                FichierEnCours.getFrameTableau().getPanelTableau(nroPageEnCours).getEditeurCommentaire().setText(NellePage.getCommentaire());
                // The page number is set from the attribute after the comment is shown, so the
                // panel was picked by position, not by this number.
                NellePage.setNroPage(EltCommentaire.getChild("Texte").getAttribute("nroPage").getIntValue());

                List ListeVarSelected = EltCommentaire.getChildren("VarSelect");
                Iterator IVS = ListeVarSelected.iterator();
                while (IVS.hasNext()) {
                    Element EltVarSelected = (Element)IVS.next();
                    // getValue returns the element's text, a saved column title, which is appended
                    // to the page's variable names.
                    NellePage.addNomVariable(EltVarSelected.getValue());
                }
                nroPageEnCours++;
            }


            // Variables are read after the pages exist, so values for pages above 0 land in
            // columns that are already there.
            List ListeVar = racine.getChildren("VARIABLE");
            Iterator i = ListeVar.iterator();
            while (i.hasNext()) {
               Element VarCourante = (Element)i.next();
               ClassVariable NelleVariable = new ClassVariable();

               NelleVariable.setNomVariable(VarCourante.getChildText("nom"));
               NelleVariable.setGenreVariable(VarCourante.getChild("nom").getAttribute("genre").getIntValue());
               NelleVariable.setUniteVariable(VarCourante.getChild("nom").getAttribute("unite").getValue());
               NelleVariable.setPrecisionVariable(VarCourante.getChild("nom").getAttribute("precision").getIntValue());
               NelleVariable.setExpression(VarCourante.getChildText("Expression"));
               
               // Variables are matched on their name-and-unit key. When one already exists, the
               // existing object receives the values and the genre, precision and expression just
               // read are dropped.
               if (!FichierEnCours.getInterfaceVariable().isVariable(NelleVariable.getNomUniteVariable())) {
                    FichierEnCours.getInterfaceVariable().addElementTabVariable(NelleVariable);
                    FichierEnCours.getFrameTableau().addVariableExperimentale(NelleVariable.getNomUniteVariable());
               }
                else {
                    NelleVariable = FichierEnCours.getInterfaceVariable().findVariable(NelleVariable.getNomUniteVariable());
               }

               
               // ------ Chargement des pages de calculs ----//

               List ListePageVar = VarCourante.getChildren("Page");
               Iterator j = ListePageVar.iterator();
               while (j.hasNext()) {
                   Element PageCourante = (Element)j.next();
                   int NroPageCourante = PageCourante.getAttribute("NroPage").getIntValue();
                   
                   // Page 0 is taken to already exist on every variable. A variable that does not
                   // have this page yet is given the pages up to it before its values.
                   if (NroPageCourante != 0) {
                       // ajouter une page pour la variable
                       NelleVariable.addPages(NroPageCourante);
                   }
                   List ListeValeurPage = PageCourante.getChildren("Valeur");
                   Iterator k = ListeValeurPage.iterator();
                   while (k.hasNext()) {
                       Element EltValeurCourante = (Element)k.next();
                       // NaN marks an empty value. Text that is not a number makes parseDouble
                       // throw NumberFormatException, which ends the load through the catch block.
                       if (Double.isNaN(Double.parseDouble(EltValeurCourante.getValue()))) {
                           NelleVariable.AjouterUneValeurNull(NroPageCourante);
                       }
                       else {
                           double ValeurCourante = Double.parseDouble(EltValeurCourante.getText());
                           NelleVariable.AjouterUneValeur(NroPageCourante,ValeurCourante);
                       }
                   }
               }
               // Once all its pages are read, the variable's column is refreshed on every page.
               FichierEnCours.getFrameTableau().actualisationColonne(NelleVariable);
            }
            // The variable list is refreshed once, after every variable and its values have been
            // loaded.
            FichierEnCours.getFenetreListeVariable().Actualisation_TableauVarExp();



            // Channels are set up from the loaded interfaces. The table thread starts only when at
            // least one analog input was read, across all interfaces.
            FichierEnCours.getFenetreParaGTS().InitialisationVoie();
            if (FichierEnCours.getTableauEntreeAnalogique().size() > 0 ) FichierEnCours.getFrameTableau().runThread();


            // ------ chargement des fenetres Graphiques ----- //

            List ListeFenetreGraphique =  racine.getChildren("FENETRE_GRAPHIQUE");
            Iterator ItFenetreGraphique = ListeFenetreGraphique.iterator();

            while (ItFenetreGraphique.hasNext()) {
                // Each window is numbered from the file's Nro attribute and bound to the new
                // document before initialisation builds its chart frame.
                ParaWinChart NouveauFenetreGraphique = new ParaWinChart();
                Element EltFenetre = (Element)ItFenetreGraphique.next();
                NouveauFenetreGraphique.setNroFenetre(EltFenetre.getAttribute("Nro").getIntValue());
                NouveauFenetreGraphique.setFichierEnCours(FichierEnCours);
                NouveauFenetreGraphique.initialisation();
                // A new empty list replaces the frame's plot list, so the window shows only the
                // plots read from the file.
                ArrayList <SousPlot> listePlot = new ArrayList <SousPlot> ();
                NouveauFenetreGraphique.getFenetreGraphique().setListePlot(listePlot);

                NouveauFenetreGraphique.getFenetreGraphique().setLocation(EltFenetre.getAttribute("X").getIntValue(), EltFenetre.getAttribute("Y").getIntValue());
                NouveauFenetreGraphique.getFenetreGraphique().setSize(EltFenetre.getAttribute("Width").getIntValue(), EltFenetre.getAttribute("Height").getIntValue());
                
                List  ListePlot = EltFenetre.getChildren("Plot");
                Iterator ItListePlot = ListePlot.iterator();
                    
                while (ItListePlot.hasNext()) {

                    SousPlot NouveauPlot = new SousPlot();
                    NouveauPlot.setFichierEnCours(FichierEnCours);
                    
                    ClassParametreGraphe ParametreGrille = new ClassParametreGraphe();
                    Element EltPlot = (Element)ItListePlot.next();
                    ParametreGrille.setGrilleHorizontale(EltPlot.getAttribute("GrilleHoriz").getBooleanValue());
                    ParametreGrille.setGrilleVerticale(EltPlot.getAttribute("GrilleVertical").getBooleanValue());
                    ParametreGrille.setScaleX(EltPlot.getAttribute("EchelleX").getIntValue());
                    ParametreGrille.setScaleY(EltPlot.getAttribute("EchelleY").getIntValue());
                    ParametreGrille.setZeroXinclus(EltPlot.getAttribute("ZeroXInclus").getBooleanValue());
                    ParametreGrille.setZeroYinclus(EltPlot.getAttribute("ZeroYInclus").getBooleanValue());
                    ParametreGrille.setScaleX_automatique(EltPlot.getAttribute("EchelleXAuto").getBooleanValue());
                    ParametreGrille.setScaleY_automatique(EltPlot.getAttribute("EchelleYAuto").getBooleanValue());

                    NouveauPlot.setParametreGrille(ParametreGrille);
                    
                    List ListCourbePlot = EltPlot.getChildren("Courbe");
                    
                    Iterator ItListeCourbePlot = ListCourbePlot.iterator();
                    while (ItListeCourbePlot.hasNext()) {
                        ClassCourbe NelleCourbePlot = new ClassCourbe();
                        Element EltCourbePlot = (Element)ItListeCourbePlot.next();

                        NelleCourbePlot.setModeleCourbe(false);
                        
                        NelleCourbePlot.setTexteAbscisse(EltCourbePlot.getAttribute("VarAbscisse").getValue());
                        NelleCourbePlot.setTexteOrdonnee(EltCourbePlot.getAttribute("VarOrdonnee").getValue());
                        NelleCourbePlot.setPage(EltCourbePlot.getAttribute("NroPage").getIntValue());
                        // Color.decode accepts the signed decimal written at save time. A value
                        // outside the integer range, or one that is not a number, throws and ends
                        // the load.
                        NelleCourbePlot.setCouleurCourbe(Color.decode(EltCourbePlot.getAttribute("Couleur").getValue()));
                        NelleCourbePlot.setDegreLissage(EltCourbePlot.getAttribute("DegreLissage").getIntValue());
                        NelleCourbePlot.setAvecPoints(EltCourbePlot.getAttribute("AvecPoints").getBooleanValue());
                        NelleCourbePlot.setAvecLigne(EltCourbePlot.getAttribute("AvecLigne").getBooleanValue());
                        NelleCourbePlot.setAvecLissage(EltCourbePlot.getAttribute("AvecLissage").getBooleanValue());

                        NelleCourbePlot.setAxeYSupplementaire(EltCourbePlot.getAttribute("AxeYSupplementaire").getBooleanValue());
                        NelleCourbePlot.setEmplacementAxeY(EltCourbePlot.getAttribute("EmplacementAxeY").getIntValue());
                        // Label is the only curve attribute read as optional. When it is absent,
                        // the curve keeps the label setting it had from its constructor.
                        if (EltCourbePlot.getAttribute("Label") != null) NelleCourbePlot.setlabelItem(EltCourbePlot.getAttribute("Label").getBooleanValue());
                        NelleCourbePlot.setRenderer(EltCourbePlot.getAttribute("Renderer").getIntValue());
                        // The current plot count is the index the plot will take once added.
                        // Curves of the first plot get 0, curves of the second get 1.
                        NelleCourbePlot.setnroPlot(NouveauFenetreGraphique.getFenetreGraphique().getListePlot().size());
                        NelleCourbePlot.setFichierEnCours(FichierEnCours);

                        NouveauPlot.addListeSerie(NelleCourbePlot);
                    }

                    NouveauFenetreGraphique.getFenetreGraphique().getListePlot().add(NouveauPlot);
                }
                // The window is registered with the manager, refreshed, and added to the
                // document's chart list before it is wrapped for docking.
                FichierEnCours.getGestionnaireFenetreGraphique().addWinChart(NouveauFenetreGraphique);
                
                NouveauFenetreGraphique.getFenetreGraphique().Refresh();
                FichierEnCours.getFenetreGraphique().add(NouveauFenetreGraphique.getFenetreGraphique());

                // The docking view takes the chart frame's title and content pane. The frame keeps
                // a reference to its view.
                View VueFenetreGraphique = new View(NouveauFenetreGraphique.getFenetreGraphique().getTitle(),null, NouveauFenetreGraphique.getFenetreGraphique().getContentPane());
                NouveauFenetreGraphique.getFenetreGraphique().setVue(VueFenetreGraphique);
                // The view's id is the current view count; with two views already present, this
                // one gets id 2. It is then docked into the document's desktop.
                FichierEnCours.getListeVue().addView(FichierEnCours.getListeVue().getViewCount(),VueFenetreGraphique);
                DockingUtil.addWindow(VueFenetreGraphique,FichierEnCours.getBureau());
            }            
        }
        catch(Exception es) {  
            // Any parse or format error stops loading at that point. The half-loaded tab is closed
            // by its close button, and the error is shown.
            BoutonFermeture.doClick();
            // The dialog comes after the tab has been closed and names the file along with the
            // exception text.
            JOptionPane.showMessageDialog(FenetrePrincipal, "Fichier: " + NomFichier + "\n" + es.toString(), "ouverture impossible", JOptionPane.ERROR_MESSAGE);
        }
    }


}
