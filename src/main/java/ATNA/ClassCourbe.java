/*
 * Holds the settings and data for one plotted curve. It stores the names of its abscissa and
 * ordinate variables, a zero-based page index, display options (colour, point symbol, stroke
 * style, axis placement, renderer) and a JFreeChart XYSeries. initialisationValeursCourbe fills
 * the series from the variables of the file window given to setFichierEnCours, so that window and
 * both variable names must be set first. getXY wraps the series, plus the smoothing series when
 * smoothing is on, in one reused collection. A curve marked as model keeps the name given by
 * setNom; other curves get a name built from the two variable names.
 */
package ATNA;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class ClassCourbe {
    /**
     * The list order decides what StyleTrait means: 0 is the solid stroke and 1 the dashed one.
     * Both strokes come from field initializers that run before this body, so they always use the
     * initial thickness of 1.0.
     */
    public ClassCourbe() {
        TabStroke = new ArrayList<Stroke>();
        TabStroke.add(stroke);
        TabStroke.add(stroke_dash);

        NomCourbe=new String();
        Serie=new XYSeries(new String());
        XY=new XYSeriesCollection();

    }

    public void setTitre(String TexteTitre) {
        TitreGraphe=TexteTitre;
    }

    /**
     * For a non-model curve with ordinate V, abscissa t and page 0, this returns "V =f(t) - page
     * n°:1", so the page is shown one-based. Unlike getNomCourbe, it does not store the text.
     */
    String getTitre() {
        StringBuffer StrNom=new StringBuffer();

        if(Modele) 
            return NomCourbe;
        
        StrNom.append(TexteOrdonnee + " =f(");
        StrNom.append(TexteAbscisse + ") - page n°:");
        StrNom.append(Integer.toString(nroPage+1));

        return StrNom.toString();
    }

    void setNom(String Nom) {
        NomCourbe=Nom;
    }

    /**
     * For a non-model curve, NomCourbe is rebuilt from the axis names on every call and
     * overwritten, so a name given by setNom only survives while Modele is true.
     */
    public String getNomCourbe() {
        
        StringBuffer StrNom=new StringBuffer();

        if(Modele) 
            return NomCourbe;
        
        StrNom.append(TexteOrdonnee + " =f(");
        StrNom.append(TexteAbscisse + ")");
        NomCourbe = StrNom.toString();

        return NomCourbe;
    }

    void setTexteAbscisse(String NomAbscisse) {
        TexteAbscisse=NomAbscisse;
    }

    String getTexteAbscisse() {
        return TexteAbscisse;
    }

    void setTexteOrdonnee(String NomOrdonnee) {
        TexteOrdonnee=NomOrdonnee;
    }

    String getTexteOrdonnee() {
        return TexteOrdonnee;
    }

    void AjouterElementSerie(double ValX,double ValY) {
        Serie.add(ValX,ValY);
    }

    void EffacerTousElementsSerie() {
        Serie.clear();
    }

    void setXYSeries(XYSeries xyseries) {
        Serie=xyseries;
    }

    /**
     * The key is refreshed from getNomCourbe on each call, so the series label follows the current
     * axis names.
     */
    XYSeries getXYSeries() {
        Serie.setKey(getNomCourbe());
        return Serie;
    }

    void setPage(int NPage) {
        nroPage=NPage;
    }

    int getPage() {
        return nroPage;
    }

    public int getRenderer() {
        return Renderer;
    }

    public void setRenderer(int nroRenderer) {
        Renderer=nroRenderer;
    }

    void setCouleurCourbe(Color Couleur) {
        CouleurCourbe=Couleur;
    }

    Color getCouleurCourbe() {
        return CouleurCourbe;
    }


    void setSymbole(int Index) {
        Symbole=Index;
    }

    int getSymbole() {
        return Symbole;
    }

    void setAvecPoints(boolean AvecPoints) {
        WithPoints=AvecPoints;
    }

    boolean getAvecPoints() {

        return WithPoints;
    }

    void setAvecLigne(boolean AvecLigne) {
        WithLine=AvecLigne;
    }

    boolean getAvecLigne() {
        return WithLine;
    }

    /**
     * Shapes are centred on the origin so they sit on each data point. Symbol 2 gives a rounded
     * square, 3 a circle, 4 an 8 by 1 horizontal bar and 5 a 1 by 8 vertical bar. Every other
     * value, 0 and 1 included, keeps the 8 by 8 square.
     */
    private Shape getDessinPoints() {
        Shape GraphiquePoints;

        if(Symbole==1)
            GraphiquePoints=new Rectangle2D.Double(-4.0,-4.0,8.0,8.0);
        else
            GraphiquePoints=new Rectangle2D.Double(-4.0,-4.0,8.0,8.0);

        if(Symbole==2)
            GraphiquePoints = new RoundRectangle2D.Double(-4,-4, 8, 8, 5, 5);

        if(Symbole==3)
            GraphiquePoints = new Ellipse2D.Double(-4,-4,8,8);

        if(Symbole==4)
            GraphiquePoints=new Rectangle2D.Double(-4.0,-4.0,8.0,1.0);

        if(Symbole==5)
            GraphiquePoints=new Rectangle2D.Double(-4.0,-4.0,1.0,8.0);

        return GraphiquePoints;
    }

    void setStyleTrait(int ValeurStyle) {
        StyleTrait=ValeurStyle;

    }

    int getStyleTrait() {
        return StyleTrait;
    }

    /**
     * StyleTrait indexes TabStroke directly, so any value other than 0 or 1 makes get throw
     * IndexOutOfBoundsException.
     */
    Stroke getStroke() {
        return TabStroke.get(StyleTrait);
    }

    void setEpaisseurTrait(float Taille) {
        EpaisseurTrait=Taille;
    }

    float getEpaisseurTrait() {
        return EpaisseurTrait;
    }

    void setDegreLissage(int degre) {
        DegreLissage=degre;
    }

    int getDegreLissage() {
        return DegreLissage;
    }

    void setModeleCourbe(boolean ModeleCourbe) {
        Modele=ModeleCourbe;
    }

    boolean isModeleCourbe() {
        return Modele;
    }

    public int getEmplacementAxeY() {
        return EmplacementAxeY;
    }

    public void setEmplacementAxeY(int Emplacement) {
        EmplacementAxeY=Emplacement;
    }

    public boolean getAxeYSupplementaire() {
        return AxeYSupplementaire;
    }

    public void setAxeYSupplementaire(boolean axesupplementaire) {
        AxeYSupplementaire = axesupplementaire;
    }

    /**
     * Variables are looked up by name in the file window's variable interface, so FichierEnCours
     * and both axis names must be set first. The series key is set before the points are added.
     */
    public void initialisationValeursCourbe() {

        Serie.clear();

        InterfaceVariable InterVariable=FichierEnCours.getInterfaceVariable();
        ClassVariable VarX=InterVariable.getElementVariable(TexteAbscisse);
        ClassVariable VarY=InterVariable.getElementVariable(TexteOrdonnee);

        Serie.setKey(getNomCourbe());

        // The loop runs to the larger value count of the two variables on this page.
        int max = Math.max(VarX.getNbreValeur(nroPage),VarY.getNbreValeur(nroPage));
        
        for(int k=0; k<max; k++){
            double x;
            // A variable of kind 5 gives its first value for every index. For example, X with
            // values 1, 2, 3 and a kind 5 Y holding 7 give the points (1,7), (2,7) and (3,7).
            if(VarX.getGenreVariable()!=5)
            {
                x=VarX.getValeur(nroPage, k);
            }else {
                x=VarX.getValeur(nroPage, 0);
            }
            double y;
            if(VarY.getGenreVariable()!=5)
            {
                y=VarY.getValeur(nroPage, k);
            }else {
                y=VarY.getValeur(nroPage, 0);
            }
            // A point is skipped when either coordinate is NaN, so gaps in one variable drop the
            // whole point.
            if(!Double.isNaN(x) && !Double.isNaN(y))
                Serie.add(x, y);
        }
    }

    /**
     * The shared collection is emptied first so repeated calls do not stack copies of the series.
     * When present, the smoothing series is always the second series.
     */
    public XYSeriesCollection getXY() {
        XY.removeAllSeries();
        XY.addSeries(Serie);

        if(Lissage) 
            XY.addSeries(CourbeLissage);

        return XY;
    }

    /**
     * The smoothing series is only created here, when smoothing is switched on, and each switch-on
     * replaces it with an empty one. initCourbeLissage needs this to have happened at least once.
     */
    public void setAvecLissage(boolean avecLissage) {
        Lissage = avecLissage;

        if(Lissage) 
            CourbeLissage = new XYSeries("");
    }

    /**
     * Gives Lissage the degree and both variables' values and names for the current page. It then
     * runs the steps in order: blank rows are removed before the parameters, the variance of Yi
     * and the residuals are computed. The results are copied point by point into the smoothing
     * series, one point per entry of getY.
     */
    public void initCourbeLissage() {
        CourbeLissage.clear();

        Lissage Li=new Lissage();

        Li.setDegrePolynome(getDegreLissage());

        InterfaceVariable InterVariable=FichierEnCours.getInterfaceVariable();
        ClassVariable VarEnX=InterVariable.getElementVariable(TexteAbscisse);
        Li.setXi(VarEnX.getValeurs(nroPage));
        Li.setNomX(VarEnX.getNomVariable());

        ClassVariable VarEnY=InterVariable.getElementVariable(TexteOrdonnee);
        Li.setYi(VarEnY.getValeurs(nroPage));
        Li.setNomY(VarEnY.getNomVariable());

        Li.SuppressionLigneVierge();
        Li.CalculParametre();
        Li.CalculVarianceYi();
        Li.CalculResidus();

        for(int k=0; k<Li.getY().size(); k++)
            CourbeLissage.add(Li.getValeurX(k),Li.getValeurY(k));

    }

    public XYSeries getCourbeLissage() {
        return CourbeLissage;
    }

    public boolean getAvecLissage() {
        return Lissage;
    }

    public ClassVariable getX() {
        return X;
    }

    public void setX(ClassVariable VarX) {
        this.X = VarX;
    }

    public ClassVariable getY() {
        return Y;
    }

    public void setY(ClassVariable VarY) {
        this.Y = VarY;
    }

    public void setFichierEnCours(ClassFenetreFichierATNA fichier) {
        FichierEnCours=fichier;
    }

    public boolean islabelItem() {
        return labelItem;
    }

    public void setlabelItem(boolean LabelItem) {
        labelItem=LabelItem;
    }

    public void setnroPlot(int numeroPlot) {
        nroPlot = numeroPlot;
    }

    public int getnroPlot() {
        return nroPlot;
    }


    /**
     * When true, the curve name and title come only from NomCourbe.
     */
    private boolean Modele=false;
    private int nroPage=0;
    private String TitreGraphe;
    private String NomCourbe;
    private String TexteAbscisse;
    private String TexteOrdonnee;
    private XYSeries Serie ;
    private Color CouleurCourbe;
    private int Symbole=0;
    private boolean WithPoints=false;
    private boolean WithLine=false;
    private int StyleTrait=0;
    private ArrayList<Stroke> TabStroke;
    private float EpaisseurTrait=1.0f;
    /**
     * EpaisseurTrait is read once, when this initializer runs, so setEpaisseurTrait does not
     * change this stroke or the dashed one.
     */
    private BasicStroke stroke = new BasicStroke(EpaisseurTrait);
    /**
     * Dash pattern: 10 units drawn, then 5 units gap.
     */
    private float[] dash = {10.0f, 5.0f};
    private final BasicStroke stroke_dash = new BasicStroke(EpaisseurTrait, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,10.0f, dash, 0.0f);
    private boolean WithLissage=false;
    private ClassVariable X;
    private ClassVariable Y;
    private int DegreLissage;
    private int EmplacementAxeY=0;
    private boolean AxeYSupplementaire;
    private int Renderer=0;
    private XYSeriesCollection XY;
    private boolean Lissage=false;
    /**
     * Stays null until setAvecLissage(true) is called.
     */
    private XYSeries CourbeLissage;
    private ClassFenetreFichierATNA FichierEnCours;
    private boolean labelItem=false;
    private int nroPlot=0;

}
