/*
 * Builds and drives one JFreeChart XYPlot from a list of ClassCourbe curves. initXYPlot empties
 * the auxiliary lists, creates the plot and sets its X axis from ParametreGrille. It then gives
 * each curve in ListeSerie its own dataset index and a renderer chosen by getRenderer, and finally
 * applies the grid and Y axis settings. Temporary model curves go into the shared XYBase
 * collection and are drawn by the shared Rendu renderer at the dataset index just after the
 * curves, styled through the setSeries* delegates. Crosshair cursors, modelling bounds and
 * reference lines are drawn on the same plot from stored values, so initXYPlot must run before any
 * method that touches NouveauPlot.
 */
package ATNA;

import java.awt.BasicStroke;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYLineAnnotation;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYLine3DRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.chart.renderer.xy.XYStepAreaRenderer;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class SousPlot {

    /**
     * Only the list fields are created here; Rendu, XYBase, AxeY and ParametreGrille are
     * initialised at their declarations, while NouveauPlot stays null until initXYPlot runs.
     */
    public SousPlot() {
        ListeAxeYSupplementaire = new ArrayList<>();
        ListeXYBase = new ArrayList<>();
        ListeRendu = new ArrayList<>();
        ListeEmplacementAxeYSupplementaire = new ArrayList<>();
        ListeSerie = new ArrayList<>();
    }

    /**
     * Positions are stored in call order; AjouterUneNouvelleBaseDonnees adds one position and one
     * axis together, which keeps this list aligned by index with ListeAxeYSupplementaire.
     */
    public void addListeEmplacementAxeYSupplementaire(int _nroEmplacement) {
        ListeEmplacementAxeYSupplementaire.add(_nroEmplacement);
    }

    public void addListeRendu(XYLineAndShapeRenderer _RenduSupplementaire) {
        ListeRendu.add(_RenduSupplementaire);
    }

    /**
     * Both series go into one fresh collection, so the first becomes series 0 and the second
     * series 1 of a single dataset, the two indices the per-curve renderers style.
     */
    public void addListeXYBase(XYSeries _serie1, XYSeries _serie2) {
        XYSeriesCollection XYsupplementaire = new XYSeriesCollection();
        XYsupplementaire.addSeries(_serie1);
        XYsupplementaire.addSeries(_serie2);
        ListeXYBase.add(XYsupplementaire);
    }

    /**
     * Single-series variant: the dataset holds only series 0.
     */
    public void addListeXYBase(XYSeries _serie) {
        XYSeriesCollection XYsupplementaire = new XYSeriesCollection();
        XYsupplementaire.addSeries(_serie);
        ListeXYBase.add(XYsupplementaire);
    }

    public void addListeSerie(ClassCourbe _Courbe) {
        ListeSerie.add(_Courbe);
    }

    /**
     * The series joins the shared XYBase collection at index XYBase.getSeriesCount() before the
     * call, and that is the index the setSeries* calls on Rendu must use to style it.
     */
    public void addSeries(XYSeries _serie) {
        XYBase.addSeries(_serie);
    }

    /**
     * Ajout d'une annotation d'un des tracés
     *
     * @param _annotation
     */
    public void addAnnotationTemporaire(XYAnnotation _annotation) {
        // NouveauPlot must exist, so initXYPlot has to run first; an annotation added here is
        // removed by the next BornesModelisation or addCurseurFixe, since both clear every
        // annotation.
        NouveauPlot.addAnnotation(_annotation);

    }

    /**
     * Builds a new X axis from ParametreGrille but does not attach it to the plot; scale code 1
     * selects a logarithmic axis and any other value a linear one, the same branches initScalePlot
     * uses.
     */
    public NumberAxis getAxeX() {
        //**************************************************************************
        if (ParametreGrille.getScaleX() == 1) {	// régulier en 10eme
            //**************************************************************************
            LogarithmicAxis axeX = new LogarithmicAxis(NomAxeX);
            //*** Accepte valeurs proches de 0 --> pb pour log  avec logarithme
            //*** Nec Plus Ultra --> accepte les m&ecirc;me valeurs que pour linear 
            //*** (valeurs négatives = pb pour log avec logarithme)
            axeX.setStrictValuesFlag(false);
            axeX.setAllowNegativesFlag(true);

            // In this logarithmic branch the include-zero flag is applied whether the range is
            // automatic or manual; the linear branch applies it only with a manual range.
            axeX.setAutoRangeIncludesZero(ParametreGrille.isZeroXinclus());
            if (!ParametreGrille.isScaleX_automatique()) {
                // setRange turns auto-ranging off, so the axis keeps Xmin to Xmax whatever the
                // data, and Xmin is expected to be below Xmax.
                axeX.setRange(ParametreGrille.getXmin(), ParametreGrille.getXmax());
            }
            return axeX;
            //**************************************************************************
        } else {	// linéaire
            //**************************************************************************
            NumberAxis axeX = new NumberAxis(NomAxeX);
            if (!ParametreGrille.isScaleX_automatique()) {
                axeX.setRange(ParametreGrille.getXmin(), ParametreGrille.getXmax());
                axeX.setAutoRangeIncludesZero(ParametreGrille.isZeroXinclus());
            } else {
                // With auto-range the axis bounds follow the data of every dataset on the plot.
                axeX.setAutoRange(true);

            }

            return axeX;
        }

    }

    /**
     * Returns the field created at declaration, which is distinct from the range axis that
     * initAxeY installs on the plot.
     */
    public NumberAxis getAxeY() {
        return AxeY;
    }

    public XYSeriesCollection getXYBase() {
        return XYBase;
    }

    public XYLineAndShapeRenderer getRendu() {
        return Rendu;
    }

    public XYPlot getXYPlot() {

        return NouveauPlot;
    }

    /**
     * Returns the same plot object as getXYPlot.
     */
    public XYPlot getXYPlotCombined() {

        return NouveauPlot;
    }

    private void AjouterElementSerie(ClassCourbe CourbeEnCours, int Index) {
        // Values are recomputed before getXYSeries is read, so the series added to XYBase reflects
        // the curve's current variables.
        CourbeEnCours.initialisationValeursCourbe();
        ClassVariable VarX = CourbeEnCours.getX();
        ClassVariable VarY = CourbeEnCours.getY();
        addSeries(CourbeEnCours.getXYSeries());
        // The style index is taken from the curve count, not the XYBase count, so the curve must
        // already be in ListeSerie; with three curves listed, this series is styled at Rendu index
        // 2.
        int NroSerieEnCours = getNbreSeries() - 1;
        setSeriesPaint(NroSerieEnCours, CourbeEnCours.getCouleurCourbe());
        // getSymbole indexes the default shape table, so it must stay within that table's length
        // or the lookup throws.
        setSeriesShape(NroSerieEnCours, DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE[CourbeEnCours.getSymbole()]);
        setSeriesStroke(NroSerieEnCours, CourbeEnCours.getStroke(), true);
        setSeriesShapesVisible(NroSerieEnCours, CourbeEnCours.getAvecPoints());
        setSeriesLinesVisible(NroSerieEnCours, CourbeEnCours.getAvecLigne());
        // Only the first curve sets the axis titles, as "name(unit)"; for example, a Y variable
        // named Tension with unit V gives the title Tension(V).
        if (NroSerieEnCours == 0) {// première série
            // Sélection du nom de l'axe et unité
            String TitreOrdonnee = new String(VarY.getNomVariable() + "("
                    + VarY.getUniteVariable() + ")");
            setNomAxeY(TitreOrdonnee);
            String TitreAbscisse = new String(VarX.getNomVariable() + "("
                    + VarX.getUniteVariable() + ")");
            setNomAxeX(TitreAbscisse);
            // fin de la sélection du Nom et unité des axes
        }
    }

    public void AjouterModeleTemporaire(ClassCourbe CourbeEnCours) {
        // The style index is the model's position in XYBase, which initXYPlot empties.
        int NroSerieEnCours = XYBase.getSeriesCount();
        // XYBaseTemporaire is the same collection as XYBase, not a copy, so each call appends one
        // more series to it.
        XYSeriesCollection XYBaseTemporaire = XYBase;
        XYBaseTemporaire.addSeries(CourbeEnCours.getXYSeries());
        setSeriesPaint(NroSerieEnCours, CourbeEnCours.getCouleurCourbe());
        setSeriesShape(NroSerieEnCours, DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE[CourbeEnCours.getSymbole()]);
        setSeriesStroke(NroSerieEnCours, CourbeEnCours.getStroke(), true);
        setSeriesShapesVisible(NroSerieEnCours, CourbeEnCours.getAvecPoints());
        setSeriesLinesVisible(NroSerieEnCours, CourbeEnCours.getAvecLigne());
        // The models are drawn by Rendu after the curves, which hold datasets 0 to
        // getNbreSeries() - 1.
        NouveauPlot.setDataset(getNbreSeries(), XYBaseTemporaire);
        NouveauPlot.setRenderer(getNbreSeries(), Rendu);
    }

    private void AjouterUneNouvelleBaseDonnees(ClassCourbe CourbeEnCours,
            ClassVariable VarX,
            ClassVariable VarY) {
        // The curve is bound to the given variables before its values are computed, so getXYSeries
        // below returns data for VarX against VarY.
        CourbeEnCours.setX(VarX);
        CourbeEnCours.setY(VarY);
        CourbeEnCours.initialisationValeursCourbe();
        // Combinaison de Renderer Ligne + Points
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setSeriesPaint(0, CourbeEnCours.getCouleurCourbe());
        renderer.setSeriesShape(0, DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE[CourbeEnCours.getSymbole()]);
        renderer.setSeriesStroke(0, CourbeEnCours.getStroke(), true);
        renderer.setSeriesShapesVisible(0, CourbeEnCours.getAvecPoints());
        renderer.setSeriesLinesVisible(0, CourbeEnCours.getAvecLigne());

        //ajout d'une base de donn&eacute;es pour le plot suppl&eacute;mentaire
        addListeXYBase(CourbeEnCours.getXYSeries());

        // ajout du renderer
        addListeRendu(renderer);

        // Création de l'axeY supplémentaire
        if (CourbeEnCours.getAxeYSupplementaire()) {
            String NouveauNomOrdonnee = new String(VarY.getNomVariable() + "("
                    + VarY.getUniteVariable() + ")");
            // The axis line and label take the curve colour, which ties each extra axis visually
            // to its curve; the axis auto-ranges on its data.
            NumberAxis NelleAxeY = new NumberAxis(NouveauNomOrdonnee);
            NelleAxeY.setAxisLinePaint(CourbeEnCours.getCouleurCourbe());
            NelleAxeY.setLabelPaint(CourbeEnCours.getCouleurCourbe());
            NelleAxeY.setAutoRange(true);
            addListeEmplacementAxeYSupplementaire(CourbeEnCours.getEmplacementAxeY());
            addAxeYSupplementaire(NelleAxeY);
        }
    }

    /**
     * Initialisation du quadrillage
     *
     */
    public void initGrille() {
        // Grid visibility and line style come from ParametreGrille, vertical lines on the domain
        // axis and horizontal lines on the range axis.
        NouveauPlot.setDomainGridlinesVisible(ParametreGrille.getGrilleVerticale());
        if (ParametreGrille.getStyleTraitVertical() != null) {  // initialisation classique pour eviter message erreur
            NouveauPlot.setDomainGridlineStroke(ParametreGrille.getStyleTraitVertical());
        } else {
            // When no vertical style is set, a thin 0.2-wide solid stroke is used instead.
            NouveauPlot.setDomainGridlineStroke(new BasicStroke(.2f));
        }
        NouveauPlot.setRangeGridlinesVisible(ParametreGrille.getGrilleHorizontale());
        if (ParametreGrille.getStyleTraitHorizontal() != null) {
            NouveauPlot.setRangeGridlineStroke(ParametreGrille.getStyleTraitHorizontal());
        } else {
            // Same fallback for the horizontal grid lines.
            NouveauPlot.setRangeGridlineStroke(new BasicStroke(.2f));
        }

    }

    /**
     * Dessin de l'axe des ordonnées
     *
     */
    public void initAxeY() {
        // NomAxeY must already hold the wanted title; initXYPlot calls this after the curve loop,
        // so the title set from the first curve is used.
        if (ParametreGrille.getScaleY() == 1) {	// régulier en 10eme
            LogarithmicAxis yAxis = new LogarithmicAxis(NomAxeY);
            yAxis.setStrictValuesFlag(false);
            // Non-strict values and the negatives flag let the logarithmic range axis take zero or
            // negative data instead of rejecting it.
            yAxis.setAllowNegativesFlag(true);
            NouveauPlot.setRangeAxis(yAxis);
        } else {	// linéaire, on fait l'autoscale pour définir la grille
            // A linear range axis auto-ranges by default, and the grid lines follow its ticks.
            NumberAxis yAxis = new NumberAxis(NomAxeY);
            NouveauPlot.setRangeAxis(yAxis);
        }
    }

    /**
     * Initialisation du mode de dessin du plot
     *
     */
    public void initScalePlot() {
        // Attaches a new domain axis to NouveauPlot, so the plot must exist; it uses NomAxeX as it
        // stands when called.
        if (ParametreGrille.getScaleX() == 1) {	// régulier en 10eme
            LogarithmicAxis axeX = new LogarithmicAxis(NomAxeX);
            //*** Accepte valeurs proches de 0 --> pb pour log  avec logarithme 
            //*** Nec Plus Ultra --> accepte les m&ecirc;me valeurs que pour linear 
            axeX.setStrictValuesFlag(false);
            axeX.setAllowNegativesFlag(true);
            axeX.setAutoRangeIncludesZero(ParametreGrille.isZeroXinclus());
            if (!ParametreGrille.isScaleX_automatique()) {
                axeX.setRange(ParametreGrille.getXmin(), ParametreGrille.getXmax());
            }
            // Setting the domain axis replaces any earlier one on the plot.
            NouveauPlot.setDomainAxis(axeX);
        } else {	// linéaire, on fait l'autoscale pour définir la grille
            NumberAxis axeX = new NumberAxis(NomAxeX);
            if (!ParametreGrille.isScaleX_automatique()) {
                axeX.setRange(ParametreGrille.getXmin(), ParametreGrille.getXmax());
                // The include-zero flag is set only when the range is manual.
                axeX.setAutoRangeIncludesZero(ParametreGrille.isZeroXinclus());
            } else {
                axeX.setAutoRange(true);
            }
            NouveauPlot.setDomainAxis(axeX);
        }
    }

    /**
     * Ajout d'un titre aux axes des ordonnées et abscisses
     *
     * @param CourbeInitial
     */
    private void initialisationTitre(ClassCourbe CourbeInitial) {

        // Sélection du nom de l'axe Y et unité
        InterfaceVariable InterVariable = FichierEnCours.getInterfaceVariable();
        // Variables are looked up by the curve's ordinate and abscissa texts through
        // FichierEnCours, so setFichierEnCours must have been called before any plot with a curve
        // is built.
        ClassVariable VarY = InterVariable.getElementVariable(CourbeInitial.getTexteOrdonnee());
        String TitreOrdonnee = new String(VarY.getNomVariable() + "("
                + VarY.getUniteVariable() + ")");
        setNomAxeY(TitreOrdonnee);
        // Sélection du nom de l'axe X et unité
        ClassVariable VarX = InterVariable.getElementVariable(CourbeInitial.getTexteAbscisse());

        String TitreAbscisse = new String(VarX.getNomVariable() + "("
                + VarX.getUniteVariable() + ")");
        setNomAxeX(TitreAbscisse);
        // fin de la sélection du Nom et unité des axes
    }

    /**
     * Création d'un objet plot xy
     *
     */
    public XYPlot initXYPlot() {
        // initialisation de la ligne x --> pour le réinitialiser à zéro

        removeXYBase();
        // The shared XYBase, the extra Y axes with their datasets, the axis positions and the
        // extra renderers are all emptied, so models from AjouterModeleTemporaire must be added
        // again after each rebuild.
        removeAllAxeYSupplementaire();
        removeListeEmplacementAxeYSupplementaire();
        removeListeRendu();

        // A new plot replaces the old one; annotations and crosshair settings made on the previous
        // plot do not carry over.
        NouveauPlot = new XYPlot();

        // The X axis is built here, before the curve loop, so it takes NomAxeX as it stands at
        // this point, while initAxeY later gets the Y title set by the first curve.
        initScalePlot();

        // Rendu is renderer 0 at first; the loop replaces it whenever ListeSerie holds a curve, so
        // it stays in place only for an empty list.
        NouveauPlot.setRenderer(Rendu);

        // Curve i goes to dataset i with its own renderer i, so curve order in ListeSerie decides
        // the drawing order and the index of each dataset.
        for (int i = 0; i < ListeSerie.size(); i++) {
            ClassCourbe CourbeEnCours = ListeSerie.get(i);
            // Values are recomputed for every curve so each dataset matches the curve's current
            // variables.
            CourbeEnCours.initialisationValeursCourbe();
            if (i == 0) { // première courbe tracée
                initialisationTitre(CourbeEnCours);

            }
            NouveauPlot.setDataset(i, CourbeEnCours.getXY());
            // The renderer comes from the curve's renderer code; a code outside 0 to 6 yields null
            // here.
            AbstractXYItemRenderer RenduEnCours = getRenderer(CourbeEnCours);
            NouveauPlot.setRenderer(i, RenduEnCours);

        }

        // Grid and Y axis are set last, once the datasets and the titles are in place.
        initGrille();

        initAxeY();

        return NouveauPlot;
    }

    /**
     * Maps the curve's renderer code to a renderer: 0 spline, 1 line and shapes, 2 bars, 3 3D
     * line, 4 step, 5 step area, 6 area; any other code returns null.
     */
    private AbstractXYItemRenderer getRenderer(ClassCourbe Courbe) {
        AbstractXYItemRenderer RendererCourbe = null;
        switch (Courbe.getRenderer()) {
            case 0:
                RendererCourbe = RendererSplineXY(Courbe);
                break;
            case 1:
                RendererCourbe = RendererLigneXY(Courbe);
                break;
            case 2:
                RendererCourbe = RendererBarXY(Courbe);
                break;
            case 3:
                RendererCourbe = RendererLine3DXY(Courbe);
                break;
            case 4:
                RendererCourbe = RendererStepXY(Courbe);
                break;
            case 5:
                RendererCourbe = RendererStepAreaXY(Courbe);
                break;
            case 6:
                RendererCourbe = RendererAreaXY(Courbe);
                break;
        }
        return RendererCourbe;
    }

    /**
     * Styles series 0 with the curve's colour, symbol and stroke; this renderer takes no line or
     * point visibility flags.
     */
    private XYStepAreaRenderer RendererStepAreaXY(ClassCourbe Courbe) {
        XYStepAreaRenderer RendererCourbe = new XYStepAreaRenderer();
        RendererCourbe.setSeriesPaint(0, Courbe.getCouleurCourbe());
        RendererCourbe.setSeriesShape(0, DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE[Courbe.getSymbole()]);
        RendererCourbe.setSeriesStroke(0, Courbe.getStroke());
        if (Courbe.islabelItem()) {
            // Labels each point as "[x:y]" with two decimals, so a point at (1.5, 2.3) shows
            // "[1.50:2.30]".
            XYItemLabelGenerator generator = new StandardXYItemLabelGenerator(
                    "[{1}:{2}]", new DecimalFormat("0.00"), new DecimalFormat("0.00"));
            RendererCourbe.setSeriesItemLabelGenerator(0, generator);
            RendererCourbe.setSeriesItemLabelsVisible(0, true);
        }

        // When getAvecLissage is set, series 1 of the same dataset gets the curve's colour and
        // stroke as well.
        if (Courbe.getAvecLissage()) {
            RendererCourbe.setSeriesPaint(1, Courbe.getCouleurCourbe());
            RendererCourbe.setSeriesStroke(1, Courbe.getStroke(), true);
        }
        return RendererCourbe;
    }

    private XYAreaRenderer RendererAreaXY(ClassCourbe Courbe) {
        XYAreaRenderer RendererCourbe;

        int Type;
        // Points are drawn on the area only when the curve asks for them; the line flag is not
        // used by this renderer.
        if (Courbe.getAvecPoints()) {
            Type = XYAreaRenderer.AREA_AND_SHAPES;
        } else {
            Type = XYAreaRenderer.AREA;
        }
        // The type is fixed at construction, so it has to be chosen before the renderer is
        // created.
        RendererCourbe = new XYAreaRenderer(Type);

        RendererCourbe.setSeriesPaint(0, Courbe.getCouleurCourbe());
        RendererCourbe.setSeriesShape(0, DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE[Courbe.getSymbole()]);
        RendererCourbe.setSeriesStroke(0, Courbe.getStroke());
        if (Courbe.getAvecLissage()) {
            RendererCourbe.setSeriesPaint(1, Courbe.getCouleurCourbe());
            RendererCourbe.setSeriesStroke(1, Courbe.getStroke(), true);
        }
        return RendererCourbe;
    }

    /**
     * Like the spline and step renderers, series 0 takes the curve's colour, symbol, stroke and
     * line and point visibility.
     */
    private XYLine3DRenderer RendererLine3DXY(ClassCourbe Courbe) {
        XYLine3DRenderer RendererCourbe = new XYLine3DRenderer();
        RendererCourbe.setSeriesPaint(0, Courbe.getCouleurCourbe());
        RendererCourbe.setSeriesShape(0, DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE[Courbe.getSymbole()]);
        RendererCourbe.setSeriesStroke(0, Courbe.getStroke());
        RendererCourbe.setSeriesLinesVisible(0, Courbe.getAvecLigne());
        RendererCourbe.setSeriesShapesVisible(0, Courbe.getAvecPoints());
        if (Courbe.islabelItem()) {
            XYItemLabelGenerator generator = new StandardXYItemLabelGenerator(
                    "[{1}:{2}]", new DecimalFormat("0.00"), new DecimalFormat("0.00"));
            RendererCourbe.setSeriesItemLabelGenerator(0, generator);
            RendererCourbe.setSeriesItemLabelsVisible(0, true);
        }

        // With getAvecLissage, series 1 is drawn as a plain line without symbols in the curve's
        // colour and stroke.
        if (Courbe.getAvecLissage()) {
            RendererCourbe.setSeriesPaint(1, Courbe.getCouleurCourbe());
            RendererCourbe.setSeriesStroke(1, Courbe.getStroke(), true);
            RendererCourbe.setSeriesLinesVisible(1, true);
            RendererCourbe.setSeriesShapesVisible(1, false);
        }
        return RendererCourbe;
    }

    private XYBarRenderer RendererBarXY(ClassCourbe Courbe) {
        // A margin of 0.40 trims each bar by 40 percent of its width; only the colour of the curve
        // is applied, not its symbol, stroke or visibility flags.
        XYBarRenderer RendererCourbe = new XYBarRenderer(0.40);
        RendererCourbe.setSeriesPaint(0, Courbe.getCouleurCourbe());

        if (Courbe.islabelItem()) {
            XYItemLabelGenerator generator = new StandardXYItemLabelGenerator(
                    "[{1}:{2}]", new DecimalFormat("0.00"), new DecimalFormat("0.00"));
            RendererCourbe.setSeriesItemLabelGenerator(0, generator);
            RendererCourbe.setSeriesItemLabelsVisible(0, true);
        }
        if (Courbe.getAvecLissage()) {
            // With getAvecLissage, series 1 gets only the curve colour.
            RendererCourbe.setSeriesPaint(1, Courbe.getCouleurCourbe());
        }
        return RendererCourbe;
    }

    /**
     * Unlike the step, 3D and area renderers, this one always styles series 1 as a symbol-free
     * line, whether or not getAvecLissage is set.
     */
    private XYSplineRenderer RendererSplineXY(ClassCourbe Courbe) {
        XYSplineRenderer RendererCourbe = new XYSplineRenderer();
        RendererCourbe.setSeriesPaint(0, Courbe.getCouleurCourbe());
        RendererCourbe.setSeriesShape(0, DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE[Courbe.getSymbole()]);
        RendererCourbe.setSeriesStroke(0, Courbe.getStroke());
        RendererCourbe.setSeriesLinesVisible(0, Courbe.getAvecLigne());
        RendererCourbe.setSeriesShapesVisible(0, Courbe.getAvecPoints());
        if (Courbe.islabelItem()) {
            XYItemLabelGenerator generator = new StandardXYItemLabelGenerator(
                    "[{1}:{2}]", new DecimalFormat("0.00"), new DecimalFormat("0.00"));
            RendererCourbe.setSeriesItemLabelGenerator(0, generator);
            RendererCourbe.setSeriesItemLabelsVisible(0, true);
        }
        // Series 1 takes the curve colour and stroke, with lines on and shapes off.
        RendererCourbe.setSeriesPaint(1, Courbe.getCouleurCourbe());
        RendererCourbe.setSeriesStroke(1, Courbe.getStroke(), true);
        RendererCourbe.setSeriesLinesVisible(1, true);
        RendererCourbe.setSeriesShapesVisible(1, false);
        return RendererCourbe;
    }

    /**
     * Series 1 is styled unconditionally here too, as a line in the curve's colour and stroke
     * without symbols.
     */
    private XYLineAndShapeRenderer RendererLigneXY(ClassCourbe Courbe) {
        XYLineAndShapeRenderer RendererCourbe = new XYLineAndShapeRenderer();
        RendererCourbe.setSeriesPaint(0, Courbe.getCouleurCourbe());
        RendererCourbe.setSeriesShape(0, DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE[Courbe.getSymbole()]);
        RendererCourbe.setSeriesStroke(0, Courbe.getStroke());
        RendererCourbe.setSeriesLinesVisible(0, Courbe.getAvecLigne());
        RendererCourbe.setSeriesShapesVisible(0, Courbe.getAvecPoints());
        RendererCourbe.setSeriesPaint(1, Courbe.getCouleurCourbe());
        RendererCourbe.setSeriesStroke(1, Courbe.getStroke(), true);
        RendererCourbe.setSeriesLinesVisible(1, true);
        RendererCourbe.setSeriesShapesVisible(1, false);
        return RendererCourbe;
    }

    /**
     * Step rendering joins the points with horizontal then vertical segments; series 0 takes the
     * full curve style.
     */
    private XYStepRenderer RendererStepXY(ClassCourbe Courbe) {
        XYStepRenderer RendererCourbe = new XYStepRenderer();
        RendererCourbe.setSeriesPaint(0, Courbe.getCouleurCourbe());
        RendererCourbe.setSeriesShape(0, DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE[Courbe.getSymbole()]);
        RendererCourbe.setSeriesStroke(0, Courbe.getStroke());
        RendererCourbe.setSeriesLinesVisible(0, Courbe.getAvecLigne());
        RendererCourbe.setSeriesShapesVisible(0, Courbe.getAvecPoints());
        if (Courbe.islabelItem()) {
            XYItemLabelGenerator generator = new StandardXYItemLabelGenerator(
                    "[{1}:{2}]", new DecimalFormat("0.00"), new DecimalFormat("0.00"));
            RendererCourbe.setSeriesItemLabelGenerator(0, generator);
            RendererCourbe.setSeriesItemLabelsVisible(0, true);
        }

        // With getAvecLissage, series 1 is drawn as a symbol-free line in the curve's colour and
        // stroke.
        if (Courbe.getAvecLissage()) {
            RendererCourbe.setSeriesPaint(1, Courbe.getCouleurCourbe());
            RendererCourbe.setSeriesStroke(1, Courbe.getStroke(), true);
            RendererCourbe.setSeriesLinesVisible(1, true);
            RendererCourbe.setSeriesShapesVisible(1, false);
        }
        return RendererCourbe;
    }

    public ClassParametreGraphe getParametreGrille() {
        return ParametreGrille;
    }

    public void setRendu(XYLineAndShapeRenderer _Renderer) {
        Rendu = _Renderer;
    }

    public void removeXYBase() {
        // Empties the shared collection of model series; the styles stored in Rendu for their
        // indices are kept.
        XYBase.removeAllSeries();

    }

    /**
     * Counts the curves in ListeSerie, not the series in XYBase; AjouterModeleTemporaire uses it
     * as the dataset index placed after the curves.
     */
    public int getNbreSeries() {
        return ListeSerie.size();
    }

    /**
     * Retour de l'élément d'une série déterminé par son index
     *
     * @param Index
     */
    public ClassCourbe getListeSerie(int Index) {
        return ListeSerie.get(Index);
    }

    /**
     * Retour de la liste des noms des series
     *
     */
    public ArrayList<String> getListeNomSerie() {
        // Builds a new list of names in ListeSerie order, so index i names curve i.
        ArrayList<String> Liste = new ArrayList<>();
        for (int i = 0; i < ListeSerie.size(); i++) {
            Liste.add(ListeSerie.get(i).getNomCourbe());
        }
        return Liste;
    }

    /**
     * Retour de la liste des classCourbe
     *
     */
    public ArrayList<ClassCourbe> getListeSerie() {
        // Returns the live list, so changes made by the caller alter the curves that initXYPlot
        // will draw.
        return ListeSerie;
    }

    /**
     * Efface la liste des éléments de type série
     *
     */
    public void removeListeSerie() {
        ListeSerie.clear();
    }

    public String getNomAxeX() {
        return NomAxeX;
    }

    public String getNomAxeY() {
        return NomAxeY;
    }

    public Point2D.Double getCurseurX1() {
        return CurseurX1;
    }

    public Point2D.Double getCurseurX2() {
        return CurseurX2;
    }

    /**
     * Effacement de la liste des rendus suppl&eacute;mentaires
     *
     */
    public void removeListeRendu() {
        ListeRendu.clear();
    }

    /**
     * Effacement de la liste des emplacements axys suppl&eacute;mentaires
     *
     */
    public void removeListeEmplacementAxeYSupplementaire() {
        ListeEmplacementAxeYSupplementaire.clear();
    }

    public void addAxeYSupplementaire(NumberAxis axeSupplementaire) {
        ListeAxeYSupplementaire.add(axeSupplementaire);
    }

    /**
     * Effacement de la liste des axeY suppl&eacute;mentaires
     * et des bases de donn&eacute;es suppl&eacute;mentaires
     *
     */
    public void removeAllAxeYSupplementaire() {
        // Extra axes and extra datasets are cleared together, keeping the two lists empty at the
        // same time.
        ListeAxeYSupplementaire.clear();
        ListeXYBase.clear();
    }

    /**
     * Suppression d'une série à partir d'une ClassCourbe existante
     *
     * @param courbe
     */
    public void removeCourbe(ClassCourbe courbe) {
        for (int i = 0; i < ListeSerie.size(); i++) {
            ClassCourbe CourbeEnCours = ListeSerie.get(i);
            // Matches by identity with ==, so an equal but distinct ClassCourbe instance is not
            // removed.
            if (CourbeEnCours == courbe) {
                ListeSerie.remove(i);
            }
        }
    }

    /**
     * Suppression d'un élément de la liste des séries à partir de son index
     *
     * @param Index
     */
    public void removeElementListeSerie(int Index) {

        // Takes out the curve at that index and shifts later curves down by one, which changes
        // their dataset indices at the next initXYPlot.
        ListeSerie.remove(Index);

    }

    /**
     * Supression d'un élément de la liste des séries à partir du nom de la série de type String
     *
     * @param NomSerie
     */
    public void removeElementListeSerie(String NomSerie) {
        // Removes only the first curve with that name; with names [A, B, A], removing A leaves [B,
        // A]. An empty list or a name that is absent leaves the list unchanged.
        int NroSerie = 0;
        boolean SerieEfface = false;
        if (ListeSerie.size() > 0) {
            do {
                if (ListeSerie.get(NroSerie).getNomCourbe().equals(NomSerie)) {
                    ListeSerie.remove(NroSerie);
                    SerieEfface = true;
                }
                NroSerie++;
            } while (!SerieEfface && NroSerie < ListeSerie.size());
        }
    }

    public void removeAxeYSupplementaire(int Index) {
        // Does not touch ListeEmplacementAxeYSupplementaire, so the caller keeps the two lists
        // aligned.
        ListeAxeYSupplementaire.remove(Index);
    }

    /**
     * Mise à jour d'un element de la liste des séries à partir de son index
     *
     * @param CourbeModifie
     * @param Index
     */
    public void setElementAtListeSerie(ClassCourbe CourbeModifie, int Index) {
        // Replaces the curve in place, so it keeps its position and dataset index.
        ListeSerie.set(Index, CourbeModifie);
    }

    /**
     * Selon JFreeSérie
     *
     * @param series
     * @param paint
     */
    public void setSeriesPaint(int series, Paint paint) {
        // This and the following setSeries* methods forward to the shared Rendu, whose series
        // indices are positions in XYBase.
        Rendu.setSeriesPaint(series, paint);
    }

    public void setSeriesShape(int series, Shape shape) {
        Rendu.setSeriesShape(series, shape);
    }

    /**
     * The notify flag is passed through to the renderer, which decides whether listeners are told
     * of the change.
     */
    public void setSeriesStroke(int series, Stroke stroke, boolean notify) {
        Rendu.setSeriesStroke(series, stroke, notify);
    }

    /**
     * Affichage des points rep&eacute;r&eacute;s par des symboles
     *
     * @param series
     * @param visible
     */
    public void setSeriesShapesVisible(int series, boolean visible) {
        Rendu.setSeriesShapesVisible(series, visible);
    }

    /**
     * Affichage des points relies par une ligne
     *
     * @param series
     * @param visible
     */
    public void setSeriesLinesVisible(int series, boolean visible) {
        Rendu.setSeriesLinesVisible(series, visible);
    }

    public void setValeurCurseurX(double _position) {
        // Only stored; the plot's crosshair moves when ChangedPositionCurseur runs.
        this.ValeurCurseurX = _position;
    }

    /**
     * Mise à jour de la position du curseur en X et Y
     *
     * @param _positionX
     * @param _positionY
     */
    public void setValeurCurseurXY(double _positionX, double _positionY) {
        this.ValeurCurseurX = _positionX;
        this.ValeurCurseurY = _positionY;
    }

    /**
     * Saisie des valeurs de référence
     *
     * @param _positionX
     * @param _positionY
     */
    public void setValeurRefXY(double _positionX, double _positionY) {
        // Stored for addCurseurFixe, which draws its reference lines at these values.
        this.ValeurRefX = _positionX;
        this.ValeurRefY = _positionY;
    }

    /**
     * permettant de tracer des limites pour le mode modelisation
     *
     * @param ValeurMin
     * @param ValeurMax
     */
    public void BornesModelisation(double ValeurMin, double ValeurMax) {
        // Every annotation is cleared first, so earlier reference lines and temporary annotations
        // disappear.
        NouveauPlot.clearAnnotations();
        NouveauPlot.setDomainCrosshairVisible(true);

        // The lower bound is shown by the domain crosshair and the upper bound by a vertical line
        // annotation.
        NouveauPlot.setDomainCrosshairValue(ValeurMin);
        // The line spans the Y range as it is at call time; it does not stretch if the range axis
        // rescales later.
        double Ymin = NouveauPlot.getRangeAxis().getLowerBound();
        double Ymax = NouveauPlot.getRangeAxis().getUpperBound();
        XYLineAnnotation LineVert = new XYLineAnnotation(ValeurMax, Ymin, ValeurMax, Ymax,
                NouveauPlot.DEFAULT_CROSSHAIR_STROKE,
                NouveauPlot.DEFAULT_CROSSHAIR_PAINT);
        NouveauPlot.addAnnotation(LineVert);
    }

    public void ChangedPositionCurseur() {

        // Copies the stored cursor values onto both crosshairs and makes them visible.
        NouveauPlot.setDomainCrosshairValue(ValeurCurseurX);
        NouveauPlot.setRangeCrosshairValue(ValeurCurseurY);
        // The first cursor's lock flag drives both crosshairs; when it is set, the plot snaps each
        // crosshair to the nearest data point, so the drawn position can differ from the stored
        // values.
        NouveauPlot.setDomainCrosshairLockedOnData(lockedDataCurseur1);
        NouveauPlot.setDomainCrosshairVisible(true);
        NouveauPlot.setRangeCrosshairLockedOnData(lockedDataCurseur1);
        NouveauPlot.setRangeCrosshairVisible(true);

    }

    public void setValeurCurseurY(double _positionY) {
        this.ValeurCurseurY = _positionY;
    }

    public void addCurseurFixe(ValueAxis EchelleX) {
        // Clears every annotation, including the lines drawn by BornesModelisation.
        NouveauPlot.clearAnnotations();
        double Xmin = EchelleX.getLowerBound();
        double Xmax = EchelleX.getUpperBound();
        // The horizontal line at ValeurRefY spans the bounds of the axis passed in, read once at
        // call time.
        XYLineAnnotation LineHor = new XYLineAnnotation(Xmin, ValeurRefY, Xmax, ValeurRefY,
                NouveauPlot.DEFAULT_CROSSHAIR_STROKE,
                NouveauPlot.DEFAULT_CROSSHAIR_PAINT);
        NouveauPlot.addAnnotation(LineHor);
        // The vertical line at ValeurRefX spans the range axis bounds as they are at call time.
        double Ymin = NouveauPlot.getRangeAxis().getLowerBound();
        double Ymax = NouveauPlot.getRangeAxis().getUpperBound();
        XYLineAnnotation LineVert = new XYLineAnnotation(ValeurRefX, Ymin, ValeurRefX, Ymax,
                NouveauPlot.DEFAULT_CROSSHAIR_STROKE,
                NouveauPlot.DEFAULT_CROSSHAIR_PAINT);
        NouveauPlot.addAnnotation(LineVert);
    }

    public void setCurseur1LockedData(boolean _locked) {
        lockedDataCurseur1 = _locked;
    }

    public boolean isCurseur1LockedData() {
        return lockedDataCurseur1;
    }

    public void setCurseur2LockedData(boolean _locked) {
        lockedDataCurseur2 = _locked;
    }

    public boolean isCurseur2LockedData() {
        return lockedDataCurseur2;
    }

    public void setCurseurX1(Point2D.Double ValeurCurseur1) {
        CurseurX1 = ValeurCurseur1;
    }

    public void setCurseurX2(Point2D.Double ValeurCurseur2) {
        CurseurX2 = ValeurCurseur2;
    }

    public void setNomAxeX(String nomAxeX) {
        this.NomAxeX = nomAxeX;
    }

    public void setNomAxeY(String nomAxeY) {
        this.NomAxeY = nomAxeY;
    }

    public void setParametreGrille(ClassParametreGraphe parametreGrille) {
        // Takes effect the next time the axes or the grid are built, through initXYPlot,
        // initScalePlot, initGrille or getAxeX.
        this.ParametreGrille = parametreGrille;
    }

    public void setValeurRefX(double XRef) {
        this.ValeurRefX = XRef;
    }

    public void setValeurRefY(double YRef) {
        this.ValeurRefY = YRef;
    }

    public void setFichierEnCours(ClassFenetreFichierATNA Fichier) {
        // Needed by initialisationTitre to resolve curve variables when initXYPlot runs.
        this.FichierEnCours = Fichier;

    }

    /**
     * Shared renderer for the model series in XYBase; the setSeries* methods style it by XYBase
     * index.
     */
    private XYLineAndShapeRenderer Rendu = new XYLineAndShapeRenderer();
    private NumberAxis AxeX;
    /**
     * Returned by getAxeY but never installed on the plot.
     */
    private NumberAxis AxeY = new NumberAxis();
    /**
     * Holds the temporary model series, emptied by every initXYPlot.
     */
    private XYSeriesCollection XYBase = new XYSeriesCollection();
    private ClassParametreGraphe ParametreGrille = new ClassParametreGraphe();
    private String NomAxeY;
    private String NomAxeX;

    /**
     * Extra datasets, aligned by index with ListeRendu.
     */
    private ArrayList<XYSeriesCollection> ListeXYBase;
    private ArrayList<XYLineAndShapeRenderer> ListeRendu;
    private ArrayList<NumberAxis> ListeAxeYSupplementaire;
    /**
     * Positions of the extra Y axes, aligned by index with ListeAxeYSupplementaire.
     */
    private ArrayList<Integer> ListeEmplacementAxeYSupplementaire;
    /**
     * Curves drawn by initXYPlot, one dataset per curve, in list order.
     */
    private ArrayList<ClassCourbe> ListeSerie;
    private double ValeurCurseurX;
    private double ValeurCurseurY;
    /**
     * Null until initXYPlot runs, and replaced by a new plot on each later call.
     */
    private XYPlot NouveauPlot;
    /**
     * Reference point used by addCurseurFixe; it starts at the origin.
     */
    private double ValeurRefX = 0;
    private double ValeurRefY = 0;

    // Déclaration des curseurs
    private Point2D.Double CurseurX1 = new Point2D.Double();
    private Point2D.Double CurseurX2 = new Point2D.Double();
    private boolean lockedDataCurseur1 = false;
    private boolean lockedDataCurseur2 = false;

    /**
     * Référence au fichier en cours pour accéder à la liste des variables
     * *********************
     */
    private ClassFenetreFichierATNA FichierEnCours;

}
